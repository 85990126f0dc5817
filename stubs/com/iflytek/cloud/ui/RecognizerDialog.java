package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the cloud speech SDK, which no registry serves and which needs a microphone and its
 * cloud. In this plain stand-in the microphone and the cloud are a text field: what is typed there is
 * what was said, and the button ends the speech.
 */
public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener listener;
	private final EditText words;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		words = new EditText(context);
		Button done = new Button(context);
		done.setText("说完了");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endOfSpeech();
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(words);
		layout.addView(done);
		setContentView(layout);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/** Empty text is an error; other text gives one dictation JSON result a word, numbered by sn, the last one last. */
	private void endOfSpeech() {
		String said = words.getText().toString().trim();
		if (said.length() == 0) {
			listener.onError(new SpeechError(SpeechError.NO_SPEECH, "没有听到说话"));
			return;
		}
		try {
			String[] spoken = said.split("\\s+");
			for (int i = 0; i < spoken.length; i++) {
				JSONArray ws = new JSONArray().put(new JSONObject().put("cw",
						new JSONArray().put(new JSONObject().put("w", spoken[i]))));
				boolean last = i == spoken.length - 1;
				JSONObject json = new JSONObject().put("sn", i + 1).put("ls", last).put("ws", ws);
				listener.onResult(new RecognizerResult(json.toString()), last);
			}
		} catch (JSONException e) {
			listener.onError(new SpeechError(SpeechError.NO_SPEECH, e.getMessage()));
			return;
		}
		dismiss();
	}
}
