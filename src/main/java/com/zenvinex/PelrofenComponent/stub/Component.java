/*
 * Base class for host-driven native components. Subclasses supply the view, properties, calls and
 * release, while the helper_ methods call back into the host's peer object through reflection.
 * _sys_initComponent must run first to supply the ComponentContext; every helper reads that
 * context, so calling a helper earlier throws NullPointerException. The first reflective helper
 * call resolves all nine peer methods and caches them in the context. If a lookup fails, the
 * helper logs the error and returns its fallback (null, false or ""). init() passes the context,
 * app ID and project name on to the ResManager singleton.
 */
package com.zenvinex.PelrofenComponent.stub;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

abstract public class Component 
{
	/**
	 * Set by setProjectName, which must run before init so that ResManager receives it.
	 */
	public String projectName_;
	
	/**
	 * Null until _sys_initComponent is called.
	 */
	private ComponentContext componentContext_;
	
	public Component() 
	{
	}
	
	public abstract View getView();

	public abstract void set(String name, String value);

	public abstract String get(String name);

	public void addChildElement(String tag, Object element) {
	}

	public abstract String call(String functionName, String param1, String param2, String param3, String param4, String param5, String param6, String param7);

	public abstract void release();

	public void onActivityResult(Integer requestCode, Object data){
	}
	
    public void onActivityResult(Integer requestCode, Integer resultCode, Intent data){
    }
	
	public String helper_getAppId() {
		return componentContext_.appId;
	}

	public Context helper_getAndroidContext() {
		return componentContext_.androidContext;
	}

	/**
	 * Methods are found by exact name and parameter types on the peer's runtime class, and
	 * getMethod sees only public methods. methodLoaded is set only after all nine lookups succeed,
	 * so a partial failure leaves it false and the whole lookup runs again on the next helper
	 * call.
	 */
	private boolean initPeerClassMethod() 
	{	
		if (componentContext_.methodLoaded)
			return true;
		
		Class c = componentContext_.peer.getClass();
		
		try {
			componentContext_.method_helper_getImage = c.getMethod("helper_getImage", new Class[] { String.class });
			componentContext_.method_helper_getImage.setAccessible(true);

			componentContext_.method_helper_getRealpathOfUri = c.getMethod("helper_getRealpathOfUri", new Class[] { String.class });
			componentContext_.method_helper_getRealpathOfUri.setAccessible(true);

			componentContext_.method_helper_setCacheItem = c.getMethod("helper_setCacheItem", new Class[] { String.class, String.class });
			componentContext_.method_helper_setCacheItem.setAccessible(true);

			componentContext_.method_helper_getCacheItem = c.getMethod("helper_getCacheItem", new Class[] { String.class });
			componentContext_.method_helper_getCacheItem.setAccessible(true);
			
			componentContext_.method_helper_removeCacheItem = c.getMethod("helper_removeCacheItem", new Class[] { String.class });
			componentContext_.method_helper_removeCacheItem.setAccessible(true);
			
			componentContext_.method_helper_callJsScript = c.getMethod("helper_callJsScript", new Class[] { String.class });
			componentContext_.method_helper_callJsScript.setAccessible(true);
			
			componentContext_.method_helper_setValue = c.getMethod("helper_setValue", new Class[] { String.class });
			componentContext_.method_helper_setValue.setAccessible(true);
			
			componentContext_.method_helper_getValue = c.getMethod("helper_getValue", new Class[] { });
			componentContext_.method_helper_getValue.setAccessible(true);
			
			componentContext_.method_helper_setRequestCode = c.getMethod("helper_setRequestCode", new Class[] { Integer.class });
			componentContext_.method_helper_setRequestCode.setAccessible(true);
			
			componentContext_.methodLoaded = true;
		} catch (Throwable t) {
			Log.e("Component", "Connect peer component class method fail ", t);
			t.printStackTrace();
			return false;
		}
		
		return true;
	}

	public Drawable helper_getImage(String filename) {		
		if (!initPeerClassMethod())
			return null;
		Drawable d = null;
		try {
			d = (Drawable) componentContext_.method_helper_getImage.invoke(componentContext_.peer, filename);
		}
		catch (Throwable t) {
			Log.e("Component", "Invoke peer getImage fail", t);
		}
		return d;
	}

	public String helper_getRealpathOfUri(String uri) {
		if (!initPeerClassMethod())
			return null;
		String realpath = null;
		try {
			realpath = (String) componentContext_.method_helper_getRealpathOfUri.invoke(componentContext_.peer, uri);
		}
		catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_getRealpathOfUri fail", t);
		}
		return realpath;
	}	
	
	public void helper_setCacheItem(String key, String data) {		
		if (!initPeerClassMethod())
			return ;
		
		try {
			componentContext_.method_helper_setCacheItem.invoke(componentContext_.peer, key, data);
		}
		catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_setCacheItem fail", t);
		}		
	}
	
	public String helper_getCacheItem(String key) {		
		if (!initPeerClassMethod())
			return null;
		
		String ret = null;
		try {
			ret = (String) componentContext_.method_helper_getCacheItem.invoke(componentContext_.peer, key);
		}
		catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_getCacheItem fail", t);
		}
		return ret;
	}
	
	public void helper_removeCacheItem(String key) {
		if (!initPeerClassMethod())
			return ;
		
		try {
			componentContext_.method_helper_removeCacheItem.invoke(componentContext_.peer, key);
		}
		catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_removeCacheItem fail", t);
		}
	}
	
	public boolean helper_callJsScript(String script) {
		boolean ret = false;
		if (!initPeerClassMethod())
			return false;	
		try {
			Log.d("Component", "Call script:" + script);
			// If the peer returns null, unboxing to boolean throws; that is caught, and false is
			// returned.
			ret = (Boolean) componentContext_.method_helper_callJsScript.invoke(componentContext_.peer, script);
		} catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_callJsScript fail, script:" + script, t);
		}
		return ret;
	}
	
	public void helper_setValue(String value) {
		if (!initPeerClassMethod()) {
			return ;
		}
		
		try {
			Log.d("Component", "setValue:" + value);
			componentContext_.method_helper_setValue.invoke(componentContext_.peer, value);
		} catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_setValue fail, value:" + value, t);
		}
	}
	
	public void helper_setRequestCode(int value) {
		if (!initPeerClassMethod()) {
			return ;
		}
		
		try {
			// The int is boxed to Integer by invoke, which matches the Integer parameter type used
			// in the lookup.
			componentContext_.method_helper_setRequestCode.invoke(componentContext_.peer, value);
		} catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_setRequestCode fail, value:" + value, t);
		}
	}
	
	public String helper_getValue() {
		String v = "";
		if (!initPeerClassMethod()) {
			return v;
		}		
		try {
			Log.d("Component", "getValue:");
			Object r = componentContext_.method_helper_getValue.invoke(componentContext_.peer);
			if (r != null) {
				// Appending to "" means the result is never null: it is "" when the peer returns
				// null or the call fails.
				v += (String) r;
			}	
		} catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_getValue fail, value:", t);
		}
		return v;
	}
	
	public boolean _sys_initComponent(Object componentContext) 
	{
		// A context of any other type throws ClassCastException here; otherwise the method always
		// returns true.
		componentContext_ = (ComponentContext) componentContext;
		return true ; 
	}

	public void setProjectName(String projectName) 
	{
		projectName_ = projectName;
	}
	
	public void init() 
	{
		// Needs _sys_initComponent to have run, because both helpers read the context.
		ResManager.getInstance().init(helper_getAndroidContext(), helper_getAppId(), projectName_);
	}
}
