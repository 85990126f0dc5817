package com.welmerex.gaea.client.os;

import android.content.Context;

/**
 * Looks up the app's resources by name.
 */
public class ResMng {
	public static String getResString(String name, Context context) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return context.getString(id);
	}
}
