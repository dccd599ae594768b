/*
 * Wraps a NISearchXingxingChargingPoiRequestData as the request's data and passes it across a
 * Parcel as one nested Parcelable. writeToParcel writes only getData(), and createFromParcel reads
 * it back and stores it with setData. Nothing else in the request survives a round trip.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NISearchXingxingChargingPoiRequest extends NIJsonBaseRequest implements Parcelable {

    /**
     * data for the search request.
     */
    public NISearchXingxingChargingPoiRequestData getData() {
        return (NISearchXingxingChargingPoiRequestData) super.getData();
    }

    public void setData(NISearchXingxingChargingPoiRequestData data) {
        super.data = data;
    }

    public static final Creator<NISearchXingxingChargingPoiRequest> CREATOR = new MyCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.getData(), flags);
    }

    private static final class MyCreator implements Creator<NISearchXingxingChargingPoiRequest> {

        @Override
        public NISearchXingxingChargingPoiRequest createFromParcel(Parcel source) {
            NISearchXingxingChargingPoiRequest request = new NISearchXingxingChargingPoiRequest();
            // Uses this class's class loader to find the type named in the parcel. The cast fails
            // if the parcel holds a different Parcelable type.
            request.setData((NISearchXingxingChargingPoiRequestData) source.readParcelable(request.getClass().getClassLoader()));
            return request;
        }

        @Override
        public NISearchXingxingChargingPoiRequest[] newArray(int size) {
            return new NISearchXingxingChargingPoiRequest[size];
        }
    }
}
