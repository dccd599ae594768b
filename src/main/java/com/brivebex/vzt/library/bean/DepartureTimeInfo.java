/*
 * Departure time entry built on EditableInfo, adding a date for one-off departures and a linked
 * ChargingSiteInfo; clone(info) copies from another entry, and isRepeat reads the inherited type.
 */
package com.brivebex.vzt.library.bean;

import java.util.Date;

public class DepartureTimeInfo extends EditableInfo {

    public final static String TAG = "DepartureTimeInfo";

    private Date mDate;//单次时出发的时间
    private ChargingSiteInfo mChargingSite;

    public DepartureTimeInfo() {
        // Type 2 is neither ONCE (0) nor REPEAT (1), so a new entry reports isRepeat() true until
        // its type is set.
        type = 2;
    }

    public ChargingSiteInfo getChargingSite() {
        return mChargingSite;
    }

    public void setChargingSite(ChargingSiteInfo chargingSite) {
        mChargingSite = chargingSite;
    }

    /**
     * Copies through EditableInfo's clone(info), then shares the same ChargingSiteInfo instead of
     * copying it. mDate is copied as well.
     */
    public void clone(DepartureTimeInfo info) {
        super.clone(info);
        mChargingSite = info.mChargingSite;
        // Assigns the Date reference rather than duplicating it, so both entries share one mutable
        // Date, and a setTime on either shows in the other.
        mDate = info.mDate;
    }

    public boolean isRepeat() {
        return type != ONCE;
    }

    @Override
    public String toString() {
        return "DepartureTimeInfo{" +
                "startTime='" + startTime + '\'' +
                ", mId=" + mId +
                ", endTime='" + endTime + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", workDay='" + workDay + '\'' +
                ", mEnable=" + mEnable +
                ", mWorkDayIndex=" + mWorkDayIndex +
                ", mSequence=" + mSequence +
                ", mChargingSite=" + mChargingSite +
                '}';
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }
}
