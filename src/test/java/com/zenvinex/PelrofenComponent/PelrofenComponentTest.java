/*
 * Tests the scanner through its host activity under Robolectric. Setup starts the host, which
 * starts the scanner for a result, and then builds the scanner from that same intent. The tests
 * feed text frames into the scanner and check the rows, the delete dialog, and the result. When
 * the result goes back to the host, it becomes a getResult script, which PageScripts reads from
 * the log. Other tests cover the component factory, helpers whose peer lacks them, and
 * ResManager's lookups.
 */
package com.zenvinex.PelrofenComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;

import com.exmobi.applguin.PageScripts;
import com.pelrofen.expressscanner.PreviewActivityContinuity;
import com.pelrofen.expressscanner.SingleBean;
import com.zenvinex.PelrofenComponent.stub.ComponentContext;
import com.zenvinex.PelrofenComponent.stub.ResManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PelrofenComponentTest {
	private PelrofenComponentActivity host;
	private IntentForResult scan;
	private PreviewActivityContinuity scanner;
	private ListView list;

	@Before
	public void startScan() {
		// setupActivity runs the host through resume, so it has already asked for the scan.
		host = Robolectric.setupActivity(PelrofenComponentActivity.class);
		scan = shadowOf(host).getNextStartedActivityForResult();
		// Building the scanner with the host's own intent makes the later receiveResult match the
		// request.
		scanner = Robolectric.buildActivity(PreviewActivityContinuity.class, scan.intent).setup().get();
		list = (ListView) scanner.findViewById(id("R.id.pelrofen_lvTel"));
	}

	private static int id(String tag) {
		return ResManager.getInstance().getResourcesIdentifier(tag);
	}

	// The waybill recognizer stand-in reads a frame's bytes as its text.
	private void frame(String waybill) {
		// The camera argument is null because onPreviewFrame does not use it.
		scanner.onPreviewFrame(waybill.getBytes(StandardCharsets.UTF_8), null);
	}

	private String row(int position) {
		return ((SingleBean) list.getAdapter().getItem(position)).getDestTel();
	}

	private AlertDialog askDelete(int position) {
		// Building a fresh row and clicking its clear button opens the confirm dialog, which is
		// then fetched as the latest AlertDialog.
		list.getAdapter().getView(position, null, list).findViewById(id("R.id.pelrofen_ibClear")).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void scannedNumbersReachThePageNewestFirst() {
		assertEquals(100, scan.requestCode);
		assertEquals("YOUR_APP_KEY", scan.intent.getStringExtra("appkey"));

		frame("收件人 张三 13800138000");
		// The 13-digit waybill number is not taken, so the count is 2 and not 3.
		frame("电话: 13900139000, 单号 1234567890123");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("13900139000", row(0));

		scanner.findViewById(id("R.id.pelrofen_btnFinish")).performClick();
		assertTrue(scanner.isFinishing());
		ShadowActivity result = shadowOf(scanner);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		// The scanner's result is handed back to the host, as Android would, and the host turns it
		// into the page script.
		shadowOf(host).receiveResult(scan.intent, result.getResultCode(), result.getResultIntent());
		assertEquals("getResult('13900139000,13800138000');", PageScripts.last());
	}

	@Test
	public void deleteAsksFirstAndNoNumberIsEnteredTwice() {
		// The repeat within the first frame and the repeat in the third frame both add nothing,
		// leaving two rows.
		frame("13800138000 13800138000");
		frame("13900139000");
		frame("13800138000");
		assertEquals(2, list.getAdapter().getCount());

		AlertDialog ask = askDelete(0);
		assertTrue(ask.isShowing());
		assertEquals(2, list.getAdapter().getCount());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the dialog posted, such as the toast, before the row count is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("取消删除", ShadowToast.getTextOfLatestToast());

		// The neutral button confirms the delete. Row 0 was 13900139000, the newest, so
		// 13800138000 is left.
		askDelete(0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("13800138000", row(0));

		// The deleted number is still remembered, so scanning it again adds no row.
		frame("13900139000");
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void resultIsEscapedForTheScript() {
		shadowOf(host).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "a'b\nc"));
		// The apostrophe and the newline are escaped inside the single-quoted argument.
		assertEquals("getResult('a\\'b\\nc');", PageScripts.last());
	}

	@Test
	public void backingOutOfTheScannerSendsAnEmptyScript() {
		// A cancelled scan logs an empty script, not a getResult call.
		shadowOf(host).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
		assertEquals("", PageScripts.last());
	}

	@Test
	public void factoryGivesNullForAnotherType() {
		assertNull(new ComponentFactory().createComponent("XunfeiComponent"));
	}

	@Test
	public void helpersFailSoftWhenThePeerLacksThem() {
		PelrofenComponent component = new PelrofenComponent();
		// A plain Object peer has none of the helper_ methods, so each helper returns null, false
		// or "".
		component._sys_initComponent(new ComponentContext(new Object(), "app", host));
		assertNull(component.helper_getImage("res:a.png"));
		assertNull(component.helper_getCacheItem("key"));
		assertFalse(component.helper_callJsScript("f();"));
		assertEquals("", component.helper_getValue());
	}

	@Test
	public void resManagerFindsIdsAndLoadsImagesFromTheAppFolder() throws Exception {
		ResManager res = ResManager.getInstance();
		assertTrue(id("R.layout.pelrofen_billno_item") != 0);
		// Names need the "R.type.name" form; a missing prefix or an extra dot gives 0.
		assertEquals(0, res.getResourcesIdentifier("pelrofen_billno_item"));
		assertEquals(0, res.getResourcesIdentifier("R.layout.pelrofen.billno"));

		assertNull(res.getResource("res:icon.png"));
		// "res:icon.png" resolves into this folder under external storage; there is no image until
		// the PNG is written.
		File icon = new File(Environment.getExternalStorageDirectory(), "Exmobi/apps/newclientapp/icon.png");
		icon.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(icon);
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertNotNull(res.getResource("res:icon.png"));
	}
}
