package com.iflytek.cloud;

/**
 * STAND-IN for the cloud speech SDK, which no registry serves and which needs a microphone and its
 * cloud. A result holds the recognized text as dictation JSON.
 */
public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
