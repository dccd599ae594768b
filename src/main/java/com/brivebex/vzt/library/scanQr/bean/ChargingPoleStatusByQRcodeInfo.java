/*
 * Holds a charging pole's status for a scanned QR code: location, equipment, a period count and a
 * list of time-based prices, on top of the inherited order fields. It moves between Android
 * components as a Parcel. writeToParcel writes the superclass fields first and then its own in a
 * fixed sequence, and the Parcel constructor reads them back in exactly that sequence, so the two
 * must always change together. The nested PolicyInfosBean entries travel inside the same Parcel
 * and are rebuilt through their own CREATOR.
 */
package com.brivebex.vzt.library.scanQr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivebex.vzt.library.order.bean.BaseOrder;

import java.util.ArrayList;
import java.util.List;

public class ChargingPoleStatusByQRcodeInfo extends BaseOrder implements Parcelable {////桩状态

    private String address;
    private int SumPeriod;
    private int EquipmentType;
    private String stationName;
    private String EquipmentName;
    private String maId;
    /**
     * Null until set. After a Parcel round trip a null list comes back as an empty ArrayList,
     * because writeList records a length of -1 and readList then adds nothing.
     */
    private List<PolicyInfosBean> PolicyInfos;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public int getSumPeriod() {
        return SumPeriod;
    }

    public void setSumPeriod(int SumPeriod) {
        this.SumPeriod = SumPeriod;
    }


    public int getEquipmentType() {
        return EquipmentType;
    }

    public void setEquipmentType(int EquipmentType) {
        this.EquipmentType = EquipmentType;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }


    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String EquipmentName) {
        this.EquipmentName = EquipmentName;
    }

    public String getMaId() {
        return maId;
    }

    public void setMaId(String maId) {
        this.maId = maId;
    }


    public List<PolicyInfosBean> getPolicyInfos() {
        return PolicyInfos;
    }

    public void setPolicyInfos(List<PolicyInfosBean> PolicyInfos) {
        this.PolicyInfos = PolicyInfos;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors, which matches the strings, ints
        // and list written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first so that super(in) in the Parcel constructor finds them at the
        // start of the data.
        super.writeToParcel(dest, flags);
        dest.writeString(this.address);
        dest.writeInt(this.SumPeriod);
        dest.writeInt(this.EquipmentType);
        dest.writeString(this.stationName);
        dest.writeString(this.EquipmentName);
        dest.writeString(this.maId);
        // Each element goes through writeValue together with its class name, so PolicyInfosBean
        // must stay Parcelable with a public CREATOR.
        dest.writeList(this.PolicyInfos);
    }

    /**
     * Needed for building instances directly and by reflective JSON mappers such as Gson, because
     * declaring the Parcel constructor removes the implicit one.
     */
    public ChargingPoleStatusByQRcodeInfo() {
    }

    protected ChargingPoleStatusByQRcodeInfo(Parcel in) {
        super(in);
        this.address = in.readString();
        this.SumPeriod = in.readInt();
        this.EquipmentType = in.readInt();
        this.stationName = in.readString();
        this.EquipmentName = in.readString();
        this.maId = in.readString();
        // A fresh list is needed because readList only appends into an existing list. The class
        // loader lets readValue resolve PolicyInfosBean and its CREATOR.
        this.PolicyInfos = new ArrayList<PolicyInfosBean>();
        in.readList(this.PolicyInfos, PolicyInfosBean.class.getClassLoader());
    }

    /**
     * The framework looks up this public static field by the exact name CREATOR. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of the
     * requested size.
     */
    public static final Parcelable.Creator<ChargingPoleStatusByQRcodeInfo> CREATOR = new Parcelable.Creator<ChargingPoleStatusByQRcodeInfo>() {
        @Override
        public ChargingPoleStatusByQRcodeInfo createFromParcel(Parcel source) {
            return new ChargingPoleStatusByQRcodeInfo(source);
        }

        @Override
        public ChargingPoleStatusByQRcodeInfo[] newArray(int size) {
            return new ChargingPoleStatusByQRcodeInfo[size];
        }
    };

    /**
     * One price entry: a start time plus electricity and service prices, all kept as strings with
     * no parsing or validation here.
     */
    public static class PolicyInfosBean implements Parcelable {

        private String StartTime;
        private String ElecPrice;
        private String SevicePrice;

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getElecPrice() {
            return ElecPrice;
        }

        public void setElecPrice(String ElecPrice) {
            this.ElecPrice = ElecPrice;
        }

        public String getSevicePrice() {
            return SevicePrice;
        }

        public void setSevicePrice(String SevicePrice) {
            this.SevicePrice = SevicePrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the read sequence in the constructor below: StartTime, ElecPrice,
            // SevicePrice.
            dest.writeString(this.StartTime);
            dest.writeString(this.ElecPrice);
            dest.writeString(this.SevicePrice);
        }

        public PolicyInfosBean() {
        }

        protected PolicyInfosBean(Parcel in) {
            this.StartTime = in.readString();
            this.ElecPrice = in.readString();
            this.SevicePrice = in.readString();
        }

        public static final Parcelable.Creator<PolicyInfosBean> CREATOR = new Parcelable.Creator<PolicyInfosBean>() {
            @Override
            public PolicyInfosBean createFromParcel(Parcel source) {
                return new PolicyInfosBean(source);
            }

            @Override
            public PolicyInfosBean[] newArray(int size) {
                return new PolicyInfosBean[size];
            }
        };
    }

    @Override
    public String toString() {
        // Inherited fields such as orderId and mCPOId must be visible to this subclass for this to
        // compile. PolicyInfosBean has no toString override, so each list entry prints as a class
        // name and hash.
        return "ChargingPoleStatusByQRcodeInfo{" +
                "orderId='" + orderId + '\'' +
                ", address='" + address + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", SumPeriod=" + SumPeriod +
                ", orderStatusMsg='" + orderStatusMsg + '\'' +
                ", EquipmentType=" + EquipmentType +
                ", stationName='" + stationName + '\'' +
                ", mCPId='" + mCPId + '\'' +
                ", EquipmentName='" + EquipmentName + '\'' +
                ", maId='" + maId + '\'' +
                ", mCPOName='" + mCPOName + '\'' +
                ", PolicyInfos=" + PolicyInfos +
                ", mCPOId='" + mCPOId + '\'' +
                '}';
    }
}
