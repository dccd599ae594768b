/*
 * Exposes its fields by index to the ksoap2-style serializer. For each index from 0 to
 * getPropertyCount()-1, getPropertyInfo gives the element name and getProperty gives the value,
 * and setProperty fills the same slots when a body is read back. userId is held by the base class
 * through getUserId and setUserId, while pin, registrationCode and deviceName live here.
 */
package com.qualatra.vw.net.business.fal.pairing.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * Pairing of the phone with the vehicle: serialized as four string properties in the order
 * userId, pin, registrationCode, deviceName, all in the pairing namespace.
 */
public class NIPairingRequestData extends NIFalBaseRequestData
{
    private static final String NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/MobileDevicePairing/V1";

    private String pin;
    private String registrationCode;
    private String deviceName;

    @Override
    public Object getProperty(int index)
    {
        // Index 0 reads from the base class rather than a local field, and any index outside 0 to
        // 3 yields null.
        switch (index)
        {
        case 0:
            return getUserId();
        case 1:
            return pin;
        case 2:
            return registrationCode;
        case 3:
            return deviceName;
        default:
            return null;
        }
    }

    @Override
    public int getPropertyCount()
    {
        // Must match the number of cases in all three switches. Raising it without adding cases
        // makes getProperty return null for the new index and leaves its PropertyInfo untouched.
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo info)
    {
        switch (index)
        {
        case 0:
            setPropertyInfo(info, PropertyInfo.STRING_CLASS, "userId", NAMESPACE);
            break;
        case 1:
            setPropertyInfo(info, PropertyInfo.STRING_CLASS, "pin", NAMESPACE);
            break;
        case 2:
            setPropertyInfo(info, PropertyInfo.STRING_CLASS, "registrationCode", NAMESPACE);
            break;
        case 3:
            setPropertyInfo(info, PropertyInfo.STRING_CLASS, "deviceName", NAMESPACE);
            break;
        default:
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Each value is cast to String, so a non-String value throws ClassCastException. Indices
        // outside 0 to 3 fall to the default branch and are ignored.
        switch (index)
        {
        case 0:
            setUserId((String) value);
            break;
        case 1:
            pin = (String) value;
            break;
        case 2:
            registrationCode = (String) value;
            break;
        case 3:
            deviceName = (String) value;
            break;
        default:
            break;
        }
    }

    public String getPin()
    {
        return pin;
    }

    public void setPin(String pin)
    {
        this.pin = pin;
    }

    public String getRegistrationCode()
    {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode)
    {
        this.registrationCode = registrationCode;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }
}
