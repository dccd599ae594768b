/*
 * Base for geofence shapes that stores only which view shape a model uses and writes it to a
 * Parcel as a single int, so subclasses can append their own fields after it.
 */
package com.brivebex.vzt.library.View.geofence;

import android.os.Parcel;
import android.os.Parcelable;

public class VztGeoModel implements Parcelable {
    private VztShapeView.ViewShape viewShape;

    public VztShapeView.ViewShape getViewShape() {
        return viewShape;
    }

    public void setViewShape(VztShapeView.ViewShape viewShape) {
        this.viewShape = viewShape;
    }

    public VztGeoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null shape is written as -1 and any other shape as its ordinal; for example, the first
        // constant becomes 0.
        dest.writeInt(this.viewShape == null ? -1 : this.viewShape.ordinal());
    }

    protected VztGeoModel(Parcel in) {
        int tmpViewShape = in.readInt();
        // The ordinal is mapped back by position, so reordering the ViewShape constants changes
        // how parcels written before the reorder decode.
        this.viewShape = tmpViewShape == -1 ? null : VztShapeView.ViewShape.values()[tmpViewShape];
    }

    public static final Parcelable.Creator<VztGeoModel> CREATOR = new Parcelable.Creator<VztGeoModel>() {
        @Override
        public VztGeoModel createFromParcel(Parcel source) {
            return new VztGeoModel(source);
        }

        @Override
        public VztGeoModel[] newArray(int size) {
            return new VztGeoModel[size];
        }
    };
}
