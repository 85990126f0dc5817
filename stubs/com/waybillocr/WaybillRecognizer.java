package com.waybillocr;

import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the vendor's waybill text recognizer, a native engine that can't be had here. It
 * sees no picture: it reads a preview frame's bytes as UTF-8 text, so a run shows it a "waybill" by
 * handing the camera's preview callback that text's bytes.
 */
public class WaybillRecognizer {

	/** The text read from one preview frame. */
	public static String recognize(byte[] frame) {
		return new String(frame, StandardCharsets.UTF_8);
	}
}
