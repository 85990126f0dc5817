package com.welmerex.gaea.client.util;

/**
 * The client's log, under one tag.
 */
public class Log {
	private static final String TAG = "Gaea";

	public static void e(String msg) {
		// A null message (an exception's getMessage()) is logged as "null".
		android.util.Log.e(TAG, String.valueOf(msg));
	}
}
