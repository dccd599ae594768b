/*
 * Holds one favourite entry: a wrapped NINaviPoi, a time, a type string, an integer favourite
 * flag, plus public distance and edit fields. It implements Parcelable so it can be passed through
 * a Parcel; writeToParcel and the Parcel constructor must write and read the fields in exactly the
 * same order, and CREATOR is what the platform calls to rebuild instances and arrays.
 */
package com.qualatra.vw.net.business.poisharing.favoriteadd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.vo.NINaviPoi;

import java.util.Date;

public class NIFavoritePoi implements Parcelable {
    private NINaviPoi poi;
    private Date favTime;
    private String type;
    /**
     * Starts at -1 until setIsFavorite is called, and that value is carried through the parcel
     * unchanged.
     */
    private int isFavorite = -1;

    public double distance;
    public boolean isEdit = false;

    public NIFavoritePoi() {

    }



    protected NIFavoritePoi(Parcel in) {
        poi = in.readParcelable(NINaviPoi.class.getClassLoader());
        long tmpFavTime = in.readLong();
        // -1 is the marker writeToParcel uses for a null favTime, so it comes back as null instead
        // of a Date one millisecond before the epoch.
        favTime = tmpFavTime == -1 ? null : new Date(tmpFavTime);
        type = in.readString();
        distance = in.readDouble();
        isEdit = in.readByte() != 0;
        isFavorite = in.readInt();
    }


    public NINaviPoi getPoi() {
        return poi;
    }

    public void setPoi(NINaviPoi poi) {
        this.poi = poi;
    }

    public Date getFavTime() {
        return favTime;
    }

    public void setFavTime(Date favTime) {
        this.favTime = favTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public String toString() {
        return "NIFavoritePoi{" +
                "poi=" + poi +
                ", favTime=" + favTime +
                ", type='" + type + '\'' +
                ", distance=" + distance +
                ", isEdit=" + isEdit +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: poi, time, type, distance, edit flag, then
        // favourite flag.
        dest.writeParcelable(this.poi, flags);
        dest.writeLong(this.favTime != null ? this.favTime.getTime() : -1);
        dest.writeString(this.type);
        dest.writeDouble(this.distance);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isFavorite);
    }

    public static final Creator<NIFavoritePoi> CREATOR = new Creator<NIFavoritePoi>() {
        @Override
        public NIFavoritePoi createFromParcel(Parcel source) {
            return new NIFavoritePoi(source);
        }

        @Override
        public NIFavoritePoi[] newArray(int size) {
            return new NIFavoritePoi[size];
        }
    };
}
