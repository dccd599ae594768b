/*
 * Parcelable request wrapper whose only payload is a NISearchCommunityPoiRequestData; the typed
 * getData/setData pair stores it in the inherited data field.
 */
package com.qualatra.vw.net.business.poisharing.searchcommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NISearchCommunityPoiRequest extends NIJsonBaseRequest implements Parcelable {

    @Override
    public NISearchCommunityPoiRequestData getData() {
        return (NISearchCommunityPoiRequestData) super.getData();
    }

    public void setData(NISearchCommunityPoiRequestData data) {
        super.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the data object is parceled, so createFromParcel must read exactly one parcelable
        // back.
        dest.writeParcelable(this.getData(), flags);
    }
    
    public static final Parcelable.Creator<NISearchCommunityPoiRequest> CREATOR = new MyCreator();

    private static final class MyCreator implements Creator<NISearchCommunityPoiRequest> {

        @Override
        public NISearchCommunityPoiRequest createFromParcel(Parcel source) {
            NISearchCommunityPoiRequest request = new NISearchCommunityPoiRequest();
            // The class loader of this class is passed so unparceling can locate
            // NISearchCommunityPoiRequestData's CREATOR; a null written here reads back as null.
            NISearchCommunityPoiRequestData data = source.readParcelable(request.getClass().getClassLoader());
            request.setData(data);
            
            return request;
        }

        @Override
        public NISearchCommunityPoiRequest[] newArray(int size) {
            return new NISearchCommunityPoiRequest[size];
        }
    }
}
