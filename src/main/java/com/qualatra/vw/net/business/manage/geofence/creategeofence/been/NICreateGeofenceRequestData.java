/*
 * Holds the payload of a CreateGeofence request: the NICreateGeofenceConfig built from a command
 * and geofence data, plus the account id, TCU id, VIN, web site and operation strings. All six are
 * exposed to the SOAP serializer by index, with 0 the config and 1 to 5 the strings in that order,
 * and every element is placed in the Core/Geofence namespace. getProperty, getPropertyInfo,
 * setProperty and getPropertyCount must keep the same index order, because the serializer reads a
 * value at an index and its name and type at that same index. The fields for indices 1 to 5 are
 * declared after the accessors at the end of the class.
 */
package com.qualatra.vw.net.business.manage.geofence.creategeofence.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 地理围栏提醒请求数据
 */
public class NICreateGeofenceRequestData extends NIFalBaseRequestData {

    // 地理围栏配置
    private NICreateGeofenceConfig createGeofenceConfig;

    @Override
    public Object getProperty(int index) {
        // Index 0 returns the nested config object itself, which the serializer then writes
        // through its own KvmSerializable methods, and indices above 5 yield null.
        switch (index) {
            case 0:
                return createGeofenceConfig;
            case 1:
                return createAccountId;
            case 2:
                return createTcuId;
            case 3:
                return createVin;
            case 4:
                return createWebSite;
            case 5:
                return createOperation;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Six matches cases 0 to 5 in the switches, so a new field needs a new case in all three.
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo info) {
        // This overload takes a Map rather than a Hashtable. Each case hands the type, element
        // name and namespace to the inherited setPropertyInfo helper, and because there is no
        // default branch, an index past 5 leaves info as it was.
        switch (index) {
            case 0:
                // The config is typed by its class so that it serializes as a nested element
                // rather than as a string.
                setPropertyInfo(info, NICreateGeofenceConfig.class,
                        "CreateGeofenceConfig", "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 1:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "AccountId", "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 2:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "TcuId", "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 3:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "Vin", "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 4:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "WebSite", "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 5:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "Operation", "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
        }
    }


    @Override
    public void setProperty(int index, Object value) {
        // A value of the wrong type for its index throws ClassCastException, and indices past 5
        // are ignored.
        switch (index) {
            case 0:
                createGeofenceConfig = (NICreateGeofenceConfig) value;
                break;
            case 1:
                createAccountId = (String) value;
                break;
            case 2:
                createTcuId = (String) value;
                break;
            case 3:
                createVin = (String) value;
                break;
            case 4:
                createWebSite = (String) value;
                break;
            case 5:
                createOperation = (String) value;
                break;
            default:
                break;
        }
    }


    public NICreateGeofenceConfig getCreateGeofenceConfig() {
        return createGeofenceConfig;
    }

    public void setCreateGeofenceConfig(NICreateGeofenceConfig createGeofenceConfig) {
        this.createGeofenceConfig = createGeofenceConfig;
    }

    public String getCreateAccountId() {
        return createAccountId;
    }

    public void setCreateAccountId(String createAccountId) {
        this.createAccountId = createAccountId;
    }

    public String getCreateTcuId() {
        return createTcuId;
    }

    public void setCreateTcuId(String createTcuId) {
        this.createTcuId = createTcuId;
    }

    public String getCreateVin() {
        return createVin;
    }

    public void setCreateVin(String createVin) {
        this.createVin = createVin;
    }

    public String getCreateWebSite() {
        return createWebSite;
    }

    public void setCreateWebSite(String createWebSite) {
        this.createWebSite = createWebSite;
    }

    public String getCreateOperation() {
        return createOperation;
    }

    public void setCreateOperation(String createOperation) {
        this.createOperation = createOperation;
    }

    // Geo Fence账号Id
    private String createAccountId;

    // Geo Fence  TCU ID
    private String createTcuId;

    // Geo Fence  VIN
    private String createVin;

    // Geo Fence，web网站
    private String createWebSite;

    // Geo Fence_操作
    private String createOperation;

}
