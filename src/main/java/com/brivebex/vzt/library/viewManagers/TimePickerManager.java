/*
 * Controls a 24-hour TimePicker panel for editing a start or end time held as "HH:mm" strings.
 * setTime fills the picker from a string and shows the panel. getTime reads the picker back in the
 * same zero-padded form. isStart records which of the two times is being edited, for callers to
 * read back. Cancel hides the panel, and the panel consumes taps on itself.
 */
package com.brivebex.vzt.library.viewManagers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.EditableInfo;

public class TimePickerManager {
    private final TimePicker mTimePicker;
    private final ViewGroup mGroup;
    private boolean isStart;
    private static final String SPLIT = ":";

    public TimePickerManager(ViewGroup view, View.OnClickListener listener) {
        mTimePicker = view.findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(true);//24小时格式显示
        // The confirm listener is the caller's own; confirming does not hide the panel here.
        view.findViewById(R.id.tv_time_picker).setOnClickListener(listener);
        view.findViewById(R.id.tv_time_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gone();
            }
        });
        mGroup = view;
        // An empty listener makes the panel clickable, so taps on its background do not reach
        // views behind it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //空的方法体
            }
        });
    }

    public void setTime(boolean isStart, EditableInfo info) {
        this.isStart = isStart;
        // Picks the start or end time by the flag, then parses it and shows the panel through
        // setTime(String).
        String time = isStart ? info.getStartTime() : info.getEndTime();
        setTime(time);
    }


    public void gone() {
        mGroup.setVisibility(View.GONE);
    }


    /**
     * Hours are zero-padded to two digits, giving "HH:mm" whatever the display mode: 7 and 5 give
     * "07:05", 18 and 30 give "18:30".
     */
    public String getTime() {
        int hour = mTimePicker.getCurrentHour();
        int minute = mTimePicker.getCurrentMinute();
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append(0);
        }
        builder.append(hour).append(SPLIT);
        if (minute < 10) {
            builder.append(0);
        }
        builder.append(minute);
        return builder.toString();
    }


    public void setTime(String time) {
        // Expects at least two ":"-separated numeric parts. "08:15" gives hour 8 and minute 15.
        // Fewer parts throw ArrayIndexOutOfBoundsException, non-numeric parts throw
        // NumberFormatException, and any extra parts are ignored.
        String[] split = time.split(SPLIT);
        int hour = Integer.parseInt(split[0]);
        int min = Integer.parseInt(split[1]);

        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(min);
        mGroup.setVisibility(View.VISIBLE);
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        this.isStart = start;
    }

    public boolean isVisible() {
        return mGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * Changes only the picker's display; getTime still returns 24-hour text.
     */
    public void set24HourMode(boolean mode) {
        mTimePicker.setIs24HourView(mode);
    }
}
