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

	/** Empty text is an error; other text is the last result, as dictation JSON, one ws entry a word. */
	private void endOfSpeech() {
		String said = words.getText().toString().trim();
		if (said.length() == 0) {
			listener.onError(new SpeechError(SpeechError.NO_SPEECH, "没有听到说话"));
			return;
		}
		try {
			JSONArray ws = new JSONArray();
			for (String word : said.split("\\s+"))
				ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
			JSONObject json = new JSONObject().put("sn", 1).put("ls", true).put("ws", ws);
			listener.onResult(new RecognizerResult(json.toString()), true);
		} catch (JSONException e) {
			listener.onError(new SpeechError(SpeechError.NO_SPEECH, e.getMessage()));
			return;
		}
		dismiss();
	}
}
