/*
 * Exposes the three identifiers of a battery charging query to the SOAP serializer by index: 0 is
 * the account id, 1 the TCU id and 2 the VIN, each sent as a string element in the BatteryCharging
 * V1 namespace. getPropertyCount, getProperty, setProperty and getPropertyInfo must agree index
 * for index, so adding a field means extending all four together.
 */
package com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetBatteryChargingDetailsRequestData extends NIFalBaseRequestData {
    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public Object getProperty(final int index) {
        // Indexes outside 0 to 2 fall to default: this method returns null, setProperty changes
        // nothing, and getPropertyInfo leaves propertyInfo as it was passed.
        switch (index) {
            case 0:
                return getAccountId();
            case 1:
                return getTcuId();
            case 2:
                return getVin();
            default:
                break;
        }

        return null;
    }

    @Override
    public void setProperty(final int index, final Object value)
    {
        switch (index) {
            case 0:
                // Values are cast to String, so a non-string value for a known index throws
                // ClassCastException.
                setAccountId((String) value);
                break;
            case 1:
                setTcuId((String) value);
                break;
            case 2:
                setVin((String) value);
                break;
            default:
                break;
        }
    }

    @Override
    public void getPropertyInfo(final int index, final Map<?, ?> properties, final PropertyInfo propertyInfo)
    {
        switch (index) {
            case 0:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "AccountId", "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
                break;
            case 1:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "TCUID", "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
                break;
            case 2:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "VIN", "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
                break;
            default:
                break;
        }
    }

    public String getTcuId() {
        return getTcuid();
    }

    public void setTcuId(final String tcuId) {
        setTcuid(tcuId);
    }

}
