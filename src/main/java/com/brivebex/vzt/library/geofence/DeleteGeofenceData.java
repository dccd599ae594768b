/*
 * Holds the data part of a delete-geofence request: the three BaseData identifiers, a required
 * rowId and an optional fenceId, all in the core geofence namespace.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
public class DeleteGeofenceData implements BaseData {
    @Element(name = "AccountId")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String mAccountId;

    /**
     * The element names tcuid and VIN differ in case from TcuId and Vin in CreateQuestGeoData. XML
     * names are case-sensitive, so the two classes cannot share one mapping.
     */
    @Element(name = "tcuid")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String mTcuId;

    @Element(name = "VIN")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String mVin;

    /**
     * rowId is required and fenceId is not, so a request may leave fenceId null, and it is then
     * left out of the XML.
     */
    @Element
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String rowId;

    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String fenceId;

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public void setAccountId(final String accountId) {
        this.mAccountId = accountId;
    }

    @Override
    public String getTcuId() {
        return mTcuId;
    }

    @Override
    public void setTcuId(final String tcuId) {
        this.mTcuId = tcuId;
    }

    @Override
    public String getVin() {
        return mVin;
    }

    @Override
    public void setVin(final String vin) {
        this.mVin = vin;
    }
}
