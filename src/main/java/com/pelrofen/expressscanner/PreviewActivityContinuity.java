/*
 * Reads phone numbers from camera frames. Each preview frame goes to WaybillRecognizer.recognize,
 * and the text that comes back is scanned with MOBILE. Each number not seen before in this scan
 * goes to the top of the list that OrderAdapter shows. The camera exists only between onResume and
 * onPause. The preview starts only once both the camera and the surface exist, whichever of the
 * two comes last. The static current field lets remodata reach the open screen's list.
 */
package com.pelrofen.expressscanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.waybillocr.WaybillRecognizer;
import com.zenvinex.PelrofenComponent.stub.ResManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scanner screen: reads the camera's preview frames for mobile numbers and lists them newest
 * first. Finishing returns the listed numbers, joined by ",", as the extra "result".
 */
public class PreviewActivityContinuity extends Activity implements Camera.PreviewCallback,
		SurfaceHolder.Callback {
	private static final String TAG = "PreviewActivity";
	// 11 digits beginning with 1, not part of a longer run of digits
	private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1\\d{10}(?!\\d)");

	/**
	 * Set in onCreate and cleared in onDestroy. remodata dereferences it, so remodata needs a
	 * screen to be open.
	 */
	private static PreviewActivityContinuity current;

	/**
	 * Newest first. After each change here, adapter.notifyDataSetChanged is called so the ListView
	 * redraws.
	 */
	private final List<SingleBean> list = new ArrayList<SingleBean>();
	// Every number met in this scan, deleted ones too, so that none is entered again.
	private final Set<String> met = new HashSet<String>();
	private OrderAdapter adapter;
	private SurfaceHolder holder;
	/**
	 * Paired with camera != null. startPreview runs from onResume or from surfaceCreated,
	 * whichever finds the other one already set.
	 */
	private boolean surfaceReady = false;
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResManager res = ResManager.getInstance();
		setContentView(res.getResourcesIdentifier("R.layout.pelrofen_preview"));
		holder = ((SurfaceView) findViewById(res.getResourcesIdentifier("R.id.pelrofen_svPreview"))).getHolder();
		holder.addCallback(this);
		adapter = new OrderAdapter(list, this);
		((ListView) findViewById(res.getResourcesIdentifier("R.id.pelrofen_lvTel"))).setAdapter(adapter);
		findViewById(res.getResourcesIdentifier("R.id.pelrofen_btnFinish")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finishScan();
					}
				});
		// Points remodata at this screen.
		current = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		// After a pause the surface usually still exists, so the preview restarts here. On first
		// start, surfaceCreated starts it instead.
		if (surfaceReady)
			startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The callback is cleared before release so that no frame arrives for a freed camera.
		// Setting the field to null tells surfaceCreated not to start a preview.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if no newer screen has taken the field, so an older instance's destroy
		// leaves the newer one reachable.
		if (current == this)
			current = null;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "Can not start the camera preview", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceReady = true;
		if (camera != null)
			startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Only the flag is reset here; the preview itself is stopped in onPause.
		surfaceReady = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The lookarounds reject longer digit runs. For "电话: 13900139000, 单号 1234567890123" only
		// 13900139000 matches, because the 13-digit run has digits on both sides of any 11 digits
		// inside it.
		Matcher m = MOBILE.matcher(WaybillRecognizer.recognize(data));
		boolean added = false;
		while (m.find()) {
			// A false return skips duplicates. "13800138000 13800138000" in one frame gives one
			// row, and a later frame with the same number gives none.
			if (met.add(m.group())) {
				SingleBean bean = new SingleBean();
				bean.setDestTel(m.group());
				// Inserting at 0 puts later matches of the same frame above earlier ones.
				list.add(0, bean);
				added = true;
			}
		}
		// The adapter is notified only on a change, not on every frame.
		if (added)
			adapter.notifyDataSetChanged();
	}

	/** Removes the row at that position from the open screen's list. */
	public static void remodata(int position) {
		// The number stays in met, so scanning it again does not bring the row back. A position
		// outside the list throws IndexOutOfBoundsException.
		current.list.remove(position);
		current.adapter.notifyDataSetChanged();
	}

	private void finishScan() {
		StringBuilder result = new StringBuilder();
		// The numbers are joined in list order, newest first. For example, [13900139000,
		// 13800138000] gives "13900139000,13800138000", and an empty list gives "".
		for (SingleBean bean : list) {
			if (result.length() > 0)
				result.append(",");
			result.append(bean.getDestTel());
		}
		setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
		finish();
	}
}
