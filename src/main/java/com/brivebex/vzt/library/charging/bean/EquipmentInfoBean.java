/*
 * Describes one piece of equipment with its connectors, optional coordinates and power, and
 * parcels its public fields. It also supplies a key for KeyListHelper, built from its first
 * connector. mRating and mStatus are reached only through their getters and setters.
 */
package com.brivebex.vzt.library.charging.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.KeyListHelper;

import java.util.ArrayList;
import java.util.List;

public class EquipmentInfoBean implements Parcelable, KeyListHelper.KeyAble<String> {

    public String EquipmentID;
    public String ManufacturerID;
    public String ManufacturerName;
    public String EquipmentModel;
    public String ProductionDate;
    public int EquipmentType;
    public List<ConnectorInfoBean> ConnectorInfos;
    public Double EquipmentLng;
    public Double EquipmentLat;
    public Double Power;
    public String EquipmentName;

    private BaseRating mRating;
    private int mStatus;

    public EquipmentInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.EquipmentID);
        dest.writeString(this.ManufacturerID);
        dest.writeString(this.ManufacturerName);
        dest.writeString(this.EquipmentModel);
        dest.writeString(this.ProductionDate);
        dest.writeInt(this.EquipmentType);
        // writeList writes each element with a type tag and, for Parcelables, its class name,
        // unlike writeTypedList. The reader must therefore supply a class loader that can find
        // ConnectorInfoBean, as the constructor does.
        dest.writeList(this.ConnectorInfos);
        dest.writeValue(this.EquipmentLng);
        dest.writeValue(this.EquipmentLat);
        dest.writeValue(this.Power);
        dest.writeString(this.EquipmentName);
    }

    protected EquipmentInfoBean(Parcel in) {
        this.EquipmentID = in.readString();
        this.ManufacturerID = in.readString();
        this.ManufacturerName = in.readString();
        this.EquipmentModel = in.readString();
        this.ProductionDate = in.readString();
        this.EquipmentType = in.readInt();
        // readList appends into an existing list, so a fresh ArrayList is created first;
        // ConnectorInfos is therefore never null after reading, even if a null list was written.
        this.ConnectorInfos = new ArrayList<>();
        in.readList(this.ConnectorInfos, ConnectorInfoBean.class.getClassLoader());
        this.EquipmentLng = (Double) in.readValue(Double.class.getClassLoader());
        this.EquipmentLat = (Double) in.readValue(Double.class.getClassLoader());
        this.Power = (Double) in.readValue(Double.class.getClassLoader());
        this.EquipmentName = in.readString();
    }

    public static final Creator<EquipmentInfoBean> CREATOR = new Creator<EquipmentInfoBean>() {
        @Override
        public EquipmentInfoBean createFromParcel(Parcel source) {
            return new EquipmentInfoBean(source);
        }

        @Override
        public EquipmentInfoBean[] newArray(int size) {
            return new EquipmentInfoBean[size];
        }
    };

    public BaseRating getRating() {
        return mRating;
    }

    public void setRating(BaseRating rating) {
        mRating = rating;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Uses the first connector's ConnectorID as the key; for example, connectors C1 and C2 yield
     * C1. When ConnectorInfos is null or empty, it returns an empty string instead of failing.
     */
    @Override
    public String getKey() {
        if (ConnectorInfos!=null&&!ConnectorInfos.isEmpty()){
            return ConnectorInfos.get(0).ConnectorID;
        }else {
            return "";
        }
    }
}
