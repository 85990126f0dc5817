/*
 * Holds one component's link to the host: the peer object, app ID and Android context given at
 * construction. It also holds the reflected peer methods, which Component fills in lazily, and
 * methodLoaded marks that all of them were resolved.
 */
package com.zenvinex.PelrofenComponent.stub;

import android.content.Context;

import java.lang.reflect.Method;

public class ComponentContext {
	Object peer;
	String appId;
	Context androidContext;

	Method method_helper_getImage;
	Method method_helper_getRealpathOfUri;
	Method method_helper_setCacheItem;
	Method method_helper_getCacheItem;
	Method method_helper_removeCacheItem;
	Method method_helper_callJsScript;
	Method method_helper_setValue;
	Method method_helper_setRequestCode;
	Method method_helper_getValue;
	
	boolean methodLoaded = false;

	public ComponentContext(Object _peer, String _appId, Context _androidContext) {
		peer = _peer;
		appId = _appId;
		androidContext = _androidContext;
	}
}
