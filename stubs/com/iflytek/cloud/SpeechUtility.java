package com.iflytek.cloud;

import android.content.Context;

/**
 * STAND-IN for the cloud speech SDK, which no registry serves and which needs a microphone and its
 * cloud. This plain stand-in keeps the appid that the utility is created with.
 */
public class SpeechUtility {
	private static SpeechUtility utility;
	final String appId;

	private SpeechUtility(String appId) {
		this.appId = appId;
	}

	/** params: "key=value" pairs split by ",", such as "appid=123,force_login=true". */
	public static SpeechUtility createUtility(Context context, String params) {
		String appId = "";
		for (String param : params.split(",")) {
			if (param.startsWith("appid="))
				appId = param.substring("appid=".length());
		}
		utility = new SpeechUtility(appId);
		return utility;
	}

	static SpeechUtility getUtility() {
		return utility;
	}
}
