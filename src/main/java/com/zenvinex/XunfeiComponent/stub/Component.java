/*
 * Abstract base for native components. Subclasses supply set, get, call, getView and release, and
 * the helpers reach a host peer object through reflection. _sys_initComponent must supply the
 * ComponentContext before any helper or init runs. The first helper call binds the peer's public
 * methods and caches them in that context. Each helper returns null, false or "" when binding or
 * invocation fails.
 */
package com.zenvinex.XunfeiComponent.stub;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

public abstract class Component{
	
	/**
	 * Passed to ResManager by init, so setProjectName must come first.
	 */
	public String projectName_;
	/**
	 * Set only by _sys_initComponent; every helper dereferences it.
	 */
	private ComponentContext componentContext_;

	/**
	 * Default does nothing and ignores its arguments.
	 */
	public void addChildElement(String tag, Object attrs) {
		return;
	}

	abstract public void set(String name, String value);

	abstract public String get(String name);

	abstract public String call(String name, String id, String in, String dis,
			String json_str, String animation, String callback_http,
			String context);

	abstract public View getView();
	
	abstract public void release();

	/**
	 * AppID of this component resides
	 * @return
	 */
	public String helper_getAppId() {
		return componentContext_.appId;
	}
	
	/**
	 * Android system context, can be used as parameter of android system call
	 * @return
	 */
	public Context helper_getAndroidContext() {
		return componentContext_.androidContext;
	}
	
