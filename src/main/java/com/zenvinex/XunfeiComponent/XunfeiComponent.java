/*
 * Runs speech dictation through the iFlytek SpeechRecognizer and RecognizerDialog and reports the
 * recognized text to a page script. Settings arrive through set and are read back with get. A call
 * named "setVid" runs onCreate, which initializes the SDK with the appid, builds the recognizer
 * and dialog, applies setParam and shows the dialog near the screen bottom. Partial dialog results
 * are merged in mIatResults by getResultStr, and printResult sends the text so far; the last
 * result goes through setResult, which sets mResultSent so that dismissing the dialog does not
 * send a second, empty answer.
 */
package com.zenvinex.XunfeiComponent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenvinex.XunfeiComponent.stub.Component;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XunfeiComponent extends Component {
	private static String TAG = "XunfeiIatSpeechActivity";

	/**
	 * Name of the page function that receives results; with "getResult" each answer is a script
	 * such as getResult('hello');.
	 */
	private String onclick_="";
	String appid_="";
	/**
	 * Defaults for vad_bos and vad_eos, handed to the recognizer as strings by setParam; set must
	 * replace them before onCreate runs for the change to apply.
	 */
	String beginTime_ = "8000";
	String endTime_ = "18000";
	
	
	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private Toast mToast;
	private String mEngineType = "cloud";
	int ret = 0;
	// Whether setResult has answered the page in this session, so the dismiss listener doesn't answer again.
	private boolean mResultSent = false;

	/**
	 * Shared by the recognizer and the dialog; a nonzero init code is shown as a toast, which
	 * needs the Toast that onCreate creates.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != 0) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			Log.e("Iat", "开始说话");
		}
		@Override
		public void onError(SpeechError error) {
			Log.e("Iat", error.getPlainDescription(true));
		}
		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			Log.e("Iat", "结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
			if (isLast) {
				showTip("说完了");
			}

		}
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Logs only the size of each audio buffer, not the volume value.
			Log.d(TAG, "返回音频数据：" + data.length);
		}
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// The last result is sent once, by setResult, as the whole text.
			if (isLast) {
				setResult(getResultStr(results));
			} else {
				printResult(results);
			}
		}
		// The empty answer is sent before dismiss, so mResultSent is already true when the dismiss
		// listener runs and nothing further is sent.
		public void onError(SpeechError error) {
			setResult("");
			mIatDialog.dismiss();
		}
	};

	
	/**
	 * The null checks allow release before onCreate has ever built the recognizer or dialog.
	 */
	@Override
	public void release() {
		if (mIat != null)
			mIat.destroy();
		if (mIatDialog != null)
			mIatDialog.dismiss();
	}
	@Override
	public View getView() {
		return null;
	}
	
	@Override
	public void set(String name, String value) {
		// Unknown names are ignored; values are read through get only when used, so they must be
		// set before the "setVid" call.
		if ("onclick".equals(name)) {
			onclick_= value;
		}else if ("appid".equals(name)) {
			appid_ = value;
		}else if ("beginTime".equals(name)) {
			beginTime_ = value;
		}else if ("endTime".equals(name)) {
			endTime_ = value;
		}
	}

	@Override
	public String get(String name) {
		// Unknown names give "" rather than null.
		if ("onclick".equals(name)) {
			return 	onclick_;
		}
		else if ("appid".equals(name)) {
			return appid_;
		}
		else if ("beginTime".equals(name)) {
			return beginTime_;
		}
		else if ("endTime".equals(name)) {
			return endTime_;
		}
		else
				return "";
	}

	@Override
	public String call(String name, String id, String in, String dis, String json_str,
			String animation, String callback_http, String context) {
		// Only "setVid" has an effect, and the method returns null in every case; each "setVid"
		// call runs onCreate again and builds a new recognizer and dialog.
		if("setVid".equals(name)){
			onCreate(helper_getAndroidContext());
		}
		return null;
	}

	public void onCreate(Context context) {
		// 请勿在“=”与appid之间添加任何空字符或者转义符
		StringBuffer param = new StringBuffer();
		// For appid "abc" the finished string is "appid=abc,force_login=true".
		param.append("appid="+get("appid"));
		param.append(",");
		param.append("force_login=true");
		SpeechUtility.createUtility(context, param.toString());

		 mEngineType = "cloud";
		// Reset for each session so that the new dialog's dismiss listener can send the empty
		// answer again if no result arrives.
		mResultSent = false;
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		 mIatDialog = new RecognizerDialog(context, mInitListener);

		mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		setParam();
		boolean isShowDialog = true;  
		if (isShowDialog) {
			// 显示听写对话框
			mIatDialog.setListener(mRecognizerDialogListener);
			 mIatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				    @Override
				    public void onDismiss(DialogInterface arg0) {
				    	// Dismissing the dialog drops collected text and, if no result was sent
				    	// yet, sends an empty result to the page.
				    	mIatResults.clear();
				    	if (!mResultSent)
				    		setResult("");
				    	mIatDialog.dismiss();
				    }
			  });
			
			// 获取显示对话框
		    WindowManager m = ((Activity) context).getWindowManager();
		    Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度  
		     
		    // 设置对话框窗口属性
		    Window dialogWindow = mIatDialog.getWindow();  
		    WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
		    lp.alpha = 0.3f; // 透明度  
		    
		    // With bottom gravity, y lifts the window from the bottom edge; a 1920-pixel-high
		    // screen gives (int) 153.6 = 153 pixels.
		    lp.y = (int) (d.getHeight()*0.08); // 新位置Y坐标   距离底部的距离
		    dialogWindow.setAttributes(lp); 
		    dialogWindow.setGravity(Gravity.BOTTOM);
		    
		    // Shown only after the listeners and window attributes are in place.
		    mIatDialog.show();
		} else {
			// 不显示听写对话框
			ret = mIat.startListening(mRecognizerListener);
			if (ret != 0) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip("请开始说话...");
			}
		}
	}

	/**
	 * 听写监听需要的方法
	 * @param results
	 */
	private void printResult(RecognizerResult results) {
		String resultStr = getResultStr(results);
		// The map keeps each sn's text, so every callback sends the text so far.
		// Empty text sends nothing.
		if (!"".equals(resultStr)) {
			// With onclick "getResult" and text "it's", the script sent is getResult('it\'s');.
			String formScript = String.format("%s('%s');", get("onclick"), escapeJs(resultStr));
			helperCallJsScript(formScript);
			Log.i("XunfeiComponent", "2formScript=" + formScript);
		}
	}
	/**
	 * 转换成认识的文本
	 * @param results
	 * @return
	 */
	private String getResultStr(RecognizerResult results) {
		// The text comes from JsonParser, while sn is read separately from the same raw result
		// string.
		String text = JsonParser.parseIatResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString gives "" when the field is missing; if parsing throws, sn stays null; both
			// work as map keys.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A repeated sn replaces its text in place and keeps its position, while a new sn is
		// appended; after sn "1" to "hello " and sn "2" to "world", a revised sn "1" of "hi "
		// yields "hi world".
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		// LinkedHashMap iteration follows insertion order, so the pieces join in the order their
		// sn first arrived.
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		return resultBuffer.toString();
	}
	/**
	 * Reuses the single Toast built in onCreate, so it can only be called after onCreate.
	 */
	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter("params", null);
		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", "zh_cn");
		
		//设置开始时间 也是音频静音开始时间
		mIat.setParameter("vad_bos", get("beginTime"));
		//设置结束时间 也是音频静音的结束时间 是音频静音
		mIat.setParameter("vad_eos", get("endTime"));
		
		mIat.setParameter("asr_ptt", "0");
		
		// 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
		mIat.setParameter("asr_dwa", "1");
	}
	
	@Override
	public void onActivityResult(Integer requestCode, Object resultdata) {
		// resultdata must be an Intent or null; any other type throws ClassCastException here.
		Intent data = (Intent)resultdata;
		String formScript = "";
		Bundle bundle = data != null ? data.getExtras() : null;
		// Without data or extras, an empty script is still sent.
		if (bundle != null) {
			String xunfeiResult = bundle.getString("xunfeiResult");
			formScript = String.format("%s('%s');", get("onclick"), escapeJs(xunfeiResult));
			Log.i("XunfeiComponent", "0=========》formScript=" + formScript);
		}
		// The script is sent even when it is still the empty string.
		super.helper_callJsScript(formScript);	
	}
	
	/**
	 * Same as the other overload; resultCode is not used.
	 */
	@Override
	public void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
		String formScript = "";
		Bundle bundle = data != null ? data.getExtras() : null;
		if (bundle != null) {
			String xunfeiResult = bundle.getString("xunfeiResult");
			
			formScript = String.format("%s('%s');", get("onclick"), escapeJs(xunfeiResult));
			Log.i("ScanComponent", "1========@@formScript=" + formScript);
		}

		super.helper_callJsScript(formScript);	
	}
	
	private void setResult(String xunfeiResult) {
		// Set before the script is sent, so the dismiss listener can see it even if the dialog is
		// dismissed during the send.
		mResultSent = true;
		String formScript = String.format("%s('%s');", get("onclick"), escapeJs(xunfeiResult));
		Log.i("ScanComponent", "1========@@formScript=" + formScript);
		super.helper_callJsScript(formScript);	
	}
	
	/**
	 * Public pass-through to the base class helper; the boolean result is dropped.
	 */
	public void helperCallJsScript(String formScript){
		super.helper_callJsScript(formScript);
	}

	// 转义后放入js单引号字符串
	private static String escapeJs(String value) {
		// null passes through unchanged.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so that the backslashes added by the later replacements
		// are not doubled again; "a'b" becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n");
	}
}
