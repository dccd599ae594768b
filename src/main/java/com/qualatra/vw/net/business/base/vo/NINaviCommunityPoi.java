/*
 * Carries a point of interest from a community listing together with a distance and an angle, and
 * moves it between Android components as a Parcelable. Writing hands the inherited fields to the
 * superclass and then appends distance and then angle. Reading rebuilds every inherited field
 * through setters in a fixed order, then reads the same two values. The read sequence in the
 * creator has to stay in step with what the superclass writes, or every later field would be read
 * from the wrong bytes.
 */
package com.qualatra.vw.net.business.base.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public  class NINaviCommunityPoi extends NINaviPoi implements Parcelable {
    private double distance;
    private int angle;

    /**
     * Android finds this public static field by name when unparcelling, so it must keep the name
     * CREATOR.
     */
    public static final Parcelable.Creator<NINaviCommunityPoi> CREATOR = new MyCreator();

    private static final class MyCreator implements Parcelable.Creator<NINaviCommunityPoi> {
        @Override
        public NINaviCommunityPoi[] newArray(int size) {
            return new NINaviCommunityPoi[size];
        }

        @Override
        public NINaviCommunityPoi createFromParcel(Parcel source) {
            NINaviCommunityPoi item = new NINaviCommunityPoi();

            // Each read consumes the next value in the stream, so adding or reordering a field in
            // the superclass's write path needs the same change here, in the same position.
            item.setPoiId(source.readString());
            item.setPoiPubId(source.readString());
            item.setOwnerId(source.readString());
            item.setPoiName(source.readString());
            item.setAliasName(source.readString());
            item.setOpenLevel(source.readString());
            item.setFavorite(source.readString());
            item.setPhotoId(source.readString());
            item.setProvinceCode(source.readString());
            item.setProvinceName(source.readString());
            item.setCityCode(source.readString());
            item.setCityName(source.readString());
            item.setRegionCode(source.readString());
            item.setRegionName(source.readString());
            item.setAddress(source.readString());
            item.setLon(source.readFloat());
            item.setLat(source.readFloat());
            item.setKind(source.readString());
            item.setCategory(source.readString());
            item.setConatctsNumber(source.readString());
            item.setPostCode(source.readString());
            item.setEmail(source.readString());
            item.setDescription(source.readString());
            item.setLink(source.readString());
            item.setRateArg(source.readInt());
            item.setRate1Sum(source.readInt());
            item.setRate2Sum(source.readInt());
            item.setRate3Sum(source.readInt());
            item.setRate4Sum(source.readInt());
            item.setRate5Sum(source.readInt());
            item.setCurrentUserRate(source.readInt());
            item.setIsMyPoi(source.readInt());
            item.setIsUserReported(source.readInt());
            // The creation time is read as a generic value and cast, so the writer must have used
            // writeValue with a Date or null; a null value casts to null.
            item.setCreateTime((Date)source.readValue(getClass().getClassLoader()));
            item.setPhone(source.readString());
            item.setSts(source.readString());
            item.setElectricity_fee(source.readString());
            item.setService_fee(source.readString());
            item.setIsparkfree(source.readString());
            item.setFulltimeopening(source.readString());
            item.setCharging_sp(source.readString());
            item.setAc_num(source.readString());
            item.setDc_num(source.readString());

            // These two reads match the two writes appended after super.writeToParcel, and they
            // must stay last.
            item.setDistance(source.readDouble());
            item.setAngle(source.readInt());

            return item;
        }
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        // Zero means no special content flags are reported for this parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(distance);
        dest.writeInt(angle);
    }
}
