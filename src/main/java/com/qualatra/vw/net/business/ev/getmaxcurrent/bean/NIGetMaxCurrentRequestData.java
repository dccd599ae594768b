/*
 * Payload for the maximum-current request, exposing three text fields to the SOAP serializer by
 * index. The serializer reads getPropertyCount, then for each index asks getPropertyInfo for the
 * element name and namespace and getProperty for the value. setProperty fills the same slots when
 * deserializing. The three switches must keep the same index order: 0 account id, 1 TCU id, 2 VIN.
 */
package com.qualatra.vw.net.business.ev.getmaxcurrent.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetMaxCurrentRequestData extends NIFalBaseRequestData {

    private String maxCurrentAccountId;
    private String maxCurrentTcuId;
    private String maxCurrentVin;

    /**
     * Returns the field for the index, or null for any index outside 0 to 2.
     */
    @Override
    public Object getProperty(int index) {
    	Object properties = null;
        switch (index) {
        case 0:
        	properties = maxCurrentAccountId;
            break;
        case 1:
        	properties = maxCurrentTcuId;
            break;
        case 2:
        	properties = maxCurrentVin;
            break;
        }
        return properties;
    }

    @Override
    public int getPropertyCount() {
        // Must match the number of cases handled in the three switches below.
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo) {
        switch (index) {
        case 0: {

            setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "AccountId", "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        }
            break;

        case 1: {

            setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "TCUID", "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        }
            break;

        case 2: {

            setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "VIN", "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        }
            break;
        }

    }

    @Override
    public void setProperty(int index, Object value) {
        // Each value is cast to String, so a value of any other type throws ClassCastException.
        // Unknown indexes are ignored.
        switch (index) {
        case 0:
            this.maxCurrentAccountId = (String) value;
            break;

        case 1:
            this.maxCurrentTcuId = (String) value;
            break;
        case 2:
            this.maxCurrentVin = (String) value;
            break;
        }

    }

    public String getMaxCurrentAccountId() {
        return maxCurrentAccountId;
    }

    public void setMaxCurrentAccountId(String maxCurrentAccountId) {
        this.maxCurrentAccountId = maxCurrentAccountId;
    }

    public String getMaxCurrentTcuId() {
        return maxCurrentTcuId;
    }

    public void setMaxCurrentTcuId(String maxCurrentTcuId) {
        this.maxCurrentTcuId = maxCurrentTcuId;
    }

    public String getMaxCurrentVin() {
        return maxCurrentVin;
    }

    public void setMaxCurrentVin(String maxCurrentVin) {
        this.maxCurrentVin = maxCurrentVin;
    }

}
