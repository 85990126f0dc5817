/*
 * Holds the peer object, appId and Android Context for a component, plus the peer Methods that
 * Component binds on first use; methodLoaded records that binding finished, so later calls skip
 * it.
 */
package com.zenvinex.XunfeiComponent.stub;

import android.content.Context;

import java.lang.reflect.Method;

public class ComponentContext {
	Context androidContext;
	String appId;
	Object peer;
	boolean methodLoaded = false;
	
	public ComponentContext(Object peer, String appId, Context androidContext) {
		this.peer = peer;
		this.appId = appId;
		this.androidContext = androidContext;
	}

	Method method_helper_getImage;
	Method method_helper_getRealpathOfUri;
	Method method_helper_setCacheItem;
	Method method_helper_getCacheItem;
	Method method_helper_removeCacheItem;
	Method method_helper_callJsScript;
	Method method_helper_setValue;
	Method method_helper_getValue;
	Method method_helper_setRequestCode;
}
