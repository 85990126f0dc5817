package com.iflytek.cloud;

import android.os.Bundle;

/**
 * STAND-IN for the cloud speech SDK, which no registry serves and which needs a microphone and its
 * cloud.
 */
public interface RecognizerListener {
	void onBeginOfSpeech();

	void onError(SpeechError error);

	void onEndOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onVolumeChanged(int volume, byte[] data);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
