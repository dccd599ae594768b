/*
 * Holds the registration payload fields user id, email and phone, and exposes them to the SOAP
 * serializer by index. getPropertyCount reports three, and getProperty, getPropertyInfo and
 * setProperty must all use the same index order (0 userId, 1 email, 2 phone) so that each value is
 * written and read under the matching element name. userId itself lives in the base class and is
 * reached through its getter and setter.
 */
package com.qualatra.vw.net.business.fal.registercode.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIRegisterCodeRequestData extends NIFalBaseRequestData
{

    private String email;

    private String phone;

    @Override
    public Object getProperty(int location)
    {
        // Indexes outside 0 to 2 match no case and return null.
        Object object = null;

        switch (location)
        {
        case 0:
            object = getUserId();
            break;
        case 1:
            object = email;
            break;
        case 2:
            object = phone;
            break;
        }

        return object;
    }

    @Override
    public int getPropertyCount()
    {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo info)
    {
        // Each field is declared as a string element in the registration namespace; any other
        // index leaves info unchanged.
        switch (index)
        {
        case 0:
            setPropertyInfo(info, PropertyInfo.STRING_CLASS, "userId", "http://xmlns.hughestelematics.com/Gateway/MobileDeviceRegistration/V1");
            break;
        case 1:
            setPropertyInfo(info, PropertyInfo.STRING_CLASS, "email", "http://xmlns.hughestelematics.com/Gateway/MobileDeviceRegistration/V1");
            break;
        case 2:
            setPropertyInfo(info, PropertyInfo.STRING_CLASS, "phone", "http://xmlns.hughestelematics.com/Gateway/MobileDeviceRegistration/V1");
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Values are cast to String, so a non-string value throws ClassCastException; other
        // indexes are ignored.
        switch (index)
        {
        case 0:
            setUserId((String) value);
            break;
        case 1:
            email = (String) value;
            break;
        case 2:
            phone = (String) value;
            break;
        default:
            break;
        }
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

}
