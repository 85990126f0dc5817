/*
 * Launches a scanning activity from a host app and hands the scan text back to a JavaScript
 * function. The host stores the "onclick" and "appkey" properties through set and reads them
 * through get. call("setVid") registers request code 100 with the host, checks that the camera can
 * be opened, and then starts PreviewActivityContinuity with the app key. When a result comes back
 * through either onActivityResult overload, its "result" extra is escaped and wrapped in a call to
 * the onclick function, and that script goes to the host's script runner.
 */
package com.zenvinex.PelrofenComponent;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenvinex.PelrofenComponent.stub.Component;
import com.pelrofen.expressscanner.PreviewActivityContinuity;

public class PelrofenComponent extends Component {
    /**
     * Name of the JavaScript function the scan result is passed to. It is empty by default, which
     * would give a script such as "('123');".
     */
    private String onclick_ = "";
    private String appkey_ = "";
    /**
     * The same code goes to the host through helper_setRequestCode and to startActivityForResult,
     * so the result is routed back to this component.
     */
    private static final int REQUEST_SCAN = 100;
    private PelrofenComponentRelayout scanComponentRelayout;
    private Activity activity;

    @Override
    public void release() {
    }

    @Override
    public View getView() {
        // The layout is created on the first request only, and later calls return the same view.
        if (scanComponentRelayout == null) {
            scanComponentRelayout = new PelrofenComponentRelayout(super.helper_getAndroidContext());
            scanComponentRelayout.initScanRelayout(this);
        }
        return scanComponentRelayout;
    }

    @Override
    public void set(String name, String value) {

        // Names other than these two are ignored without error.
        if ("onclick".equals(name)) {
            this.onclick_ = value;
        } else if ("appkey".equals(name)) {
            this.appkey_ = value;
        }
    }

    @Override
    public String get(String name) {
        if ("onclick".equals(name)) {
            return onclick_;
        } else if ("appkey".equals(name)) {
            return appkey_;
        }
        // Unknown names read as an empty string, never as null.
        return "";
    }

    @Override
    public String call(String functionName, String param1, String param2, String param3, String param4, String param5, String param6, String param7) {
        if ("setVid".equals(functionName)) {
            super.helper_setRequestCode(REQUEST_SCAN);
            Log.e("ScanComponent", "============》启动扫描");
            // If the camera can't be opened, null is returned and no activity is started.
            if (!hardwareSupportCheck())
                return null;
            Intent intent = new Intent(super.helper_getAndroidContext(),
                    PreviewActivityContinuity.class);
            intent.putExtra("appkey",get("appkey"));
            // The host's context must be an Activity, because startActivityForResult needs one.
            activity = (Activity) super.helper_getAndroidContext();
            activity.startActivityForResult(intent, REQUEST_SCAN);
        }
        // Returns null for every function name; no scan starts when the camera can't be opened.
        return null;
    }

    /**
     * Camera.open() throws RuntimeException when the camera is busy or unavailable, and returns
     * null when there is no back-facing camera; either case gives false. When the camera opens, it
     * is released at once so the scan activity can open it itself.
     */
    public static boolean hardwareSupportCheck()
    {
        Camera localCamera;
        boolean pass = true;
        try {
            localCamera=Camera.open();
        } catch (RuntimeException  e) {
            localCamera=null;
            pass=false;
        }
        // 如果相机不能打开，肯定是出问题了
        // 对于预览来说，这个也是不能预览
        if (localCamera == null) {
            pass = false;

        }
        if (pass) {
            localCamera.release();
            localCamera = null;
        }
        return pass;
    }

    // escape characters that would end the single-quoted JS string argument
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first, so the backslashes added for quotes and line breaks are
        // not doubled again; for example a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onActivityResult(Integer requestCode, Object data) {
         String result_ = "";
         String formScript = "";
         Intent dataIntent = (Intent) data;
          Bundle bundle = dataIntent != null ? dataIntent.getExtras() : null;
           if (bundle != null) {
            result_ = bundle.getString("result");
            if(result_.length() > 0)
            	result_.indexOf(",");
            // Example: with onclick "onScan" and the result 123, the script is onScan('123');
            formScript = String.format("%s('%s');",get("onclick"),escapeJsString(result_));

             Log.e("WintoneOcrComponent", "==================》formScript="+formScript);
           }
          // Runs even when there is no data (the scan was backed out of) or no extras, with an empty script.
          super.helper_callJsScript(formScript);
    }

     @Override
     public void onActivityResult(Integer requestCode, Integer resultCode,
                                  Intent data) {
         String result_ = "";
         String formScript = "";
          Bundle bundle = data != null ? data.getExtras() : null;
           if (bundle != null) {
            result_ = bundle.getString("result");
            if(result_.length() > 0)
            	result_.indexOf(",");
            formScript = String.format("%s('%s');",get("onclick"),escapeJsString(result_));

             Log.e("ScanComponent", "==================@@formScript="+formScript);
           }
          // resultCode is not checked; only the presence of extras decides whether the script is
          // empty.
          super.helper_callJsScript(formScript);
     }
}
