/*
 * Holds a station's descriptive details, mostly as strings, together with its equipment list and a
 * list of ParkCost entries, and parcels all of them. The outer write and read methods handle the
 * eight strings first and then the two lists, in one shared order. Each list element is written
 * and rebuilt by its own type's methods, so EquipmentInfoBean and ParkCost must each keep their
 * own write and read in step too.
 */
package com.brivebex.vzt.library.charging.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DetailInfoBean implements Parcelable {

    public String matchCars;
    public String businessHour;
    public String parkInfo;
    public String electricityFee;
    public String serviceFee;
    public String parkfee;
    public String price;
    public String discount;

    public List<EquipmentInfoBean> equplist;
    public List<ParkCost> parkCostlist;

    /**
     * One parking-cost entry, made Parcelable so parkCostlist can be written with writeTypedList;
     * its only constructor takes a Parcel.
     */
    public static class ParkCost implements Parcelable {

        public String args;
        /**
         * amount travels as a 32-bit float, so readFloat must stay paired with writeFloat; reading
         * it as a double would consume extra bytes and shift every later field.
         */
        public float amount;
        public String amountRounded;
        public int during;
        public String text;
        public String duringText;

        protected ParkCost(Parcel in) {
            args = in.readString();
            amount = in.readFloat();
            amountRounded = in.readString();
            during = in.readInt();
            text = in.readString();
            duringText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(args);
            dest.writeFloat(amount);
            dest.writeString(amountRounded);
            dest.writeInt(during);
            dest.writeString(text);
            dest.writeString(duringText);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ParkCost> CREATOR = new Creator<ParkCost>() {
            @Override
            public ParkCost createFromParcel(Parcel in) {
                return new ParkCost(in);
            }

            @Override
            public ParkCost[] newArray(int size) {
                return new ParkCost[size];
            }
        };
    }

    public DetailInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.matchCars);
        dest.writeString(this.businessHour);
        dest.writeString(this.parkInfo);
        dest.writeString(this.electricityFee);
        dest.writeString(this.serviceFee);
        dest.writeString(this.parkfee);
        dest.writeString( this.price);
        dest.writeString( this.discount);
        // The lists go last and in this order. createTypedArrayList below expects each element in
        // the form its own writeToParcel produces, and a null list comes back as null.
        dest.writeTypedList(this.equplist);
        dest.writeTypedList(this.parkCostlist);
    }

    protected DetailInfoBean(Parcel in) {
        this.matchCars = in.readString();
        this.businessHour = in.readString();
        this.parkInfo = in.readString();
        this.electricityFee = in.readString();
        this.serviceFee = in.readString();
        this.parkfee = in.readString();
        this.price = in.readString();
        this.discount = in.readString();
        this.equplist = in.createTypedArrayList(EquipmentInfoBean.CREATOR);
        this.parkCostlist = in.createTypedArrayList(ParkCost.CREATOR);
    }

    public static final Creator<DetailInfoBean> CREATOR = new Creator<DetailInfoBean>() {
        @Override
        public DetailInfoBean createFromParcel(Parcel source) {
            return new DetailInfoBean(source);
        }

        @Override
        public DetailInfoBean[] newArray(int size) {
            return new DetailInfoBean[size];
        }
    };
}
