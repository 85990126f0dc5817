/*
 * A standalone activity that hosts the scanning component. It loads the native components through
 * PluginManager, creates the component by type, loads its XML, and initialises it. It then sets
 * the app key and calls setVid to start a scan. Activity results are passed to the component with
 * their request code and data.
 */
package com.zenvinex.PelrofenComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.exmobi.applguin.Component;
import com.exmobi.applguin.PluginManager;

public class PelrofenComponentActivity extends Activity {

	Component com;
	View nativeCompVew;
	String comType = "PelrofenComponent";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PluginManager plugin = new PluginManager();
		plugin.loadNativeComponents("newclientapp", comType);
		com = plugin.createComponentByType(comType, null, this);
		com.setProjectName("Exmobi");

		com.loadXml("assets:/nativecom.xml", true, this);
		com.init();
		
		String[] callparam = {"setVid"};

		// The key is set before call, so the scan Intent carries it.
		com.set("appkey", "YOUR_APP_KEY");
		com.call(callparam);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		com.onActivityResult(requestCode, data);
	}
	
}
