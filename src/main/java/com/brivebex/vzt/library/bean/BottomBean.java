/*
 * Parcelable list item holding a checked flag, an optional name, an int describeContent and a
 * drawable resource id. The protected Parcel constructor and writeToParcel must handle the same
 * four fields in the same order.
 */
package com.brivebex.vzt.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:底部数据展示bean
 */

public class BottomBean implements Parcelable {
    /**
     * Every new instance starts checked; instances rebuilt from a parcel keep the written state.
     */
    private boolean isChecked=true;
    private String name;
    private int describeContent;
    private int drwableRes;

    /**
     * Leaves name null; the other public constructor leaves describeContent 0.
     */
    public BottomBean(int describeContent, int drwableRes) {
        this.describeContent = describeContent;
        this.drwableRes = drwableRes;
    }

    /**
     * Reads must follow writeToParcel's order: describeContent, drwableRes, name, then isChecked.
     */
    protected BottomBean(Parcel in) {
        describeContent = in.readInt();
        drwableRes = in.readInt();
        name = in.readString();
        // Any nonzero byte reads as checked, matching the 1 or 0 written in writeToParcel.
        isChecked = in.readByte() != 0;
    }


    public BottomBean(String name, int drwableRes) {
        this.name = name;
        this.drwableRes = drwableRes;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; getCREATOR returns
     * the same object.
     */
    public static final Creator<BottomBean> CREATOR = new Creator<BottomBean>() {
        @Override
        public BottomBean createFromParcel(Parcel in) {
            return new BottomBean(in);
        }

        @Override
        public BottomBean[] newArray(int size) {
            return new BottomBean[size];
        }
    };

    public static Creator<BottomBean> getCREATOR() {
        return CREATOR;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getName() {
        return name;
    }

    public int getdescribeContent() {
        return describeContent;
    }

    public void setdescribeContent(int describeContent) {
        this.describeContent = describeContent;
    }

    public int getDrwableRes() {
        return drwableRes;
    }

    public void setDrwableRes(int drwableRes) {
        this.drwableRes = drwableRes;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(describeContent);
        dest.writeInt(drwableRes);
        // writeString accepts a null name, and readString gives null back.
        dest.writeString(name);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
