/*
 * Extends the platform date picker dialog so its title shows the chosen date, formatted by a
 * SimpleDateFormat pattern that defaults to year-month-day plus the weekday name. Every
 * constructor and every picker change call updateTitle, which writes the date into a shared
 * Calendar, formats it and splits it on dashes. In year-month mode, show() then searches the
 * dialog's views for the DatePicker and hides one inner child, taking a path chosen by API level.
 */
package com.welmerex.gaea.client.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.welmerex.gaea.client.base.GaeaMain;
import com.welmerex.gaea.client.os.ResMng;
import com.welmerex.gaea.client.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyDateDialog extends DatePickerDialog {
	private boolean isYearMonth_ = false;
	private Calendar mCalendar;
	private SimpleDateFormat mDateFormat;

	public MyDateDialog(Context context, int theme,
			DatePickerDialog.OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		// This constructor takes a 1-based month and shifts it to the 0-based value the picker and
		// Calendar use, so 3 becomes 2 for March; the other two constructors pass the month
		// through unchanged.
		super(context, theme, callBack, year, monthOfYear - 1, dayOfMonth);
		mCalendar = Calendar.getInstance();
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd-EEEE");
		updateTitle(year, monthOfYear - 1, dayOfMonth);
	}

	public MyDateDialog(Context context, int theme,
			DatePickerDialog.OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth, String format,
			boolean isYearMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		mCalendar = Calendar.getInstance();
		// A null or empty pattern falls back to the default four-part pattern.
		if (format != null && format.length() > 0)
			mDateFormat = new SimpleDateFormat(format);
		else
			mDateFormat = new SimpleDateFormat("yyyy-MM-dd-EEEE");
		this.isYearMonth_ = isYearMonth;
		updateTitle(year, monthOfYear, dayOfMonth);
	}

	public MyDateDialog(Context context,
			DatePickerDialog.OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		mCalendar = Calendar.getInstance();
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd-EEEE");
		updateTitle(year, monthOfYear, dayOfMonth);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		updateTitle(year, month, day);
	}

	/**
	 * Searches depth-first in child order and returns the first DatePicker found, or null when the
	 * group is null or holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
	
	// Deliberately skips the default stop handling.
	@Override
	protected void onStop() {
	}
	
	@Override
	public void show() {
		// Hiding runs after the dialog is shown, so the picker is already inside the window's view
		// tree.
		super.show();
		hidYearDay(this);
	}

	// In year-month mode, hides the day column of the date picker.
	private void hidYearDay(Dialog myDatePickerDialog) {
		try {
			if (true != this.isYearMonth_)
				return;

			int SDKVersion = 0;
			try {
				// Build.VERSION.SDK is a string; if it does not parse, the level stays 0 and the
				// pre-11 path is taken.
				SDKVersion = Integer.valueOf(Build.VERSION.SDK);
			} catch (NumberFormatException e) {
			}

			DatePicker dp = findDatePicker((ViewGroup) (myDatePickerDialog
					.getWindow().getDecorView()));
			if (dp != null) {
				// Levels 11 to 14 match neither branch, so nothing is hidden there; below 11 the
				// third child of the picker's first child is hidden, and above 14 it is the third
				// child one level deeper.
				if (SDKVersion < 11) {
					if (dp.getChildCount() > 0
							&& dp.getChildAt(0) instanceof ViewGroup) {
						ViewGroup linear = ((ViewGroup) dp.getChildAt(0));
						if (linear != null && linear.getChildCount() > 2) {
							View child = linear.getChildAt(2);
							if (child != null)
								child.setVisibility(View.GONE);
						}
					}
				} 
				else if (SDKVersion > 14) {
					if (dp.getChildCount() > 0
							&& dp.getChildAt(0) instanceof ViewGroup) {
						ViewGroup linear = (ViewGroup) dp.getChildAt(0);
						if (linear != null && linear.getChildCount() > 0
								&& linear.getChildAt(0) instanceof ViewGroup) {
							ViewGroup linear2 = (ViewGroup) linear.getChildAt(0);
							if (linear2 != null && linear2.getChildCount() > 2) {
								View child = linear2.getChildAt(2);
								if (child != null)
									child.setVisibility(View.GONE);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any failure while walking the views is only logged, and the dialog stays shown
			// unchanged.
			Log.e(e.getMessage());
		}
	}

	@SuppressWarnings("boxing")
	private void updateTitle(int year, int month, int day) {
		// The calendar starts at the current time and is reused, so only year, month and day
		// change between calls.
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, month);
		mCalendar.set(Calendar.DAY_OF_MONTH, day);
		String dateformat = mDateFormat.format(mCalendar.getTime());
		String[] weeks = dateformat.split("-");
		// Only a result with exactly four dash-separated parts is rebuilt; anything else, such as
		// a two-part year-month result, becomes the title as formatted.
		if (weeks.length == 4) {
			String week = weeks[3];
			// A single-digit weekday is mapped to its localized name
			if(week.length()<=1){
				// Values outside 1 to 7 keep the field as formatted; in this mapping 1 is Sunday
				// and 7 is Saturday.
				switch (Integer.valueOf(week)) {
				case 1:
					week = ResMng.getResString(
							"exmobi_mydatedialog_sunday",
							GaeaMain.getContext());
					break;
				case 2:
					week = ResMng.getResString(
							"exmobi_mydatedialog_monday",
							GaeaMain.getContext());
					break;
				case 3:
					week = ResMng.getResString(
							"exmobi_mydatedialog_tuesday",
							GaeaMain.getContext());
					break;
				case 4:
					week = ResMng.getResString(
							"exmobi_mydatedialog_wednesday",
							GaeaMain.getContext());
					break;
				case 5:
					week = ResMng.getResString(
							"exmobi_mydatedialog_thursday",
							GaeaMain.getContext());
					break;
				case 6:
					week = ResMng.getResString(
							"exmobi_mydatedialog_friday",
							GaeaMain.getContext());
					break;
				case 7:
					week = ResMng.getResString(
							"exmobi_mydatedialog_saturday",
							GaeaMain.getContext());
					break;
			}
			}
			// The weekday is joined to the date by two spaces instead of a dash.
			dateformat = weeks[0]+"-"+weeks[1]+"-"+weeks[2]+"  "+week;
			this.setTitle(dateformat);
		}else{
			this.setTitle(dateformat);
		}
	}
}
