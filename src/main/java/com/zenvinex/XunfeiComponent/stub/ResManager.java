/*
 * Lazily created singleton that loads and caches Drawables from external storage under the project
 * and app folders, and resolves resource ids from dotted names. init must run first to supply the
 * context, appId and project name.
 */
package com.zenvinex.XunfeiComponent.stub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class ResManager {
	private static ResManager instance = null;
	private HashMap<String, Drawable> resources = new HashMap<String, Drawable>();
	private String appId = "";
	private Context mContext;
	
	private String projectName_="ExMobi";

	public static synchronized ResManager getInstance() {
		if (instance == null) {
			instance = new ResManager();
		}

		return instance;
	}
	
	public void init(Context context,String id,String projectName) {
		mContext = context;
		appId = id;
		projectName_ = projectName;
		
		Log.i("ResManager", "Init resourcemanager , by testactivity  appid="+appId+"projectName = "+projectName);
	}

	public Drawable getResource(String filename) {
		Log.d("ResManager",
				"Get resource , filename= " + filename+" projectName = "+projectName_);
		// Cache keys include the appId, so the same filename under another app loads separately.
		String key = appId + "@" + filename;
		Drawable result = resources.get(key);

		if (result == null) {
			String s = filename;

			if (filename.startsWith("res:")) {
				s = filename.substring(4);
			}

			// "res:img/a.png" with project "Exmobi" and appId "x" maps to <external
			// storage>/Exmobi/apps/x/img/a.png.
			s = String.format("%s/%s/apps/%s/%s", Environment
					.getExternalStorageDirectory(), projectName_,appId, s);

			File file = new File(s);
			// A missing file is not cached, so the next request checks the disk again.
			if (!file.exists()) {
				result = null;
			} else {
				try {
					result = Drawable.createFromPath(s);
					resources.put(key, result);
				} catch (Throwable e) {
					Log.e("ResManager", "Can not load resource image " + s);
					e.printStackTrace();
					result = null;
				}
			}
		}
		return result;
	}

	public int getResourcesIdentifier(String tag) {
		int result = 0;
		if (tag != null && tag.trim().length() > 0) {
			String[] sp = tag.split("\\.");
			// "R.drawable.icon" splits into three parts and looks up "icon" of type "drawable" in
			// the app package; any other shape returns 0.
			if (sp != null && sp.length == 3) {
				result = mContext.getResources().getIdentifier(sp[2], sp[1],
						mContext.getApplicationInfo().packageName);
			}
		}

		return result;
	}
}
