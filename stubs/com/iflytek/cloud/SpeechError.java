package com.iflytek.cloud;

/**
 * STAND-IN for the cloud speech SDK, which no registry serves and which needs a microphone and its
 * cloud.
 */
public class SpeechError extends Exception {
	/** No appid was given to SpeechUtility.createUtility. */
	public static final int NO_APPID = 1;
	/** Nothing was said. */
	public static final int NO_SPEECH = 2;
	/** This stand-in has no microphone: it listens only through RecognizerDialog. */
	public static final int NO_MICROPHONE = 3;

	private final int code;

	public SpeechError(int code, String description) {
		super(description);
		this.code = code;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + " (" + code + ")" : getMessage();
	}
}
