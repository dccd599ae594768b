/*
 * A ksoap2 KvmSerializable bean that exposes seven address strings by fixed index. getProperty,
 * getPropertyInfo and setProperty must all use the same order: 0 street number, 1 street name, 2
 * city, 3 state, 4 zip code, 5 country, 6 phone number. getPropertyCount must match that count,
 * because the serializer walks indices 0 to count-1. Every element is typed as a string and placed
 * in the POI-submit header namespace. Indices outside 0–6 are ignored.
 */
package com.qualatra.vw.business.fal.poisubmit.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class NIPOIAddress implements KvmSerializable{
    
    /**
     * Field order here matches the property index order used by the KvmSerializable methods.
     */
    private String streetNumber;
    private String streetName;
    private String city;
    private String state;
    private String zipCode;
    private String country;
    private String phoneNumber;
    
    /**
     * Maps an index to its field, so index 2 yields city. Any index outside 0–6 returns null.
     */
    @Override
    public Object getProperty(int index)
    {
        Object data = null;
        switch (index)
        {
            case 0:
                data = streetNumber;
                break;

            case 1:
                data = streetName;
                break;

            case 2:
                data = city;
                break;
            case 3:
                data = state;
                break;
            case 4:
                data = zipCode;
                break;
            case 5:
                data = country;
                break;
            case 6:
                data = phoneNumber;
                break;
            default:
                break;
        }

        return data;
    }

    /**
     * Must equal the number of cases handled below. Raising it without adding a case would
     * serialize null entries with no name.
     */
    @Override
    public int getPropertyCount()
    {
        return 7;
    }

    /**
     * Fills in the element type, name and namespace for one index. The properties table is not
     * used. For an unknown index, propertyInfo is left unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo)
    {
        switch (index)
        {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "StreetNumber";
                // All seven elements use the header namespace constant, not the data namespace
                // used by NIPoiSubmitRequestData.
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE;
                break;

            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "StreetName";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE;
                break;

            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "City";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE;
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "State";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE;
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ZipCode";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE;
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Country";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE;
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "PhoneNumber";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE;
                break;    
            default:
                break;
        }

    }

    /**
     * Each value is cast to String, so a non-String value throws ClassCastException. Unknown
     * indices are ignored.
     */
    @Override
    public void setProperty(int index, Object value)
    {
       switch (index)
       {
          case 0:
              streetNumber = (String) value;
              break;
          case 1:
              streetName = (String) value;
              break;
          case 2:
              city = (String) value;
              break;
          case 3:
              state = (String) value;
              break;
          case 4:
              zipCode = (String) value;
              break;
          case 5:
              country = (String) value;
              break;
          case 6:
              phoneNumber = (String) value;
              break;
          default:
              break;
       }
    }
    
    
    public String getStreetNumber()
    {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber)
    {
        this.streetNumber = streetNumber;
    }

    public String getStreetName()
    {
        return streetName;
    }

    public void setStreetName(String streetName)
    {
        this.streetName = streetName;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    public void setZipCode(String zipCode)
    {
        this.zipCode = zipCode;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }
    
    
}
