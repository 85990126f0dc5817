package com.exmobi.applguin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the mobile client's component peer: the host side of one native component in a page.
 * It drives the component by reflection and answers its helper_ calls. The page's script engine is
 * not rebuilt: scripts are logged under the tag "PluginHost", not run.
 */
public class Component {
	static final String TAG = "PluginHost";

	private final Object component_;
	private final String appId_;
	private final Map<String, String> cache_ = new HashMap<String, String>();
	private String projectName_ = "ExMobi";
	private String value_;

	Component(Object component, String appId, Context context) throws Exception {
		component_ = component;
		appId_ = appId;
		// The component's own ComponentContext lives in the stub package that declares _sys_initComponent.
		Method initComponent = component.getClass().getMethod("_sys_initComponent", Object.class);
		String stubPackage = initComponent.getDeclaringClass().getPackage().getName();
		Object componentContext = Class.forName(stubPackage + ".ComponentContext")
				.getConstructor(Object.class, String.class, Context.class)
				.newInstance(this, appId, context);
		initComponent.invoke(component, componentContext);
	}

	private Object invoke(String name, Class<?>[] types, Object... args) {
		try {
			return component_.getClass().getMethod(name, types).invoke(component_, args);
		} catch (Exception e) {
			Log.e(TAG, "Invoke component " + name + " fail", e);
			return null;
		}
	}

	public void setProjectName(String projectName) {
		projectName_ = projectName;
		invoke("setProjectName", new Class<?>[] { String.class }, projectName);
	}

	public void init() {
		invoke("init", new Class<?>[] {});
	}

	public void set(String name, String value) {
		invoke("set", new Class<?>[] { String.class, String.class }, name, value);
	}

	/** params[0] is the function name, the next up to seven its parameters; missing ones are null. */
	public String call(String[] params) {
		Object[] args = new Object[8];
		System.arraycopy(params, 0, args, 0, Math.min(params.length, 8));
		Class<?>[] types = new Class<?>[8];
		Arrays.fill(types, String.class);
		return (String) invoke("call", types, args);
	}

	public void onActivityResult(int requestCode, Intent data) {
		invoke("onActivityResult", new Class<?>[] { Integer.class, Object.class }, requestCode, data);
	}

	/**
	 * Reads the page's element for this component, "assets:/name" from the app's assets: each
	 * attribute of the root element is set.
	 */
	public void loadXml(String uri, boolean isNative, Context context) {
		try {
			InputStream in = context.getAssets().open(uri.substring("assets:/".length()));
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				parser.nextTag();
				for (int i = 0; i < parser.getAttributeCount(); i++)
					set(parser.getAttributeName(i), parser.getAttributeValue(i));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "Can not load " + uri, e);
		}
	}

	// The helper_ methods that the component's stub Component looks up on its peer.

	public Drawable helper_getImage(String path) {
		return Drawable.createFromPath(helper_getRealpathOfUri(path));
	}

	/** "res:x" is the file x in the app's folder. */
	public String helper_getRealpathOfUri(String uri) {
		if (!uri.startsWith("res:"))
			return uri;
		return String.format("%s/%s/apps/%s/%s", Environment.getExternalStorageDirectory(), projectName_,
				appId_, uri.substring("res:".length()));
	}

	public void helper_setCacheItem(String key, String data) {
		cache_.put(key, data);
	}

	public String helper_getCacheItem(String key) {
		return cache_.get(key);
	}

	public void helper_removeCacheItem(String key) {
		cache_.remove(key);
	}

	public Boolean helper_callJsScript(String script) {
		Log.i(TAG, "callJsScript: " + script);
		return true;
	}

	public void helper_setValue(String value) {
		value_ = value;
	}

	public String helper_getValue() {
		return value_;
	}

	public void helper_setRequestCode(Integer requestCode) {
		Log.i(TAG, "request code " + requestCode + " registered");
	}
}
