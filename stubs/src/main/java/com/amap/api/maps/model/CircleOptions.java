// Stand-in for the AMap SDK's com.amap.api.maps.model.CircleOptions: centre, radius (metres) and colours of a new circle.
package com.amap.api.maps.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public final class CircleOptions implements Parcelable {
    /**
     * AMap's CircleOptions also has zIndex and visible options, which this stub lacks.
     */
    private LatLng center;
    private double radius;
    private int fillColor = Color.BLACK;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 10f;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(center == null ? 0 : 1);
        if (center != null) center.writeToParcel(dest, flags);
        dest.writeDouble(radius);
        dest.writeInt(fillColor);
        dest.writeInt(strokeColor);
        dest.writeFloat(strokeWidth);
    }

    public static final Creator<CircleOptions> CREATOR = new Creator<CircleOptions>() {
        @Override
        public CircleOptions createFromParcel(Parcel in) {
            CircleOptions o = new CircleOptions();
            if (in.readInt() == 1) o.center = LatLng.CREATOR.createFromParcel(in);
            o.radius = in.readDouble();
            o.fillColor = in.readInt();
            o.strokeColor = in.readInt();
            o.strokeWidth = in.readFloat();
            return o;
        }

        @Override
        public CircleOptions[] newArray(int size) {
            return new CircleOptions[size];
        }
    };
}
