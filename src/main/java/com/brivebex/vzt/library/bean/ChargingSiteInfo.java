/*
 * Charging plan built on BaseInfo, adding a maximum current kept as text, a target level, start
 * and end times as "HH:mm" strings and a selection flag. getDefault and setDefaultTime fill the
 * 22:00 to 06:00 window. equals and hashCode extend the BaseInfo comparison with every added
 * field, and getClone copies everything except the selection flag.
 */
package com.brivebex.vzt.library.bean;

public class ChargingSiteInfo extends BaseInfo {
    public static final String START_TIME = "22:00";
    public static final String END_TIME = "06:00";
    private String mChargeMaxCurrent;//充电电流
    private int mTargetChargeLevel;//目标电荷
    private String mStartTime;
    private String mEndTime;
    //是否选中了当前的充电计划
    private boolean mSelect;

    /**
     * Each call returns a fresh instance with level 100, current "16", type REPEAT and the default
     * window; id stays 0, name null, and enabled and selected false.
     */
    public static ChargingSiteInfo getDefault() {
        ChargingSiteInfo info = new ChargingSiteInfo();
        info.setTargetChargeLevel(100);
        info.setChargeMaxCurrent("16");
        info.setStartTime(START_TIME);
        info.setEndTime(END_TIME);
        info.setType(REPEAT);
        return info;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getChargeMaxCurrent() {
        return mChargeMaxCurrent;
    }

    public void setChargeMaxCurrent(String chargeMaxCurrent) {
        mChargeMaxCurrent = chargeMaxCurrent;
    }

    public int getTargetChargeLevel() {
        return mTargetChargeLevel;
    }

    public void setTargetChargeLevel(int targetChargeLevel) {
        mTargetChargeLevel = targetChargeLevel;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    @Override
    public String toString() {
        return "ChargingSiteInfo{" +
                "mId=" + mId +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", mChargeMaxCurrent='" + mChargeMaxCurrent + '\'' +
                ", mEnable=" + mEnable +
                ", mTargetChargeLevel=" + mTargetChargeLevel +
                ", mStartTime='" + mStartTime + '\'' +
                ", mEndTime='" + mEndTime + '\'' +
                ", mSelect=" + mSelect +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // BaseInfo's equals has already matched id, name, type and enabled flag.
        if (!super.equals(o)) return false;

        ChargingSiteInfo that = (ChargingSiteInfo) o;

        if (mTargetChargeLevel != that.mTargetChargeLevel) return false;
        if (mSelect != that.mSelect) return false;
        if (mChargeMaxCurrent != null ? !mChargeMaxCurrent.equals(that.mChargeMaxCurrent) : that.mChargeMaxCurrent != null)
            return false;
        // Start and end times are dereferenced without a null check, unlike mChargeMaxCurrent, so
        // both must be set on this instance (getDefault or setDefaultTime does it) before equals
        // or hashCode runs.
        if (!mStartTime.equals(that.mStartTime)) return false;
        return mEndTime.equals(that.mEndTime);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mChargeMaxCurrent != null ? mChargeMaxCurrent.hashCode() : 0);
        result = 31 * result + mTargetChargeLevel;
        result = 31 * result + mStartTime.hashCode();
        result = 31 * result + mEndTime.hashCode();
        // mSelect takes part in equality, so toggling selection changes both equals and the hash.
        result = 31 * result + (mSelect ? 1 : 0);
        return result;
    }

    /**
     * Copies the BaseInfo fields and the four charging fields into a new instance but leaves
     * mSelect false, so a clone of a selected plan is not equal to it; the strings are shared by
     * reference.
     */
    public ChargingSiteInfo getClone() {
        ChargingSiteInfo info = new ChargingSiteInfo();
        info.setName(name);
        info.setId(mId);
        info.setType(type);
        info.setEnable(mEnable);
        info.setStartTime(mStartTime);
        info.setEndTime(mEndTime);
        info.setChargeMaxCurrent(mChargeMaxCurrent);
        info.setTargetChargeLevel(mTargetChargeLevel);
        return info;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    /**
     * 设置默认开始时间和结束时间
     */
    public void setDefaultTime() {
        //22:00
        mStartTime = START_TIME;
        //06:00
        mEndTime = END_TIME;
    }
}
