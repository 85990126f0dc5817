/*
 * Binds a list of SingleBean records to rows that show each record's destination phone number,
 * with the first row highlighted in red. Each row has a clear button that opens a confirmation
 * dialog: confirming passes the row's position to PreviewActivityContinuity.remodata, and
 * cancelling only shows a short toast. The layout and view ids are looked up by name at run time
 * through ResManager.
 */
package com.pelrofen.expressscanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvinex.PelrofenComponent.stub.ResManager;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; getCount and getItem read it directly, so it must be
	 * non-null.
	 */
	private List<SingleBean> list;
	private Context context;

	public OrderAdapter(List<SingleBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when earlier items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates the row layout on each call, with no parent view attached.
		View v = LayoutInflater
				.from(context)
				.inflate(
						ResManager
								.getInstance()
								.getResourcesIdentifier("R.layout.pelrofen_billno_item"),
						null);
		TextView tvTel = (TextView) v.findViewById(ResManager.getInstance()
				.getResourcesIdentifier("R.id.pelrofen_tvTel"));
		LinearLayout layLongUpdate = (LinearLayout) v
				.findViewById(ResManager.getInstance().getResourcesIdentifier(
						"R.id.pelrofen_layLongUpdate"));
		ImageButton ibClear = (ImageButton) v.findViewById(ResManager
				.getInstance().getResourcesIdentifier("R.id.pelrofen_ibClear"));
		final SingleBean order = list.get(position);
		tvTel.setText("手机:" + order.getDestTel());
		// The first row is highlighted, and other rows keep the layout's text color.
		if (position == 0) {
			tvTel.setTextColor(Color.RED);
		}
		ibClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("确认删除以下数据吗，删除的数据不可重新录入\n电话:"
						+ order.getDestTel());
				builder.setNeutralButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Uses the position captured when this row was bound; the removal
								// and any refresh happen in PreviewActivityContinuity.
								PreviewActivityContinuity.remodata(position);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(context, "取消删除",
										Toast.LENGTH_SHORT).show();
							}
						});
				builder.create().show();
			}
		});
		layLongUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return v;
	}
}
