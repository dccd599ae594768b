/*
 * Pairs account info with vehicle details and makes the pair Parcelable so it can be passed
 * between Android components. writeToParcel writes the two nested objects in a fixed order.
 * createFromParcel reads them back in that same order, using each class's own loader, so the two
 * sides must stay in step.
 */
package com.qualatra.vw.net.business.fal.getuservehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NIAccount implements Parcelable {
	private NIAccountInfo accountInfo;

	private NIVehicleDetails vehicleDetails;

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
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the class name so readParcelable can locate the matching
		// creator; a null field is written as null and read back as null.
		dest.writeParcelable(accountInfo, flags);
		dest.writeParcelable(vehicleDetails, flags);
	}

	public static final Parcelable.Creator<NIAccount> CREATOR = new MyCreator();

	private static final class MyCreator implements Parcelable.Creator<NIAccount> {

		@Override
		public NIAccount createFromParcel(Parcel source) {
			NIAccount account = new NIAccount();
			// Passing the class's own loader lets the nested creator be resolved even when the
			// default loader cannot see app classes.
			NIAccountInfo tempAccountInfo = source
					.readParcelable(NIAccountInfo.class.getClassLoader());
			NIVehicleDetails vd = source
					.readParcelable(NIVehicleDetails.class.getClassLoader());
			account.setAccountInfo(tempAccountInfo);
			account.setVehicleDetails(vd);
			return account;
		}

		@Override
		public NIAccount[] newArray(int size) {
			return new NIAccount[size];
		}

	}
}
