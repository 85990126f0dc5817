package com.iflytek.cloud;

/**
 * STAND-IN for the cloud speech SDK, which no registry serves and which needs a microphone and its
 * cloud.
 */
public interface InitListener {
	/** code is 0 when the engine is ready, else an error code. */
	void onInit(int code);
}
