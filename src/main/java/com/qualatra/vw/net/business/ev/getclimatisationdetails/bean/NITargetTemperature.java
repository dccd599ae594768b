/*
 * Carries a target temperature as two strings, a measurement state and a measurement value. It
 * exposes them to the KvmSerializable serializer by index, with both elements in the climatisation
 * namespace. getProperty, getPropertyInfo and setProperty share the same order: 0 for the state
 * and 1 for the value. getPropertyCount limits the index range to those two.
 */
package com.qualatra.vw.net.business.ev.getclimatisationdetails.bean;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NITargetTemperature implements KvmSerializable 
{
    private String measurementState;
    private String measurementValue;
    @Override
    public Object getProperty(int index) 
    {
        Object returnObj = null;
        // Indexes other than 0 and 1 fall through and return null.
        switch(index)
        {
            case 0:
                returnObj = measurementState;
                break;
            case 1:
                returnObj = measurementValue;
                break;
        }
        return returnObj;
    }

    @Override
    public int getPropertyCount() 
    {
        return 2;
    }

    /**
     * The table argument is not read. Both elements are typed as strings, so the value travels as
     * text, not as a number, and other indexes leave info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) 
    {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "measurementState";
                info.namespace="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
                break;
            case 1:
                info.name="measurementValue";
                info.namespace="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
                info.type = PropertyInfo.STRING_CLASS;
                break;
        }
    }

    /**
     * A value that is not a String throws ClassCastException, and indexes other than 0 and 1 are
     * ignored.
     */
    @Override
    public void setProperty(int index, Object value) 
    {
        switch(index)
        {
            case 0:
                measurementState = (String)value;
                break;
            case 1:
                measurementValue = (String)value;
                break;
        }
    }

    public String getMeasurementState() 
    {
        return measurementState;
    }

    public void setMeasurementState(String measurementState) 
    {
        this.measurementState = measurementState;
    }

    public String getMeasurementValue() 
    {
        return measurementValue;
    }

    public void setMeasurementValue(String measurementValue) 
    {
        this.measurementValue = measurementValue;
    }

}
