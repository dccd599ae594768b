/*
 * Pairs an account's info with its vehicle details and lets Android pass the pair between
 * components as a Parcelable. writeToParcel writes the two nested objects in a fixed order, and
 * CREATOR reads them back in that same order. Any added field must therefore be written and read
 * at the same position.
 */
package com.qualatra.vw.business.fal.getuservehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NIAccount implements Parcelable{

    private NIAccountInfo accountInfo;
    private NIVehicleDetails vehicleDetails;

    public static final Parcelable.Creator<NIAccount> CREATOR = new Creator<NIAccount>() {
        @Override
        public NIAccount createFromParcel(Parcel source) {
            NIAccount account = new NIAccount();
            // Each nested object is read with its own class's loader so that its CREATOR can be
            // found. The reads must stay in the order that writeToParcel uses.
            NIAccountInfo accountInfo = source.readParcelable(NIAccountInfo.class.getClassLoader());
            NIVehicleDetails vehicleDetails = source.readParcelable(NIVehicleDetails.class.getClassLoader());

            account.setAccountInfo(accountInfo);
            account.setVehicleDetails(vehicleDetails);

            return account;
        }

        @Override
        public NIAccount[] newArray(int size) {
            return new NIAccount[size];
        }
    };

    public NIAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(NIAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public NIVehicleDetails getVehicleDetails() {
        return vehicleDetails;
    }

    public void setVehicleDetails(NIVehicleDetails vehicleDetails) {
        this.vehicleDetails = vehicleDetails;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accountInfo, flags);
        dest.writeParcelable(vehicleDetails, flags);
    }
}
