/*
 * Describes a circular geofence as a centre point, a radius and an optional custom id, tagged with
 * the CIRCLE shape by both public constructors. It travels through a Parcel by writing the
 * inherited shape first and then its own fields, and the protected Parcel constructor reads them
 * back in the same order.
 */
package com.brivebex.vzt.library.View.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.DPoint;

public class VztCircle extends VztGeoModel implements Parcelable {
    DPoint point;
    float radius;
    String customId;

    public VztCircle() {
        setViewShape(VztShapeView.ViewShape.CIRCLE);
    }

    public VztCircle(DPoint point, float radius) {
        setViewShape(VztShapeView.ViewShape.CIRCLE);
        this.point = point;
        this.radius = radius;
    }

    public DPoint getPoint() {
        return point;
    }

    public void setPoint(DPoint point) {
        this.point = point;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass shape goes first because VztGeoModel(Parcel) reads it first; the order of
        // the next three writes must match the reads in VztCircle(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.point, flags);
        dest.writeFloat(this.radius);
        dest.writeString(this.customId);
    }

    protected VztCircle(Parcel in) {
        // Here the shape comes from the parcel rather than from the CIRCLE default.
        super(in);
        this.point = in.readParcelable(DPoint.class.getClassLoader());
        this.radius = in.readFloat();
        this.customId = in.readString();
    }

    public static final Parcelable.Creator<VztCircle> CREATOR = new Parcelable.Creator<VztCircle>() {
        @Override
        public VztCircle createFromParcel(Parcel source) {
            return new VztCircle(source);
        }

        @Override
        public VztCircle[] newArray(int size) {
            return new VztCircle[size];
        }
    };
}
