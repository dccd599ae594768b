/*
 * Holds one log entry: a start time and message with Gson names StartTime and Msg, plus an id, a
 * type and a checked flag for the list UI. A new bean gets a unique id and the formatted time of
 * its creation, and LogRepository overwrites both with stored values when it reads rows back.
 */
package com.brivebex.vzt.library.logger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brivebex.vzt.library.util.TimeUtils;

import java.util.Date;

public class LogBean {
    @SerializedName("StartTime")
    private String mStartTime;
    @Expose(serialize = false)
    private long mId;
    @SerializedName("Msg")
    private String mMsg;
    @Expose(serialize = false)
    private boolean mChecked;
    @Expose(serialize = false)
    private String mType;

    /**
     * Holds the last id handed out in this process. It starts at zero on each launch, so after a
     * restart ids follow the clock alone.
     */
    private static long sLastId;

    public LogBean() {
        // The creation time in milliseconds, raised past the last id handed out, serves as the
        // table's primary key, so beans made in the same millisecond still get distinct ids.
        long now = System.currentTimeMillis();
        mId = nextId(now);
        mStartTime = TimeUtils.sFullDayTimeFormat.format(new Date(now));
    }

    /**
     * Synchronized on the class so that beans created on different threads never get the same id.
     * For example, with sLastId 1000 and now 1000, the result is 1001.
     */
    private static synchronized long nextId(long now) {
        sLastId = Math.max(now, sLastId + 1);
        return sLastId;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * This two-line text fills the detail pane and is what shareLogText sends.
     */
    @Override
    public String toString() {
        String line = System.lineSeparator();
        StringBuilder builder = new StringBuilder();
        builder.append("StartTime:").append(mStartTime).append(line);
        builder.append("Msg:").append(mMsg);
        return builder.toString();
    }

    /**
     * The no-argument overload toggles the flag, while setChecked(boolean) sets it outright.
     */
    public void setChecked() {
        mChecked = !mChecked;
    }
}
