package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the cloud speech SDK, which no registry serves and which needs a microphone and its
 * cloud. This plain stand-in keeps the parameters; it has no microphone, so it recognizes nothing
 * without the RecognizerDialog.
 */
public class SpeechRecognizer {
	private final Map<String, String> params = new HashMap<String, String>();

	/** Answers the listener on the main thread, after this returns: 0 once an appid is set up. */
	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechUtility utility = SpeechUtility.getUtility();
		final int code = utility != null && utility.appId.length() > 0 ? 0 : SpeechError.NO_APPID;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInit(code);
			}
		});
		return new SpeechRecognizer();
	}

	/** "params" set to null clears all parameters. */
	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null)
			params.clear();
		else
			params.put(key, value);
		return true;
	}

	/** Frees the recognizer: its parameters are dropped. */
	public boolean destroy() {
		params.clear();
		return true;
	}

	public int startListening(RecognizerListener listener) {
		return SpeechError.NO_MICROPHONE;
	}
}
