/*
 * Adds start and end times, a work day, a work day index and a sequence number to BaseInfo, and
 * offers three ways to duplicate an instance. clone() makes a shallow copy. clone(EditableInfo)
 * and copy both overwrite this object's fields from another instance, including the name, type and
 * enable flag that BaseInfo declares.
 */
package com.brivebex.vzt.library.bean;

public class EditableInfo extends BaseInfo implements Cloneable {
    /**
     * Plain strings with no parsing or validation; these defaults stay until a setter or copy
     * replaces them.
     */
    protected String startTime = "8:00";
    protected String endTime = "5:00";

    protected String workDay;

    protected int mWorkDayIndex;

    protected int mSequence;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getWorkDayIndex() {
        return mWorkDayIndex;
    }

    public void setWorkDayIndex(int workDayIndex) {
        mWorkDayIndex = workDayIndex;
    }

    public int getSequence() {
        return mSequence;
    }

    public void setSequence(int sequence) {
        mSequence = sequence;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    @Override
    public EditableInfo clone() {
        EditableInfo info = null;
        try {
            // If super.clone throws, the exception is only printed and null is returned.
            info = (EditableInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return info;
    }

    public void clone(EditableInfo from) {
        // Copies eight fields; fields declared in subclasses are not copied, and a null source
        // throws NullPointerException.
        this.name = from.name;
        this.startTime = from.startTime;
        this.endTime = from.endTime;
        this.type = from.type;
        this.workDay = from.workDay;
        this.mEnable = from.mEnable;
        this.mWorkDayIndex = from.mWorkDayIndex;
        this.mSequence = from.mSequence;
    }


    public <T extends EditableInfo> void copy(T from) {
        // Same assignments as clone(EditableInfo); the type parameter accepts any EditableInfo
        // subclass as source.
        this.name = from.name;
        this.startTime = from.startTime;
        this.endTime = from.endTime;
        this.type = from.type;
        this.workDay = from.workDay;
        this.mEnable = from.mEnable;
        this.mWorkDayIndex = from.mWorkDayIndex;
        this.mSequence = from.mSequence;
    }
}
