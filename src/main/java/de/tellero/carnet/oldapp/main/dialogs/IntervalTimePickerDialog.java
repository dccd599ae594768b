/*
 * Shows an hour and minute picker whose minute wheel steps by a fixed interval, and reports the
 * picked time as a Date. The view fields are bound from outside, and then init() fills the wheels
 * for the device's 12- or 24-hour setting and selects 08:00. setTime() may then preselect another
 * time. show() wraps the view in an AlertDialog, and ok() reads both wheels plus the AM/PM state
 * kept in isAmSelected, builds a Date for today and hands it to the listener before dismissing.
 */
package de.tellero.carnet.oldapp.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.L;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntervalTimePickerDialog extends LinearLayout {

	private static final int AM_PICKER_INDEX = 0;

	private static final String defaultStartTimeHourOfDay = "08";

	private static final int PM_PICKER_INDEX = 1;

	/**
	 * Index 0 shows 12, so for hours 1 to 11 the wheel index equals the hour, and index 8 is 08 in
	 * both hour arrays.
	 */
	private final String[] amPMHourValues = { "12", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11" };

	/**
	 * These view fields are assigned from outside this class and stay null until then; init() and
	 * every picker method need them set.
	 */
	NumberPicker numberPickerAmPm;

	View amPmSpacer;

	Button btnCancel;

	Button btnOk;

	NumberPicker numberPickerHour;

	NumberPicker numberPickerMinute;

	TextView tvDialogHeadline;

	@ColorInt
	int activeColor;

	@ColorInt
	int inactiveColor;

	private Dialog dialog;

	/**
	 * Only read in 12-hour mode, where true means AM; it is changed by the AM/PM wheel's listener
	 * and by setTime(), never read back from the wheel itself.
	 */
	private boolean isAmSelected;

	private boolean is24HourFormat;

	private String[] hourValues;

	private List<String> minuteValues;

	/**
	 * Clamped to 1..30 by the constructor, so the minute wheel has between 2 entries (step 30: 00,
	 * 30) and 60 entries (step 1).
	 */
	private final int minuteInterval;

	private OnTimeSetListener onTimeSetListener;

	private final String[] twentyFourHourValues = { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
			"16", "17", "18", "19", "20", "21", "22", "23" };

	public IntervalTimePickerDialog(final Context context, final int minuteInterval) {
		super(context);
		// Out-of-range steps are clamped rather than rejected: 0 becomes 1 and 45 becomes 30.
		if (minuteInterval < 1) {
			this.minuteInterval = 1;
		} else if (minuteInterval > 30) {
			this.minuteInterval = 30;
		} else {
			this.minuteInterval = minuteInterval;
		}
	}

	/**
	 * Must run once the view fields are bound, since every step here touches them.
	 */
	void init() {
		tvDialogHeadline.setText(R.string.Overall_Popup_SetTime);

		minuteValues = new ArrayList<>();
		// Counts up from 0 while below 60, so a step of 7 gives 00, 07, ... 56, nine entries, and
		// the step need not divide the hour evenly.
		for (int i = 0; i < 60; i += minuteInterval) {
			minuteValues.add(String.format("%02d", i));
		}

		is24HourFormat = DateFormat.is24HourFormat(getContext());
		if (is24HourFormat) {
			hourValues = twentyFourHourValues;
			amPmSpacer.setVisibility(View.GONE);
			numberPickerAmPm.setVisibility(View.GONE);
		} else {
			hourValues = amPMHourValues;
			amPmSpacer.setVisibility(View.VISIBLE);
			numberPickerAmPm.setVisibility(View.VISIBLE);
			// Starts the 12-hour state on AM, matching the AM/PM wheel's first index.
			am();
		}
		numberPickerHour.setWrapSelectorWheel(false);
		numberPickerHour.setDisplayedValues(hourValues);
		numberPickerHour.setMinValue(0);
		numberPickerHour.setMaxValue(hourValues.length - 1);
		numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPickerMinute.setWrapSelectorWheel(false);
		numberPickerMinute.setDisplayedValues(minuteValues.toArray(new String[] {}));
		numberPickerMinute.setMinValue(0);
		// The last index is the number of entries minus 1: 3 for a step of 15 (00, 15, 30, 45).
		numberPickerMinute.setMaxValue(minuteValues.size() - 1);
		numberPickerMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		final Resources resources = getResources();
		// Index 0 of this wheel is treated as AM and index 1 as PM, both by the listener below and
		// by setAmPmPicker().
		numberPickerAmPm.setDisplayedValues(new String[] { resources.getString(R.string.Overall_Units_50), resources.getString(R.string.Overall_Units_55) });
		numberPickerAmPm.setWrapSelectorWheel(false);
		numberPickerAmPm.setMinValue(0);
		numberPickerAmPm.setMaxValue(1);
		numberPickerAmPm.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		numberPickerAmPm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setAmSelected(newVal == 0);
			}
		});
		customizePickerAppearance(numberPickerHour, numberPickerMinute, numberPickerAmPm);

		// Both hour arrays hold 08 at index 8, so the wheel starts on 8 o'clock (AM in 12-hour
		// mode) and on minute index 0, which is 00.
		int hourPickerIndex = Arrays.asList(hourValues).indexOf(defaultStartTimeHourOfDay);
		setHourPicker(hourPickerIndex);
		setMinutePicker(0);
	}

	// Tints the private selection divider of each picker via reflection.
	private void customizePickerAppearance(final NumberPicker... pickers) {
		for (final NumberPicker picker : pickers) {
			try {
				Field fDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
				fDivider.setAccessible(true);
				Drawable divider = (Drawable) fDivider.get(picker);
				// setTint exists only from Lollipop on, so older devices keep the default divider
				// color.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					@ColorInt final int accentColor = getResources().getColor(R.color.action_button_idle_end);
					divider.setTint(accentColor);
				}

			} catch (final Exception e) {
				// Any failure, such as the field being absent, is logged and that picker is left
				// as it is before the loop moves on.
				L.e(e, "Customizing picker appearance failed");
			}
		}
	}

	/**
	 * Maps each wheel index back to its shown text and parses it, so hour index 0 in 12-hour mode
	 * yields 12, which convertToDate() turns into hour 0 of the chosen half. dialog is set only by
	 * show(), so show() must come before ok() or cancel(). Without a listener the dialog is simply
	 * dismissed.
	 */
	void ok() {
		if (onTimeSetListener != null) {
			final String hourAsString = hourValues[numberPickerHour.getValue()];
			final String minuteAsString = minuteValues.get(numberPickerMinute.getValue());

			final Integer hour = Integer.valueOf(hourAsString);
			final Integer minute = Integer.valueOf(minuteAsString);
			final Date date = convertToDate(hour, minute);

			onTimeSetListener.onTimeSet(date);
		}
		dialog.dismiss();
	}

	void cancel() {
		dialog.dismiss();
	}

	void pm() {
		setAmSelected(false);
	}

	void am() {
		setAmSelected(true);
	}

	public void setTime(final Date time) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);

		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);

		if (is24HourFormat) {
			if (hour == 24) {
				setHourPicker(0);
			} else {
				setHourPicker(hour);
			}
		} else {
			// Example: 13:37 selects PM and hour index 1 (01); 0:xx selects AM and index 0, shown
			// as 12.
			if (hour >= 12) {
				pm();
				setHourPicker(hour - 12);
			} else {
				am();
				setHourPicker(hour);
			}
			// The wheel is moved explicitly because changing isAmSelected alone leaves the visible
			// AM/PM wheel where it was.
			setAmPmPicker(isAmSelected);
		}

		// Integer division rounds down to the previous step: 37 minutes with a step of 15 gives
		// index 2, which is 30.
		setMinutePicker(minute / minuteInterval);
	}

	public void setOnTimeSetListener(final OnTimeSetListener onTimeSetListener) {
		this.onTimeSetListener = onTimeSetListener;
	}

	public void show() {
		// A new dialog wraps this view on each call; ok() and cancel() dismiss the one built last.
		dialog = new AlertDialog.Builder(getContext()).setView(this).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	private void setAmSelected(boolean amSelected) {
		isAmSelected = amSelected;
	}

	private void setHourPicker(final int hourPickerIndex) {
		numberPickerHour.setValue(hourPickerIndex);
	}

	private void setMinutePicker(int minute) {
		numberPickerMinute.setValue(minute);
	}

	private void setAmPmPicker(boolean isAm) {
		numberPickerAmPm.setValue(isAm ? AM_PICKER_INDEX : PM_PICKER_INDEX);
	}

	/**
	 * Starts from the current date and time, so only seconds, minutes and hour are replaced and
	 * the day stays today.
	 */
	private Date convertToDate(final int hour, final int minute) {
		final Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, minute);
		if (!is24HourFormat) {
			if (isAmSelected) {
				calendar.set(Calendar.AM_PM, Calendar.AM);
			} else {
				calendar.set(Calendar.AM_PM, Calendar.PM);
			}
			// Calendar.HOUR runs 0 to 11, so the shown 12 maps to 0: 12 AM gives 00:xx and 12 PM
			// gives 12:xx.
			calendar.set(Calendar.HOUR, hour == 12 ? 0 : hour);
		} else {
			calendar.set(Calendar.HOUR_OF_DAY, hour);
		}
		return calendar.getTime();
	}

	public interface OnTimeSetListener {
		void onTimeSet(Date date);
	}
}
