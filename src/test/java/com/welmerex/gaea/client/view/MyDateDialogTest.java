/*
 * Tests MyDateDialog under Robolectric. The tests check the title text built from the date and an
 * optional pattern, the constructor that takes a one-based month, and the year-month mode, which
 * hides one picker column once the dialog is shown.
 */
package com.welmerex.gaea.client.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDateDialogTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static String title(MyDateDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	// The day, month and year columns of a spinner-style picker, in their shown order.
	private static ViewGroup columns(MyDateDialog dialog) {
		// Uses the spinner layout that THEME_HOLO_LIGHT gives the DatePicker, and the first child
		// of its first child.
		return (ViewGroup) ((ViewGroup) dialog.getDatePicker().getChildAt(0)).getChildAt(0);
	}

	@Test
	public void titleShowsTheDateAndItsWeekday() {
		// Month 11 is zero-based here, so the date is 14 December 2026.
		MyDateDialog dialog = new MyDateDialog(context, null, 2026, 11, 14);
		assertEquals("2026-12-14  Monday", title(dialog));
		// onDateChanged rebuilds the title for the new date.
		dialog.onDateChanged(dialog.getDatePicker(), 2027, 0, 1);
		assertEquals("2027-01-01  Friday", title(dialog));
	}

	@Test
	public void titlePatterns() {
		assertEquals("2026/12/14", title(new MyDateDialog(context, 0, null, 2026, 11, 14, "yyyy/MM/dd", false)));
		// The JVM's "u" counts from Monday = 1, the dialog from Sunday = 1.
		assertEquals("2026-12-14  星期日", title(new MyDateDialog(context, 0, null, 2026, 11, 14, "yyyy-MM-dd-u", false)));
	}

	@Test
	public void oneBasedMonthConstructor() {
		// This constructor takes the month one-based: 12 is stored in the picker as 11.
		MyDateDialog dialog = new MyDateDialog(context, 0, null, 2026, 12, 14);
		assertEquals(11, dialog.getDatePicker().getMonth());
		assertEquals("2026-12-14  Monday", title(dialog));
	}

	@Test
	public void yearMonthModeHidesTheThirdColumnWhenShown() {
		MyDateDialog yearMonth = new MyDateDialog(context, AlertDialog.THEME_HOLO_LIGHT, null, 2026, 11, 14, null, true);
		yearMonth.show();
		// The column is checked after show(), because the hiding is expected only once the dialog
		// is shown.
		assertEquals(View.GONE, columns(yearMonth).getChildAt(2).getVisibility());

		MyDateDialog plain = new MyDateDialog(context, AlertDialog.THEME_HOLO_LIGHT, null, 2026, 12, 14);
		plain.show();
		for (int i = 0; i < 3; i++)
			assertEquals(View.VISIBLE, columns(plain).getChildAt(i).getVisibility());
	}
}
