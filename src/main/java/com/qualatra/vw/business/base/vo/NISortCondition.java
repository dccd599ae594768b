/*
 * A sort choice, made of a sort type and an order code, that can be passed between Android
 * components as a Parcelable. Both ints are written and read in the same order.
 */
package com.qualatra.vw.business.base.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class NISortCondition implements Parcelable {
    private int sortType;
    /**
     * Defaults to 2 when not set, while sortType defaults to 0.
     */
    private int orderBy = 2;

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public static final Parcelable.Creator<NISortCondition> CREATOR = new MyCreator();

    private static final class MyCreator implements Parcelable.Creator<NISortCondition> {
        @Override
        public NISortCondition createFromParcel(Parcel source) {
            NISortCondition item = new NISortCondition();
            item.setSortType(source.readInt());
            item.setOrderBy(source.readInt());
            return item;

        }
        @Override
        public NISortCondition[] newArray(int size) {
            return new NISortCondition[size];
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: sortType first, then orderBy.
        dest.writeInt(sortType);
        dest.writeInt(orderBy);
    }
}
