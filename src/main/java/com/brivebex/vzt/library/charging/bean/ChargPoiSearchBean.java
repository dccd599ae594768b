/*
 * Holds one page of station search results (total, pageCount, pageNo and the station list) and
 * lets it travel through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and the framework rebuilds instances through the CREATOR field.
 */
package com.brivebex.vzt.library.charging.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChargPoiSearchBean implements Parcelable {

    public int total;
    public int pageCount;
    public int pageNo;
    public List<StationInfoBean> stationinfos;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.pageCount);
        dest.writeInt(this.pageNo);
        // writeTypedList pairs with createTypedArrayList below, writing each StationInfoBean
        // through its own writeToParcel; a null list is read back as null.
        dest.writeTypedList(this.stationinfos);
    }

    public ChargPoiSearchBean() {
    }

    protected ChargPoiSearchBean(Parcel in) {
        this.total = in.readInt();
        this.pageCount = in.readInt();
        this.pageNo = in.readInt();
        this.stationinfos = in.createTypedArrayList(StationInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<ChargPoiSearchBean> CREATOR = new Parcelable.Creator<ChargPoiSearchBean>() {
        @Override
        public ChargPoiSearchBean createFromParcel(Parcel source) {
            return new ChargPoiSearchBean(source);
        }

        @Override
        public ChargPoiSearchBean[] newArray(int size) {
            return new ChargPoiSearchBean[size];
        }
    };
}
