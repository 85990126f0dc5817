/*
 * Hosts the component in a title-less Activity. It loads and creates it through PluginManager,
 * sets the project name and XML, and calls init. It then sets timing, appid and callback name, and
 * invokes "setVid". Configuration comes before the call because dictation reads those values when
 * it starts.
 */
package com.zenvinex.XunfeiComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.exmobi.applguin.Component;
import com.exmobi.applguin.PluginManager;

public class XunfeiComponentActivity extends Activity {
	Component com;
	View nativeCompVew;
	String comType = "XunfeiComponent";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PluginManager plugin = new PluginManager();
		plugin.loadNativeComponents("newclientapp", comType);
		com = plugin.createComponentByType(comType, null, this);
		com.setProjectName("Exmobi");
		com.loadXml("assets:/nativecom.xml",true, this);
		com.init();
		String[] param = new String[] {"setVid"};
		com.set("beginTime", "5000");//设置开始时间 也是音频静音开始时间
		com.set("endTime", "18000");//设置结束时间 也是音频静音的结束时间 是音频静音
		com.set("appid", "YOUR_APP_ID");
		com.set("onclick", "getResult");
		com.call(param);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode and data are forwarded, to the two-argument overload; resultCode is not
		// passed on.
		com.onActivityResult(requestCode, data);
	}
}
