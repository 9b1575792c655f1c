/*
 * Builds the picker in code: a white column with an OK button above a frame holding two weighted
 * panels of WheelViews and an overlaid divider, shown at the bottom of a full-width window. Each
 * wheel is backed by a NumberAdapter over an integer range, so a wheel index maps to a value by
 * adding the range start. Year and month changes rebuild the day range, and confirm reads the
 * current indexes, converts them and dismisses.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;

import java.util.Calendar;

/**
 * Bottom picker dialog with wheel columns: year, month and day in the left panel, hour and minute
 * in the right one. OK hands the picked year, month (1-12) and day to the listener in date mode,
 * otherwise hour, minute and 0.
 */
public final class TimePickerContainer extends Dialog {
	private static final int FIRST_YEAR = 1900;

	float panelHeight;
	LinearLayout leftPanel;
	LinearLayout rightPanel;
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final WheelView hourWheel;
	private final WheelView minuteWheel;
	private final View divider;
	private final int lastYear;
	private boolean dateMode;
	private OnTimeChangedListener listener;

	public TimePickerContainer(Activity activity, int year, int month, int day, int hour, int minute) {
		super(activity, R.style.transcutestyle);
		// The year range ends at the later of the requested year and the current year, e.g. 2030
		// requested in 2024 gives 1900-2030, 131 entries.
		lastYear = Math.max(year, Calendar.getInstance().get(Calendar.YEAR));
		yearWheel = new WheelView(activity);
		yearWheel.setAdapter(new NumberAdapter(FIRST_YEAR, lastYear, "%d"));
		monthWheel = new WheelView(activity);
		monthWheel.setAdapter(new NumberAdapter(1, 12, "%02d"));
		dayWheel = new WheelView(activity);
		hourWheel = new WheelView(activity);
		hourWheel.setAdapter(new NumberAdapter(0, 23, "%02d"));
		// Hour and minute wrap around; the date wheels do not.
		hourWheel.isCyclic = true;
		minuteWheel = new WheelView(activity);
		minuteWheel.setAdapter(new NumberAdapter(0, 59, "%02d"));
		minuteWheel.isCyclic = true;
		Runnable dayUpdater = new Runnable() {
			@Override
			public void run() {
				updateDays();
			}
		};
		// Either change rebuilds the day range for the new month, so 31 days become 30 or 28/29 as
		// needed.
		yearWheel.setChangeListener(dayUpdater);
		monthWheel.setChangeListener(dayUpdater);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		TextView okView = new TextView(activity);
		okView.setText(R.string.ok);
		okView.setGravity(Gravity.END);
		int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
		okView.setPadding(padding, padding, padding, padding);
		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		root.addView(okView);
		FrameLayout wheels = new FrameLayout(activity);
		LinearLayout panels = new LinearLayout(activity);
		leftPanel = new LinearLayout(activity);
		rightPanel = new LinearLayout(activity);
		addColumn(leftPanel, yearWheel);
		addColumn(leftPanel, monthWheel);
		addColumn(leftPanel, dayWheel);
		addColumn(rightPanel, hourWheel);
		addColumn(rightPanel, minuteWheel);
		panels.addView(leftPanel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
		panels.addView(rightPanel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
		wheels.addView(panels);
		// Height of five wheel items; the divider overlay is given this height so it covers the
		// wheel area.
		panelHeight = yearWheel.getItemHeight() * 5;
		divider = new WheelDividerView(activity, 0);
		wheels.addView(divider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) panelHeight));
		root.addView(wheels);
		setContentView(root);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);

		// All adapters are set before these calls, as setDate reads the year and month wheels to
		// size the day wheel.
		setDate(year, month, day);
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
	}

	private static void addColumn(LinearLayout panel, WheelView wheel) {
		panel.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	public final void setOnTimeChangedListener(OnTimeChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the date columns are shown and OK reports year, month and day.
	 */
	public final void setDateMode() {
		dateMode = true;
	}

	public final TimePickerContainer hideHour() {
		hourWheel.setVisibility(View.GONE);
		return this;
	}

	public final TimePickerContainer hideMinute() {
		minuteWheel.setVisibility(View.GONE);
		return this;
	}

	public final TimePickerContainer hideDivider() {
		divider.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Lays the columns out again after columns were hidden: a panel with no column left is hidden
	 * and the other one takes the full width.
	 */
	public final void refreshColumns() {
		// With no date mode and no column hidden, timeShown is true, so only the time panel stays;
		// the date panel comes back in date mode or when both time wheels are hidden. setDateMode
		// alone changes no view until this runs.
		boolean timeShown = !dateMode && (hourWheel.getVisibility() == View.VISIBLE || minuteWheel.getVisibility() == View.VISIBLE);
		rightPanel.setVisibility(timeShown ? View.VISIBLE : View.GONE);
		leftPanel.setVisibility(dateMode || !timeShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * month is 1-12.
	 */
	public final void setDate(int year, int month, int day) {
		// Indexes are offsets from each range start: year 2024 becomes index 124 and month 2 index
		// 1.
		yearWheel.setCurrentItem(year - FIRST_YEAR);
		monthWheel.setCurrentItem(month - 1);
		// Days are rebuilt before the day is set, so the day lands on the adapter for the chosen
		// month.
		updateDays();
		dayWheel.setCurrentItem(day - 1);
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar months are 0-based, which matches the month wheel index; clear() drops the
		// current time fields first, e.g. index 1 in 2024 sets 1 Feb 2024 and getActualMaximum
		// gives 29.
		calendar.set(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		dayWheel.setAdapter(new NumberAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
	}

	private void confirm() {
		if (listener != null) {
			if (dateMode) {
				listener.onTimeChanged(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1,
						dayWheel.getCurrentItem() + 1);
			} else {
				listener.onTimeChanged(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), 0);
			}
		}
		// The dialog closes on OK even when no listener is set.
		dismiss();
	}

	private static final class NumberAdapter implements WheelAdapter {
		private final int first;
		private final int last;
		private final String format;

		NumberAdapter(int first, int last, String format) {
			this.first = first;
			this.last = last;
			this.format = format;
		}

		@Override
		public int getItemCount() {
			// Inclusive range: 1 to 12 gives 12 items, and getMaxIndex 11.
			return last - first + 1;
		}

		@Override
		public String getItem(int index) {
			// Formats the value, e.g. "%02d" with first 1 and index 4 gives "05".
			return String.format(format, first + index);
		}

		@Override
		public int getMaxIndex() {
			return getItemCount() - 1;
		}
	}
}
