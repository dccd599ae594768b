/*
 * Describes one charging station, including its AC and DC counts, location, contacts and nested
 * DetailInfoBean. It parcels its public fields in a fixed order shared by writeToParcel and the
 * Parcel constructor. For KeyListHelper it is keyed by maId, and its natural order is by distance,
 * nearest first. mRating is kept privately behind a getter and setter.
 */
package com.brivebex.vzt.library.charging.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.KeyListHelper;

import java.math.BigDecimal;

public class StationInfoBean implements Parcelable, KeyListHelper.KeyAble<String>,Comparable<StationInfoBean> {

    public String stationName;
    public String stationId;
    public String maId;
    public String CPO_name;
    public String CPO_Id;
    public String equipmentOwnerId;
    public int ACTotalNumber;
    public int ACAvailableNumber;
    public int DCTotalNumber;
    public int DCAvailableNumber;
    public String countryCode;
    public String areaCode;
    /**
     * Coordinates are strings here, unlike the Double coordinates in EquipmentInfoBean, so callers
     * must parse them before any arithmetic.
     */
    public String latitude;
    public String longitude;
    public String address;
    public String telephone;
    public String serviceTelephone;
    /**
     * Boxed, so it can be null and travels through writeValue; compareTo requires it to be
     * non-null on both stations.
     */
    public Double distance;
    public String paymentMethod;
    public int parkNumbers;
    public int stationType;
    public int stationStatus;
    public int construction;
    public int bookable;
    public String siteGuide;
    public DetailInfoBean detail_info;
    public String typeCode;

    public int signedStatus;

    private BaseRating mRating;

    public StationInfoBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stationName);
        dest.writeString(this.stationId);
        dest.writeString(this.maId);
        dest.writeString(this.CPO_name);
        dest.writeString(this.CPO_Id);
        dest.writeString(this.equipmentOwnerId);
        dest.writeInt(this.ACTotalNumber);
        dest.writeInt(this.ACAvailableNumber);
        dest.writeInt(this.DCTotalNumber);
        dest.writeInt(this.DCAvailableNumber);
        dest.writeString(this.countryCode);
        dest.writeString(this.areaCode);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.address);
        dest.writeString(this.telephone);
        dest.writeString(this.serviceTelephone);
        dest.writeValue(this.distance);
        dest.writeString(this.paymentMethod);
        dest.writeInt(this.parkNumbers);
        dest.writeInt(this.stationType);
        dest.writeInt(this.stationStatus);
        dest.writeInt(this.construction);
        dest.writeInt(this.bookable);
        dest.writeString(this.siteGuide);
        // writeParcelable records DetailInfoBean's class name before its fields, and
        // readParcelable below resolves it with DetailInfoBean's class loader. A null detail_info
        // is written as a null marker and read back as null.
        dest.writeParcelable(this.detail_info, flags);
        dest.writeString(this.typeCode);
        dest.writeInt(this.signedStatus);
    }

    /**
     * Every read mirrors a write above, position for position. A new field must be added at the
     * same place in both methods, or every later field is read from the wrong bytes.
     */
    protected StationInfoBean(Parcel in) {
        this.stationName = in.readString();
        this.stationId = in.readString();
        this.maId = in.readString();
        this.CPO_name = in.readString();
        this.CPO_Id = in.readString();
        this.equipmentOwnerId = in.readString();
        this.ACTotalNumber = in.readInt();
        this.ACAvailableNumber = in.readInt();
        this.DCTotalNumber = in.readInt();
        this.DCAvailableNumber = in.readInt();
        this.countryCode = in.readString();
        this.areaCode = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.address = in.readString();
        this.telephone = in.readString();
        this.serviceTelephone = in.readString();
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
        this.paymentMethod = in.readString();
        this.parkNumbers = in.readInt();
        this.stationType = in.readInt();
        this.stationStatus = in.readInt();
        this.construction = in.readInt();
        this.bookable = in.readInt();
        this.siteGuide = in.readString();
        this.detail_info = in.readParcelable(DetailInfoBean.class.getClassLoader());
        this.typeCode = in.readString();
        this.signedStatus = in.readInt();
    }

    public static final Creator<StationInfoBean> CREATOR = new Creator<StationInfoBean>() {
        @Override
        public StationInfoBean createFromParcel(Parcel source) {
            return new StationInfoBean(source);
        }

        @Override
        public StationInfoBean[] newArray(int size) {
            return new StationInfoBean[size];
        }
    };

    public BaseRating getRating() {
        return mRating;
    }

    public void setRating(BaseRating rating) {
        mRating = rating;
    }

    /**
     * The key is maId rather than stationId, so two stations with equal maId give equal keys; a
     * null maId is returned as is.
     */
    @Override
    public String getKey() {
        return maId;
    }

    /**
     * Orders by the exact BigDecimal values of the two distances, returning -1, 0 or 1. For
     * example, 1.2 against 3.5 gives -1, so a sort puts the nearer station first. new
     * BigDecimal(double) throws on NaN or infinity.
     */
    @Override
    public int compareTo(StationInfoBean another) {
        BigDecimal thisDistance = new BigDecimal(this.distance);
        BigDecimal anotherDistance = new BigDecimal(another.distance);
        if(thisDistance.compareTo(anotherDistance) < 0){
            return -1;
        }else if(thisDistance.compareTo(anotherDistance) == 0){
            return 0;
        }else if(thisDistance.compareTo(anotherDistance) > 0){
            return 1;
        }

        return 0;
    }
}
