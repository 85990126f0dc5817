/*
 * Process-wide singleton that loads image files for the current app from external storage and
 * caches them, and that turns "prefix.type.name" strings into Android resource IDs.
 * getResourcesIdentifier uses the stored context, so init must run first. Each init replaces the
 * app ID and project name used by later lookups.
 */
package com.zenvinex.PelrofenComponent.stub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class ResManager 
{
	private HashMap<String, Drawable> resources;

	private String appId = "";
	private String projectName_ = "ExMobi";

	private static ResManager instance = null;

	private Context mContext;
	
	public ResManager() 
	{
		resources = new HashMap<String, Drawable>();
	}

	public static synchronized ResManager getInstance() 
	{
		if (instance == null)
			instance = new ResManager();
		return instance;
	}

	public void init(Context context, String _appId, String projectName) 
	{
		mContext = context;
		
		appId = _appId;
		projectName_ = projectName;
		Log.i("ResManager", "Init resourcemanager , by testactivity  appid=" + appId
				+ "projectName = " + projectName);
	}

	public Drawable getResource(String filename)
	{
		Log.d("ResManager", "Get resource , filename= " + filename + " projectName = " + projectName_);
		
		// The key keeps any "res:" prefix, so "res:a.png" and "a.png" are cached separately even
		// though they name the same file.
		String key = appId + "@" + filename;
		Drawable d = resources.get(key);
		
		if (d == null)
		{
			if (filename.startsWith("res:")) 
			{
				filename = filename.substring("res:".length());
			} 
			
			// Example: with storage /sdcard, project ExMobi, app ID 42 and "res:img/a.png", the
			// path is /sdcard/ExMobi/apps/42/img/a.png.
			String filepath = String.format("%s/%s/apps/%s/%s", Environment.getExternalStorageDirectory(), projectName_, appId, filename);
			
			File f = new File(filepath);
			
			// Missing files are not cached, so each call checks the disk again.
			if (!f.exists()) 
			{
				d = null;
			} 
			else 
			{
				try 
				{
					d = Drawable.createFromPath(filepath);
					resources.put(key, d);
				} 
				catch (Throwable t) 
				{
					Log.e("ResManager", "Can not load resource image " + filepath);
					t.printStackTrace();
					d = null;
				}
			}
		}

		return d;
	}

	public int getResourcesIdentifier(String resourceName) {
		int id = 0;
		if (resourceName == null || resourceName.trim().length() <= 0)
			return id;

		// expects "prefix.type.name"
		String[] names = resourceName.split("\\.");
		if (names == null)
			return id;

		if (names.length != 3)
			return id;

		// Example: "R.drawable.icon" looks up "icon" of type "drawable" in the app's own package,
		// and gives 0 if there is no such resource.
		id = mContext.getResources().getIdentifier(names[2], names[1], mContext.getApplicationInfo().packageName);

		return id;

	}
}
