/*
 * Holds the five string fields of a battery-charging job payload and exposes them to the SOAP
 * serializer by index. getPropertyCount, getProperty, getPropertyInfo and setProperty share one
 * order: 0 account id, 1 TCU id, 2 VIN, 3 request type, 4 maximum charge current. Each index
 * becomes a string element in the battery-charging namespace. Named accessors reach the same
 * fields.
 */
package com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class InvokeBatteryChargingJobRequestData extends NIFalBaseRequestData{

    private String chargingJobAccountId;
    private String chargingJobTcuId;
    private String chargingJobVin;
    /**
     * Nothing here checks this value against the REQUEST_TYPE constants; it is sent as given.
     */
    private String requestType;
    /**
     * Kept and sent as a string, so no numeric range or unit is enforced here.
     */
    private String chargeMaxCurrent;
    
    /**
     * Values meant for requestType; each constant is serialized verbatim into the requestType
     * element.
     */
    public static final String REQUEST_TYPE_START_RBC = "startRbc";
    public static final String REQUEST_TYPE_STOP_RBC = "stopRbc";
    public static final String REQUEST_TYPE_SET_RBC = "setRbc";
    public static final String REQUEST_TYPE_GET_BATTERY_STATE = "getBatteryState";
    public static final String REQUEST_TYPE_UNLOCK_CHARGINGE_EPLUG = "unlockChargePlug";

    /**
     * Returns null for any index outside 0 to 4, and also for a field that was never set.
     */
    public Object getProperty(int index) {
        
        Object obj = null;
        switch (index) {
        case 0:
            obj = chargingJobAccountId;
            break;
        case 1:
            obj = chargingJobTcuId;
            break;
        case 2:
            obj = chargingJobVin;
            break;
        case 3:
            obj = requestType;
            break;
        case 4:
            obj = chargeMaxCurrent;
            break;
        }
    
        return obj;
        
    }

    /**
     * Must match the cases in the three index switches, which cover exactly 0 to 4. A larger count
     * without new cases would give null values and unfilled info.
     */
    public int getPropertyCount() {
        return 5;
    }

    /**
     * Sets the string type, element name and namespace for the index; the properties map is
     * unused. For example, index 4 gives element chargeMaxCurrent. An index outside 0 to 4 leaves
     * propertyInfo unchanged.
     */
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo) {

        switch (index) {
        case 0:
            setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
                    "AccountId",
                    "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
            break;
        case 1:
            setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
                    "TCUID",
                    "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
            break;
        case 2:
            setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
                    "VIN",
                    "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
            break;
        case 3:
            setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
                    "requestType",
                    "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
            break;
        case 4:
            setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
                    "chargeMaxCurrent",
                    "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
            break;
        }
        
    }

    /**
     * Casts value to String, so a non-String value for indices 0 to 4 throws ClassCastException.
     * Other indices are ignored.
     */
    public void setProperty(int index, Object value) {
        
        switch (index) {
        case 0:
            this.chargingJobAccountId = (String)value;
            break;
        case 1:
            this.chargingJobTcuId = (String)value;
            break;
        case 2:
            this.chargingJobVin = (String)value;
            break;
        case 3:
            this.requestType = (String)value;
            break;
        case 4:
            this.chargeMaxCurrent = (String)value;
            break;
        }
        
    }

    public String getChargingJobAccountId() {
        return chargingJobAccountId;
    }

    public void setChargingJobAccountId(String chargingJobAccountId) {
        this.chargingJobAccountId = chargingJobAccountId;
    }

    public String getChargingJobTcuId() {
        return chargingJobTcuId;
    }

    public void setChargingJobTcuId(String chargingJobTcuId) {
        this.chargingJobTcuId = chargingJobTcuId;
    }

    public String getChargingJobVin() {
        return chargingJobVin;
    }

    public void setChargingJobVin(String chargingJobVin) {
        this.chargingJobVin = chargingJobVin;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getChargeMaxCurrent() {
        return chargeMaxCurrent;
    }

    public void setChargeMaxCurrent(String chargeMaxCurrent) {
        this.chargeMaxCurrent = chargeMaxCurrent;
    }
}
