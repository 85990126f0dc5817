package com.welmerex.gaea.client.base;

import android.app.Application;
import android.content.Context;

/**
 * The client's application class; keeps its context for code that has none at hand.
 */
public class GaeaMain extends Application {
	private static Context context_;

	@Override
	public void onCreate() {
		super.onCreate();
		context_ = getApplicationContext();
	}

	public static Context getContext() {
		return context_;
	}
}
