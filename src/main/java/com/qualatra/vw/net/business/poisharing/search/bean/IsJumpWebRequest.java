/*
 * Request wrapper that can travel through an Android Parcel by writing its data object as a nested
 * Parcelable and rebuilding it in CREATOR.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class IsJumpWebRequest extends NIJsonBaseRequest implements Parcelable {
	public static final Parcelable.Creator<IsJumpWebRequest> CREATOR = new MyCreator();
	@Override
	public IsJumpWebRequestData getData() {
		return (IsJumpWebRequestData) super.getData();
	}
	public void setData(IsJumpWebRequestData data) {
		this.data = data;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    	// IsJumpWebRequestData must itself be Parcelable for this call, and its own writeToParcel
    	// stores the fields.
    	out.writeParcelable(getData(), flags);
    }

    private static final class MyCreator implements Parcelable.Creator<IsJumpWebRequest> {
        @Override
        public IsJumpWebRequest createFromParcel(Parcel source) {
        	IsJumpWebRequest request = new IsJumpWebRequest();
        	// The data is read back with this class's class loader, and the read must follow
        	// writeToParcel's single writeParcelable call.
        	IsJumpWebRequestData data = source.readParcelable(request.getClass().getClassLoader());
        	request.setData(data);
            return request;
        }

        @Override
        public IsJumpWebRequest[] newArray(int size) {
            return new IsJumpWebRequest[size];
        }
    }
}
