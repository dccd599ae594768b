/*
 * Shows a time picker as a dialog whose minute wheel moves in fixed steps, and passes the chosen
 * time to a listener as a Date. IntervalTimePickerDialog_ binds the view fields and then calls
 * init(). init() builds the hour and minute lists, picks 24-hour or 12-hour mode from the device
 * setting and starts at 08:00. setTime() can then move the wheels, show() wraps the view in an
 * AlertDialog, and ok() turns the wheel indices back into a Date. The AM/PM choice lives in
 * isAmSelected, which the AM/PM wheel, setTime() and convertToDate() all share.
 */
package de.tellero.carnet.app.main.dialogs;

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

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.L;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntervalTimePickerDialog extends LinearLayout {

    /**
     * Looked up by value in whichever hour array is active; "08" sits at index 8 in both arrays,
     * so the start index is 8 in either mode.
     */
    private static final String defaultStartTimeHourOfDay = "08";

    private static final int PM_PICKER_INDEX = 1;
    private static final int AM_PICKER_INDEX = 0;


    /**
     * Index i stands for hour i of a half day, with "12" at index 0, so picker index 0 means
     * midnight with AM and noon with PM.
     */
    private final String[] amPMHourValues = {
            "12",
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
            "10",
            "11"
    };
    /**
     * Index equals hour of day, so the picker value can be set straight from Calendar.HOUR_OF_DAY.
     */
    private final String[] twentyFourHourValues = {
            "00",
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
            "10",
            "11",
            "12",
            "13",
            "14",
            "15",
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23"
    };

    /**
     * Clamped to 1..30 by the constructor; a step of 0 or less would keep the minute loop in
     * init() from ever ending.
     */
    private final int minuteInterval;
    TextView tvDialogHeadline;
    TextView amPmSpacer;
    NumberPicker numberPickerAmPm;
    NumberPicker numberPickerHour;
    NumberPicker numberPickerMinute;
    Button btnOk;
    Button btnCancel;
    int activeColor;
    int inactiveColor;
    /**
     * Only read in 12-hour mode. It is written by the AM/PM wheel listener, am(), pm() and
     * setTime(), and read by convertToDate().
     */
    private boolean isAmSelected;
    private boolean is24HourFormat;
    /**
     * Null until show() runs; ok() and cancel() call dismiss() on it, so show() must have been
     * called first.
     */
    private Dialog dialog;
    /**
     * Points at one of the two arrays above; hour wheel values are indices into it.
     */
    private String[] hourValues;
    /**
     * Two-digit minute labels from 00 up to the last multiple of minuteInterval below 60; minute
     * wheel values are indices into it.
     */
    private List<String> minuteValues;
    private OnTimeSetListener onTimeSetListener;

    public IntervalTimePickerDialog(Context context, int minuteInterval) {
        super(context);

        // Out-of-range steps are clamped, so 0 becomes 1 and 45 becomes 30, and the minute list
        // always has at least two entries.
        if (minuteInterval < 1) {
            this.minuteInterval = 1;
        } else if (minuteInterval > 30) {
            this.minuteInterval = 30;
        } else {
            this.minuteInterval = minuteInterval;
        }
    }

    /**
     * Needs every view field to be bound first. The 24-hour setting is read here, and setTime()
     * and convertToDate() follow the mode chosen at this point.
     */
    void init() {
        tvDialogHeadline.setText(R.string.Overall_Popup_SetTime);
        minuteValues = new ArrayList<>();
        // A step of 15 yields 00, 15, 30, 45; a step of 7 yields 00, 07, ..., 56, nine entries.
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
            // Keeps isAmSelected in line with the AM/PM wheel, which starts at index 0 (AM).
            am();
        }

        numberPickerHour.setWrapSelectorWheel(false);
        numberPickerHour.setDisplayedValues(hourValues);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setMaxValue(hourValues.length - 1);
        numberPickerHour.setWrapSelectorWheel(true);
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        numberPickerMinute.setWrapSelectorWheel(false);
        numberPickerMinute.setDisplayedValues(minuteValues.toArray(new String[0]));
        numberPickerMinute.setMinValue(0);
        // The last index is the number of entries minus 1. For example, a step of 15 gives 3,
        // which matches the four entries.
        numberPickerMinute.setMaxValue(minuteValues.size() - 1);
        numberPickerMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerMinute.setWrapSelectorWheel(true);

        final Resources resources = getResources();
        // Index 0 is AM and index 1 is PM, matching AM_PICKER_INDEX and PM_PICKER_INDEX; the wheel
        // is set up even in 24-hour mode, where it stays hidden.
        numberPickerAmPm.setDisplayedValues(new String[]{resources.getString(R.string.Overall_Units_50), resources.getString(R.string.Overall_Units_55)});
        numberPickerAmPm.setWrapSelectorWheel(false);
        numberPickerAmPm.setMinValue(0);
        numberPickerAmPm.setMaxValue(1);
        numberPickerAmPm.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerAmPm.setWrapSelectorWheel(true);
        // Only user scrolling reaches this listener, because NumberPicker.setValue() does not fire
        // it; setAmPmPicker() therefore relies on isAmSelected being set beforehand.
        numberPickerAmPm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setAmSelected(newVal == AM_PICKER_INDEX);
            }
        });

        customizePickerAppearance(numberPickerHour, numberPickerMinute, numberPickerAmPm);

        // set the start time when dialog is created
        int startTimeIndex = Arrays.asList(hourValues).indexOf(defaultStartTimeHourOfDay);
        setHourPicker(startTimeIndex);
        setMinutePicker(0);
    }

    // Tints the selection divider via reflection, as NumberPicker offers no public API for it
    private void customizePickerAppearance(NumberPicker... pickers) {
        for (NumberPicker picker : pickers) {
            try {
                Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
                selectionDivider.setAccessible(true);
                Drawable selectionDividerDrawable = (Drawable) selectionDivider.get(picker);

                // setTint exists only from API 21, so older devices keep the default divider. Any
                // failure, such as a missing field, is logged and the next picker is still tried.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selectionDividerDrawable.setTint(getResources().getColor(R.color.action_button_idle_end));
                }
            } catch (Exception e) {
                L.e(e, "Customizing picker appearance failed");
            }
        }
    }

    /**
     * Maps wheel indices back to labels and parses them; index 3 with a step of 15 gives "45". The
     * dialog is dismissed even when no listener is set.
     */
    void ok() {
        if (onTimeSetListener != null) {
            String hourAsString = hourValues[numberPickerHour.getValue()];
            String minuteAsString = minuteValues.get(numberPickerMinute.getValue());
            Integer hour = Integer.valueOf(hourAsString);
            Integer minute = Integer.valueOf(minuteAsString);
            Date date = convertToDate(hour, minute);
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

    /**
     * In 12-hour mode with a step of 15, 15:40 sets PM, hour index 3 (label "03") and minute index
     * 40 / 15 = 2 (label "30"); minutes are rounded down to the previous step.
     */
    public void setTime(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (is24HourFormat) {
            if (hour == 24) {
                setHourPicker(0);
            } else {
                setHourPicker(hour);
            }
        } else {
            // Noon and midnight both land on index 0, label "12", and only the AM/PM choice tells
            // them apart.
            if (hour >= 12) {
                pm();
                hour -= 12;
            } else {
                am();
            }
            setHourPicker(hour);

            // Moves the wheel from code without firing its listener, which is why pm() or am()
            // above set isAmSelected first.
            setAmPmPicker(isAmSelected);
        }

        int minutePickerIndex = minute / minuteInterval;
        setMinutePicker(minutePickerIndex);
    }

    public void setOnTimeSetListener(OnTimeSetListener onTimeSetListener) {
        this.onTimeSetListener = onTimeSetListener;
    }

    /**
     * Builds a new AlertDialog around this same view on each call; the window title is removed so
     * only the layout's own headline shows.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(this);
        dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void setAmSelected(boolean b) {
        isAmSelected = b;
    }

    private void setHourPicker(int index) {
        numberPickerHour.setValue(index);
    }

    private void setMinutePicker(int index) {
        numberPickerMinute.setValue(index);
    }

    private void setAmPmPicker(boolean isAm) {
        int index = isAm ? AM_PICKER_INDEX : PM_PICKER_INDEX; // index 0 = AM, index 1 = PM
        numberPickerAmPm.setValue(index);
    }

    /**
     * The date part and milliseconds come from the current moment; only hour, minute and second
     * are set.
     */
    private Date convertToDate(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, minute);
        if (!is24HourFormat) {
            if (isAmSelected) {
                calendar.set(Calendar.AM_PM, Calendar.AM);
            } else {
                calendar.set(Calendar.AM_PM, Calendar.PM);
            }
            // Calendar.HOUR runs 0..11, so label 12 maps to 0: 12 AM becomes 00:00 and 12 PM
            // becomes 12:00.
            calendar.set(Calendar.HOUR, hour == 12 ? 0 : hour);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        return calendar.getTime();
    }

    /**
     * Receives the chosen time from ok().
     */
    public interface OnTimeSetListener {
        void onTimeSet(Date time);
    }

}
