/*
 * Describes one connector and makes it Parcelable so it can be passed between Android components.
 * EquipmentInfoBean reads lists of it back from a parcel. The nine fields from ConnectorID to
 * NationalStandard go through the parcel in a fixed order that the write method and the Parcel
 * constructor share.
 */
package com.brivebex.vzt.library.charging.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivebex.vzt.library.base.BaseRating;

public class ConnectorInfoBean implements Parcelable {

    public String ConnectorID;
    public String ConnectorName;
    public int ConnectorType;
    public int VoltageUpperLimits;
    public int VoltageLowerLimits;
    public int Current;
    public Double Power;
    public String ParkNo;
    public int NationalStandard;

    public BaseRating mRating;
    public int mStatus;

    public int EquipmentType;

    public ConnectorInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ConnectorID);
        dest.writeString(this.ConnectorName);
        dest.writeInt(this.ConnectorType);
        dest.writeInt(this.VoltageUpperLimits);
        dest.writeInt(this.VoltageLowerLimits);
        dest.writeInt(this.Current);
        // Power is a boxed Double, so writeValue records a type tag and a null Power survives the
        // trip; readValue below returns it as null.
        dest.writeValue(this.Power);
        dest.writeString(this.ParkNo);
        dest.writeInt(this.NationalStandard);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads of the same type would
     * silently put values in the wrong fields, for example VoltageUpperLimits into
     * VoltageLowerLimits.
     */
    protected ConnectorInfoBean(Parcel in) {
        this.ConnectorID = in.readString();
        this.ConnectorName = in.readString();
        this.ConnectorType = in.readInt();
        this.VoltageUpperLimits = in.readInt();
        this.VoltageLowerLimits = in.readInt();
        this.Current = in.readInt();
        this.Power = (Double) in.readValue(Double.class.getClassLoader());
        this.ParkNo = in.readString();
        this.NationalStandard = in.readInt();
    }

    public static final Creator<ConnectorInfoBean> CREATOR = new Creator<ConnectorInfoBean>() {
        @Override
        public ConnectorInfoBean createFromParcel(Parcel source) {
            return new ConnectorInfoBean(source);
        }

        @Override
        public ConnectorInfoBean[] newArray(int size) {
            return new ConnectorInfoBean[size];
        }
    };
}
