/*
 * Describes a map area as a circle or rectangle, with its centre, name, size, scale and zoom, and
 * carries it between Android components as a Parcelable. Most setters return this so calls can be
 * chained, but setGeoName returns nothing. The Parcel constructor reads fields in the order
 * writeToParcel writes them, and CREATOR uses that constructor to rebuild instances.
 */
package com.brivebex.vzt.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;

public class GeoModel implements Parcelable {


    /**
     * The Parcelable contract needs this static field; Android uses it to recreate GeoModel
     * objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GeoModel> CREATOR = new Parcelable.Creator<GeoModel>() {
        @Override
        public GeoModel createFromParcel(Parcel source) {
            return new GeoModel(source);
        }

        @Override
        public GeoModel[] newArray(int size) {
            return new GeoModel[size];
        }
    };
    /**
     * Values for shape; every new model starts as CIRCLE.
     */
    public static final String CIRCLE = "Ellipse";
    public static final String RECT = "Rectangle";
    /**
     * Starting zoom for new instances; the Parcel constructor replaces it with the value that was
     * written.
     */
    public static final int DEFAUT_ZOOM_LEVEL = 14;
    public static final String TAG = "data";
    /**
     * 矩形坐标 如果(shape == RECT)
     */
    private PolygonOptions polygonOptions;

    /**
     * 圆形 如果(shape == CIRCLE)
     */
    private CircleOptions circleOptions;

    private String shape = CIRCLE;

    private long height;

    private long width;
    /**
     * 中心点坐标
     */
    private LatLng center;
    //中心点名称
    private String geoName;

    private float scale;

    private float zoom = DEFAUT_ZOOM_LEVEL;

    public GeoModel() {
    }

    /**
     * Must mirror writeToParcel exactly: polygon options, circle options, shape, height, width,
     * centre, name, scale, zoom. A change on one side without the other reads fields from the
     * wrong positions.
     */
    protected GeoModel(Parcel in) {
        // A null written by writeParcelable comes back as null here.
        this.polygonOptions = in.readParcelable(PolygonOptions.class.getClassLoader());
        this.circleOptions = in.readParcelable(CircleOptions.class.getClassLoader());
        this.shape = in.readString();
        this.height = in.readLong();
        this.width = in.readLong();
        this.center = in.readParcelable(LatLng.class.getClassLoader());
        this.geoName = in.readString();
        this.scale = in.readFloat();
        this.zoom = in.readFloat();
    }

    public float getScale() {
        return scale;
    }

    public GeoModel setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public float getZoom() {
        return zoom;
    }

    public GeoModel setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public LatLng getCenter() {
        return center;
    }

    public GeoModel setCenter(LatLng center) {
        this.center = center;
        return this;
    }

    public PolygonOptions getPolygonOptions() {
        return polygonOptions;
    }

    public GeoModel setPolygonOptions(PolygonOptions polygonOptions) {
        this.polygonOptions = polygonOptions;
        return this;
    }

    public CircleOptions getCircleOptions() {
        return circleOptions;
    }

    public GeoModel setCircleOptions(CircleOptions circleOptions) {
        this.circleOptions = circleOptions;
        return this;
    }

    public String getShape() {
        return shape;
    }

    public GeoModel setShape(String shape) {
        this.shape = shape;
        return this;
    }

    public long getHeight() {
        return height;
    }

    public GeoModel setHeight(long height) {
        this.height = height;
        return this;
    }

    public long getWidth() {
        return width;
    }

    public GeoModel setWidth(long width) {
        this.width = width;
        return this;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both option objects are written whatever the shape is, so the unused one travels too,
        // possibly as null.
        dest.writeParcelable(this.polygonOptions, flags);
        dest.writeParcelable(this.circleOptions, flags);
        dest.writeString(this.shape);
        dest.writeLong(this.height);
        dest.writeLong(this.width);
        dest.writeParcelable(this.center, flags);
        dest.writeString(this.geoName);
        dest.writeFloat(this.scale);
        dest.writeFloat(this.zoom);
    }

    @Override
    public String toString() {
        return "GeoModel{" +
                "polygonOptions=" + polygonOptions +
                ", circleOptions=" + circleOptions +
                ", shape='" + shape + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", center=" + center +
                ", geoName='" + geoName + '\'' +
                ", scale=" + scale +
                ", zoom=" + zoom +
                '}';
    }
}
