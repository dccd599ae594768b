/*
 * Describes one POI record from the reply as twelve values, eleven strings and one nested
 * NIRecordsResultPoiAddress, and lets it cross Android components as a Parcelable. writeToParcel
 * writes the twelve values in declaration order. CREATOR.createFromParcel reads them back in that
 * same order into a fresh instance through the setters. The two lists must therefore be kept in
 * step whenever a field is added, removed or moved.
 */
package com.qualatra.vw.business.fal.poirecords.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NIRecordsResultPoi implements Parcelable {

    private String poiName;
    /**
     * Coordinates are kept as strings exactly as received; nothing here parses or checks them.
     */
    private String latitude;
    private String longitude;
    /**
     * The only non-string field, so it is the one value that travels as a nested Parcelable.
     */
    private NIRecordsResultPoiAddress poiAddress;
    private String immediateDestination;
    private String vipCategory;
    private String poiSendDate;
    private String poiStatusDate;
    private String poiDBRowId;
    private String poiStatus;
    private String transactionId;
    private String externalPoiId;

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public NIRecordsResultPoiAddress getPoiAddress()
    {
        return poiAddress;
    }

    public void setPoiAddress(NIRecordsResultPoiAddress poiAddress)
    {
        this.poiAddress = poiAddress;
    }

    public String getImmediateDestination() {
        return immediateDestination;
    }

    public void setImmediateDestination(String immediateDestination) {
        this.immediateDestination = immediateDestination;
    }

    public String getVipCategory() {
        return vipCategory;
    }

    public void setVipCategory(String vipCategory) {
        this.vipCategory = vipCategory;
    }

    public String getPoiSendDate() {
        return poiSendDate;
    }

    public void setPoiSendDate(String poiSendDate) {
        this.poiSendDate = poiSendDate;
    }

    public String getPoiStatusDate() {
        return poiStatusDate;
    }

    public void setPoiStatusDate(String poiStatusDate) {
        this.poiStatusDate = poiStatusDate;
    }

    public String getPoiDBRowId() {
        return poiDBRowId;
    }

    public void setPoiDBRowId(String poiDBRowId) {
        this.poiDBRowId = poiDBRowId;
    }

    public String getPoiStatus() {
        return poiStatus;
    }

    public void setPoiStatus(String poiStatus) {
        this.poiStatus = poiStatus;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public String getExternalPoiId() {
        return externalPoiId;
    }

    public void setExternalPoiId(String externalPoiId) {
        this.externalPoiId = externalPoiId;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null strings are allowed: Parcel.writeString records the null, and readString returns
        // null for it.
        parcel.writeString(poiName);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        // writeParcelable stores the class name before the address's own data, and a null address
        // is written as null.
        parcel.writeParcelable(poiAddress, flags);
        parcel.writeString(immediateDestination);
        parcel.writeString(vipCategory);
        parcel.writeString(poiSendDate);
        parcel.writeString(poiStatusDate);
        parcel.writeString(poiDBRowId);
        parcel.writeString(poiStatus);
        parcel.writeString(transactionId);
        parcel.writeString(externalPoiId);
    }

    /*
    *   向Parcel中读取数据时，必须按照写入数据时的顺序读取，否则会出错
    * */
    public static final Parcelable.Creator<NIRecordsResultPoi> CREATOR = new Parcelable.Creator<NIRecordsResultPoi>() {

        @Override
        public NIRecordsResultPoi[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Parcel fills it when
            // reading typed arrays.
            return new NIRecordsResultPoi[size];
        }

        @Override
        public NIRecordsResultPoi createFromParcel(Parcel source) {
            // Each read takes the next value from the parcel's current position. For example, if a
            // field were written before longitude but read after it, longitude would receive that
            // field's string and every later value would shift by one.
            String tempPOIName = source.readString();
            String tempLatitude = source.readString();
            String tempLongitude = source.readString();
            // The address's class loader is passed so readParcelable can find the address class
            // named in the parcel; a null address reads back as null.
            NIRecordsResultPoiAddress tempPOIAddress = source.readParcelable(NIRecordsResultPoiAddress.class.getClassLoader());
            String tempimmediateDestination = source.readString();
            String tempvipCategory = source.readString();
            String temppoiSendDate = source.readString();
            String temppoiStatusDate = source.readString();
            String temppoiDBRowId = source.readString();
            String temppoiStatus = source.readString();
            String temptransactionId = source.readString();
            String tempexternalPoiId = source.readString();
            // Values are read into locals first and only then copied through the setters, so the
            // instance is built in one step after all twelve reads.
            NIRecordsResultPoi tempGetPoiRecordsResultBO_POIBO = new NIRecordsResultPoi();
            tempGetPoiRecordsResultBO_POIBO.setPoiName(tempPOIName);
            tempGetPoiRecordsResultBO_POIBO.setLatitude(tempLatitude);
            tempGetPoiRecordsResultBO_POIBO.setLongitude(tempLongitude);
            tempGetPoiRecordsResultBO_POIBO.setPoiAddress(tempPOIAddress);
            tempGetPoiRecordsResultBO_POIBO.setImmediateDestination(tempimmediateDestination);
            tempGetPoiRecordsResultBO_POIBO.setVipCategory(tempvipCategory);
            tempGetPoiRecordsResultBO_POIBO.setPoiSendDate(temppoiSendDate);
            tempGetPoiRecordsResultBO_POIBO.setPoiStatusDate(temppoiStatusDate);
            tempGetPoiRecordsResultBO_POIBO.setPoiDBRowId(temppoiDBRowId);
            tempGetPoiRecordsResultBO_POIBO.setPoiStatus(temppoiStatus);
            tempGetPoiRecordsResultBO_POIBO.setTransactionId(temptransactionId);
            tempGetPoiRecordsResultBO_POIBO.setExternalPoiId(tempexternalPoiId);
            return tempGetPoiRecordsResultBO_POIBO;
        }
    };
}
