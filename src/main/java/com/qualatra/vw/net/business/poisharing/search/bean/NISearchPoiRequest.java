/*
 * POI search request wrapper that can be placed in a Parcel; its whole payload is its
 * NISearchPoiRequestData, written and read as one nested Parcelable.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NISearchPoiRequest extends NIJsonBaseRequest implements Parcelable {
	public static final Parcelable.Creator<NISearchPoiRequest> CREATOR = new MyCreator();
	@Override
	public NISearchPoiRequestData getData() {
		// The cast fails with ClassCastException if the inherited field holds any other data type.
		return (NISearchPoiRequestData) super.getData();
	}
	public void setData(NISearchPoiRequestData data) {
		this.data = data;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    	out.writeParcelable(getData(), flags);
    }

    private static final class MyCreator implements Parcelable.Creator<NISearchPoiRequest> {
        @Override
        public NISearchPoiRequest createFromParcel(Parcel source) {
        	NISearchPoiRequest request = new NISearchPoiRequest();
        	// readParcelable needs a loader to instantiate the data class named in the parcel, and
        	// this class's loader is used.
        	NISearchPoiRequestData data = source.readParcelable(request.getClass().getClassLoader());
        	request.setData(data);
            return request;
        }

        @Override
        public NISearchPoiRequest[] newArray(int size) {
            return new NISearchPoiRequest[size];
        }
    }
}
