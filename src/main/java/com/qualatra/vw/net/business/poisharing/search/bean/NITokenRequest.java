/*
 * Wraps an NITokenRequestData as the payload of a JSON base request and carries it across an
 * Android Parcel. Only that payload is written, and the creator rebuilds an empty request around
 * the payload it reads back.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NITokenRequest extends NIJsonBaseRequest implements Parcelable{
	
	/**
	 * Casts the inherited data, so a payload of another type set through the base class throws
	 * ClassCastException here.
	 */
	@Override
	public NITokenRequestData getData() {
		return (NITokenRequestData) super.getData();
	}

	public void setData(NITokenRequestData data) {
		 // Assigns the inherited data field directly, so the getter above sees it.
		 this.data=data;
	}
	
	public static final Creator<NITokenRequest> CREATOR = new MyCreator();
	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.getData(), flags);
	}
	
	
	private static final  class MyCreator implements Creator<NITokenRequest>{
		@Override
		public NITokenRequest[] newArray(int size) {
			return new NITokenRequest[size];
		}
		@Override
		public NITokenRequest createFromParcel(Parcel source) {
			NITokenRequest request=new NITokenRequest();
			// Must read exactly the one Parcelable that writeToParcel wrote, using this class's
			// class loader to resolve its type.
			request.setData( source.<NITokenRequestData>readParcelable(request.getClass().getClassLoader()));
			return request;
		}
		
	}
}
