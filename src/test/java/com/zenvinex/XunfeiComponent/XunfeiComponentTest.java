/*
 * Tests the speech component through its host activity under Robolectric. Setup idles the main
 * looper so that the posted recognizer init runs and the recognition dialog appears. say() types
 * words into the dialog's text field and presses its button. The tests check the window's look,
 * the getResult scripts sent for the words, JsonParser, escaping of activity results, the factory,
 * and helpers whose peer lacks them.
 */
package com.zenvinex.XunfeiComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.exmobi.applguin.PageScripts;
import com.zenvinex.XunfeiComponent.stub.ComponentContext;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XunfeiComponentTest {
	private XunfeiComponentActivity host;
	private Dialog dialog;

	@Before
	public void startListening() {
		host = Robolectric.setupActivity(XunfeiComponentActivity.class);
		// createRecognizer posts onInit, so the dialog shows only after the looper runs.
		ShadowLooper.idleMainLooper();
		dialog = ShadowDialog.getLatestDialog();
	}

	// The speech SDK stand-in's dialog: a text field for what is said, then its button.
	private void say(String words) {
		// The dialog's content layout holds the text field at index 0 and the button at index 1.
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText(words);
		layout.getChildAt(1).performClick();
		// Runs the result handling, which may be posted, before the test checks the scripts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void spokenWordsReachThePage() {
		assertTrue(dialog.isShowing());
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog is partly transparent and placed at the bottom of the screen.
		assertEquals(0.3f, lp.alpha, 0.001f);
		assertEquals(Gravity.BOTTOM, lp.gravity);

		// Each word is a result; the page gets the text so far, then the whole text once, and no '' after it.
		say("今天 天气 很好");
		// Three words give three results numbered sn 1 to 3, with only the third marked last.
		assertEquals(Arrays.asList("getResult('今天');", "getResult('今天天气');", "getResult('今天天气很好');"),
				PageScripts.called());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noSpeechSendsEmptyText() {
		// Empty text makes the dialog report a no-speech error, which still sends an empty
		// getResult to the page.
		say("");
		assertEquals("getResult('');", PageScripts.last());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void parseIatResultTakesEachWordsFirstCandidate() {
		// Only the first "w" in each "cw" is kept, so the second candidate is dropped.
		assertEquals("你好世界", JsonParser.parseIatResult("{\"sn\":1,\"ls\":true,\"ws\":["
				+ "{\"cw\":[{\"w\":\"你好\"},{\"w\":\"妮好\"}]},{\"cw\":[{\"w\":\"世界\"}]}]}"));
		// Text that is not JSON gives "", not an exception.
		assertEquals("", JsonParser.parseIatResult("你好"));
	}

	@Test
	public void activityResultIsEscapedForTheScript() {
		// host.com is the host's component peer. Its onActivityResult passes the "xunfeiResult"
		// extra to the page, escaped.
		host.com.onActivityResult(1, new Intent().putExtra("xunfeiResult", "it's"));
		assertEquals("getResult('it\\'s');", PageScripts.last());
		// A null intent logs an empty script.
		host.com.onActivityResult(1, null);
		assertEquals("", PageScripts.last());
	}

	@Test
	public void factoryGivesNullForAnotherType() {
		assertNull(new ComponentFactory().createComponent("PelrofenComponent"));
	}

	@Test
	public void helpersFailSoftWhenThePeerLacksThem() {
		XunfeiComponent component = new XunfeiComponent();
		component._sys_initComponent(new ComponentContext(new Object(), "app", host));
		// With no helper_getRealpathOfUri on the peer, the path is null.
		assertNull(component.helper_getRealpathOfUri("res:a.png"));
		assertFalse(component.helper_callJsScript("f();"));
		assertEquals("", component.helper_getValue());
	}
}
