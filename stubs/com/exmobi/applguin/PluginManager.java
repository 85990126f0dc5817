package com.exmobi.applguin;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the mobile client's plug-in manager, the host program that loads native components
 * into its pages. It can't be had here; this plain stand-in loads and wires a component the way the
 * two standalone activities call it.
 */
public class PluginManager {
	private final Map<String, Class<?>> factories = new HashMap<String, Class<?>>();
	private String appId_;

	/** Finds the type's factory, com.zenvinex.&lt;type&gt;.ComponentFactory. */
	public void loadNativeComponents(String appId, String type) {
		appId_ = appId;
		try {
			factories.put(type, Class.forName("com.zenvinex." + type + ".ComponentFactory"));
		} catch (ClassNotFoundException e) {
			Log.e(Component.TAG, "No factory for component type " + type, e);
		}
	}

	/** The factory's component of that type in a peer, or null when there is none; attrs are not used here. */
	public Component createComponentByType(String type, Map<String, String> attrs, Context context) {
		try {
			Class<?> factoryClass = factories.get(type);
			Object factory = factoryClass.getConstructor().newInstance();
			Object component = factoryClass.getMethod("createComponent", String.class).invoke(factory, type);
			if (component == null)
				return null;
			return new Component(component, appId_, context);
		} catch (Exception e) {
			Log.e(Component.TAG, "Can not create component " + type, e);
			return null;
		}
	}
}
