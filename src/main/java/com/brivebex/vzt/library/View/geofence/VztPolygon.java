/*
 * Describes a polygon geofence as a list of points, two LatLng corners and an optional custom id,
 * tagged with the RECTANGLE shape by both public constructors. The corners are stored exactly as
 * set and are not computed from the points here. Parcelling writes the inherited shape, then
 * points, westSouth, eastNorth and customId, and the protected Parcel constructor reads them back
 * in that order.
 */
package com.brivebex.vzt.library.View.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class VztPolygon extends VztGeoModel implements Parcelable {

    List<DPoint> points;

    String customId;

    LatLng westSouth;
    LatLng eastNorth;

    public LatLng getWestSouth() {

        return westSouth;
    }

    public void setWestSouth(LatLng westSouth) {
        this.westSouth = westSouth;
    }

    public LatLng getEastNorth() {
        return eastNorth;
    }

    public void setEastNorth(LatLng eastNorth) {
        this.eastNorth = eastNorth;
    }

    public VztPolygon() {
        setViewShape(VztShapeView.ViewShape.RECTANGLE);
    }

    public VztPolygon(List<DPoint> points) {
        setViewShape(VztShapeView.ViewShape.RECTANGLE);
        // The list is stored by reference, so later changes made by the caller show up here.
        this.points = points;
    }

    public List<DPoint> getPoints() {
        return points;
    }

    public void setPoints(List<DPoint> points) {
        this.points = points;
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
        super.writeToParcel(dest, flags);
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null.
        dest.writeTypedList(this.points);
        dest.writeParcelable(this.westSouth, flags);
        dest.writeParcelable(this.eastNorth, flags);
        dest.writeString(this.customId);
    }

    protected VztPolygon(Parcel in) {
        // Reads must mirror writeToParcel field for field; any mismatch would shift every later
        // value.
        super(in);
        this.points = in.createTypedArrayList(DPoint.CREATOR);
        this.westSouth = in.readParcelable(LatLng.class.getClassLoader());
        this.eastNorth = in.readParcelable(LatLng.class.getClassLoader());
        this.customId = in.readString();
    }

    public static final Parcelable.Creator<VztPolygon> CREATOR = new Parcelable.Creator<VztPolygon>() {
        @Override
        public VztPolygon createFromParcel(Parcel source) {
            return new VztPolygon(source);
        }

        @Override
        public VztPolygon[] newArray(int size) {
            return new VztPolygon[size];
        }
    };

}
