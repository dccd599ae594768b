/*
 * Request wrapper for the city-code call that can be sent in a Parcel, carrying only its data
 * object nested through writeParcelable.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NICityCodeRequest extends NIJsonBaseRequest implements Parcelable {
	public static final Parcelable.Creator<NICityCodeRequest> CREATOR = new MyCreator();
	@Override
	public NICityCodeRequestData getData() {
		return (NICityCodeRequestData) super.getData();
	}
	public void setData(NICityCodeRequestData data) {
		this.data = data;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    	// NICityCodeRequestData must implement Parcelable; a null data is written as a null marker
    	// and read back as null.
    	out.writeParcelable(getData(), flags);
    }

    private static final class MyCreator implements Parcelable.Creator<NICityCodeRequest> {
        @Override
        public NICityCodeRequest createFromParcel(Parcel source) {
        	NICityCodeRequest request = new NICityCodeRequest();
        	// Uses this class's loader to resolve the nested data class named in the parcel, then
        	// stores it through the typed setter.
        	NICityCodeRequestData data = source.readParcelable(request.getClass().getClassLoader());
        	request.setData(data);
            return request;
        }

        @Override
        public NICityCodeRequest[] newArray(int size) {
            return new NICityCodeRequest[size];
        }
    }
}
