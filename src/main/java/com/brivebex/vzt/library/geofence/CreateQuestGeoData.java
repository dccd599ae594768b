/*
 * Holds the data part of a create-geofence request: the AccountId, TcuId and Vin identifiers
 * required by BaseData, an optional config, and two string elements with default values. setEnable
 * gives a boolean way to set the Operation element.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class CreateQuestGeoData implements BaseData {
    /**
     * AccountId, TcuId and Vin are required elements, so each must be set before the object is
     * written.
     */
    @Element(name = "AccountId")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String mAccountId;

    @Element(name = "TcuId")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String mTcuId;

    @Element(name = "Vin")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String mVin;

    @Element(name = "CreateGeofenceConfig", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private CreateGeofenceConfig createGeofenceConfig;

    /**
     * These two elements take their names from the field names, so the capitalised spelling is
     * part of the XML; both are required, so setting either to null makes writing fail.
     */
    @Element
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String WebSite = "abxbks";

    @Element
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String Operation = "ACTIVATE";

    public CreateGeofenceConfig getCreateGeofenceConfig() {
        return createGeofenceConfig;
    }

    public void setCreateGeofenceConfig(CreateGeofenceConfig createGeofenceConfig) {
        this.createGeofenceConfig = createGeofenceConfig;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    public String getOperation() {
        return Operation;
    }

    public void setOperation(String operation) {
        Operation = operation;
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

    /**
     * 设置是否激活电子围栏
     * @param isEnable true 激活  false, 不激活
     */
    public void setEnable(boolean isEnable){
        // Maps true to ACTIVATE and false to DEACTIVATE. The field starts as ACTIVATE, so an
        // object on which this is never called asks for activation.
        this.Operation = isEnable ? "ACTIVATE" : "DEACTIVATE";
    }
}