	// 以下为peer相关代码，请不要修改
	private boolean initPeerClassMethod() {
		// Lookups run once per ComponentContext, and any component sharing that context reuses the
		// bound methods.
		if(componentContext_.methodLoaded) return true;
		
		// getMethod finds only public methods, inherited ones included, with exactly these
		// parameter types.
		Class peerClass = componentContext_.peer.getClass();

		try{
			componentContext_.method_helper_getImage = peerClass.getMethod("helper_getImage", String.class);
			componentContext_.method_helper_getImage.setAccessible(true);
			
			componentContext_.method_helper_getRealpathOfUri = peerClass.getMethod("helper_getRealpathOfUri", String.class);
			componentContext_.method_helper_getRealpathOfUri.setAccessible(true);
			
			componentContext_.method_helper_setCacheItem = peerClass.getMethod("helper_setCacheItem", String.class, String.class);
			componentContext_.method_helper_setCacheItem.setAccessible(true);
		
			componentContext_.method_helper_getCacheItem = peerClass.getMethod("helper_getCacheItem", String.class);
			componentContext_.method_helper_getCacheItem.setAccessible(true);
			
			componentContext_.method_helper_removeCacheItem = peerClass.getMethod("helper_removeCacheItem", String.class);
			componentContext_.method_helper_removeCacheItem.setAccessible(true);

			componentContext_.method_helper_callJsScript = peerClass.getMethod("helper_callJsScript", String.class);
			componentContext_.method_helper_callJsScript.setAccessible(true);
			
			componentContext_.method_helper_setValue = peerClass.getMethod("helper_setValue", String.class);
			componentContext_.method_helper_setValue.setAccessible(true);

			componentContext_.method_helper_getValue = peerClass.getMethod("helper_getValue");
			componentContext_.method_helper_getValue.setAccessible(true);
			
			componentContext_.method_helper_setRequestCode = peerClass.getMethod("helper_setRequestCode", Integer.class);
			componentContext_.method_helper_setRequestCode.setAccessible(true);
			
			// Set only after all nine lookups succeed; if one fails the flag stays false, so the
			// next helper call retries every lookup.
			componentContext_.methodLoaded = true;
			return true;
		}catch(Throwable t) {
			// Any lookup failure makes the calling helper return its default value.
			Log.e("Component", "Connect peer component class method fail ",t);
			t.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 获取资源图片
	 * @param imageFilename 资源图片路径
	 * @return 返回图片的Drawable对象
	 */
	public Drawable helper_getImage(String imageFilename) {
		// Returns null when binding fails or when the peer call throws.
		if(!this.initPeerClassMethod()) return null;
		
		try {
			return (Drawable)componentContext_.method_helper_getImage.invoke(componentContext_.peer, imageFilename);
		}catch(Throwable t) {
			Log.e("Component", "Invoke peer getImage fail",t);
			return null;
		}
	}
	
	/**
	 * 根据资源图片路径的Uri获取文件路径
	 * @param uri 资源图片的Uri
	 * @return 返回图片文件的绝对路径
	 */
	public String helper_getRealpathOfUri(String uri) {
		if(!this.initPeerClassMethod()) return null;
		
		try {
			return (String)componentContext_.method_helper_getRealpathOfUri.invoke(componentContext_.peer, uri);
		}catch(Throwable t) {
			Log.e("Component", "Invoke peer helper_getRealpathOfUri fail",t);
			return null;
		}
	}
	
	/**
	 * 设置组件的缓存数据
	 * @param item 缓存的索引
	 * @param value	缓存的数据
	 */
	public void helper_setCacheItem(String item, String value) {
		if(!this.initPeerClassMethod()) return;
		
		try {
			componentContext_.method_helper_setCacheItem.invoke(componentContext_.peer, item, value);
		}catch(Throwable t) {
			Log.e("Component", "Invoke peer helper_setCacheItem fail",t);
			return ;
		}
	}
	
	/**
	 * 根据索引获取组件的缓存数据
	 * @param item 缓存的索引
	 * @return 组件的缓存数据
	 */
	public String helper_getCacheItem(String item) {
		if (!this.initPeerClassMethod())
			return null;

		try {
			return (String) componentContext_.method_helper_getCacheItem
					.invoke(componentContext_.peer, item);
		} catch (Throwable t) {
			Log.e("Component", "Invoke peer helper_getCacheItem fail", t);
			return null;
		}
	}
	
	/**
	 * 清理组件的缓存数据
	 * @param item 缓存的索引
	 */
	public void helper_removeCacheItem(String item) {
		if(!this.initPeerClassMethod()) return;
		
		try {
			componentContext_.method_helper_removeCacheItem.invoke(componentContext_.peer, item);
		}catch(Throwable t) {
			Log.e("Component", "Invoke peer helper_removeCacheItem fail",t);
			return ;
		}
	}
	
	/**
	 * 由组件回调JavaScript函数
	 * @param item 要调用的js语句
	 * @return 调用是否成功
	 */
	public boolean helper_callJsScript(String item) {
		if(!this.initPeerClassMethod()) return false;
		
		try {
			Log.d("Component", "Call script:"+item);
			Boolean ret = (Boolean)componentContext_.method_helper_callJsScript.invoke(componentContext_.peer, item);
			// A null Boolean from the peer throws on unboxing; the catch below turns that into
			// false.
			return ret.booleanValue();
		}catch(Throwable t) {
			Log.e("Component", "Invoke peer helper_callJsScript fail, script:"+item, t);
			return false;
		}
	}

	/**
	 * 设置value值
	 * @param item 要设置的value值
	 */
	public void helper_setValue(String item) {
		if(!this.initPeerClassMethod()) return;

		try {
			Log.d("Component", "setValue:"+item);
			componentContext_.method_helper_setValue.invoke(componentContext_.peer, item);
		}catch(Throwable t) {
			Log.e("Component", "Invoke peer helper_setValue fail, value:"+item, t);
			return;
		}
	}
	/**
	 * 设置requestCode
	 * @param requestCode 需要设置的code
	 */
	public void helper_setRequestCode(int requestCode) {
		if(!this.initPeerClassMethod()) return;

		try {
			// The int is boxed to Integer, which matches the Integer.class signature bound
			// earlier.
			componentContext_.method_helper_setRequestCode.invoke(componentContext_.peer, requestCode);
		}catch(Throwable t) {
			Log.e("Component", "Invoke peer helper_setRequestCode fail, value:"+requestCode, t);
			return;
		}
	}

	/**
	 * 获取设置的value值
	 * @return 返回设置的value值
	 */
	public String helper_getValue() {
		String res = "";
		// "" is returned when binding fails, when the peer returns null, or when the call throws.
		if(!this.initPeerClassMethod()) return res;

		try {
			Log.d("Component", "getValue:");
			Object resobj = componentContext_.method_helper_getValue.invoke(componentContext_.peer);
			if (resobj != null)
				return (String) resobj;
		}catch(Throwable t) {
			Log.e("Component", "Invoke peer helper_getValue fail, value:", t);
		}
		return res;
	}
	

	// 设置组件上下文
	public boolean _sys_initComponent(Object param) {
		// Any object that is not a ComponentContext throws ClassCastException; on success the
		// result is always true.
		this.componentContext_ = (ComponentContext)param;
		return true;
	}
	
	public void setProjectName(String name){
		projectName_ = name;
	}

	public void init(){
		// Hands the context's Android context and appId plus projectName_ to the shared
		// ResManager; a null projectName_ replaces its "ExMobi" default.
		ResManager.getInstance().init(helper_getAndroidContext(), helper_getAppId(),projectName_);
	}
	
	/**
	 * Default does nothing; subclasses override to deliver results.
	 */
	public void onActivityResult(Integer requestCode, Object data) {
		
	}
	
	public void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
		
	}
	
}
