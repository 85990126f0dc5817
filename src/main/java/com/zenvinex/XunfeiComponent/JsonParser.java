package com.zenvinex.XunfeiComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of the speech SDK's dictation results.
 */
public class JsonParser {

	/**
	 * The first candidate word ("cw") of each "ws" entry, joined in order; "" for text that is not
	 * such JSON.
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			return "";
		}
		return ret.toString();
	}
}
