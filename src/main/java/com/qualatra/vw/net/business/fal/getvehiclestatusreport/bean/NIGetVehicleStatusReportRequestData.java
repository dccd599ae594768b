/*
 * Carries the vehicle-status query to the FAL SOAP gateway as five string elements: the account
 * id, TCUID and VIN from the base request data, then the e-mail id and the request type. The SOAP
 * serializer reads getPropertyCount, then for each index the value from getProperty and the
 * element description from getPropertyInfo, while setProperty writes the same slots. The index
 * order must be the same in all four methods.
 */
package com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetVehicleStatusReportRequestData extends
        NIFalBaseRequestData {
    private static final String DATA_ELEMENT_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1";
    
    private String emailId;

    private String requestType;

    @Override
    public Object getProperty(int index)
    {
            // Starts as null so that an index outside 0 to 4 returns no value instead of failing.
            Object property = null;
            switch (index)
            {
            case 0:
                    property = getAccountId();
                    break;
            case 1:
                    property = getTcuid();
                    break;
            case 2:
                    property = getVin();
                    break;
            case 3:
                    property =emailId;
                    break;
            case 4:
                property =requestType;
                break;
            }
            return property;
    }

    @Override
    public int getPropertyCount()
    {
            // Must match the five cases in each switch, since the serializer walks indexes 0
            // through 4; a new field needs a higher count and a case in every switch.
            return 5;
    }

    @Override
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo)
    {
            // An unknown index leaves propertyInfo as the serializer passed it in.
            switch (index)
            {
            case 0:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "AccountId";
                    propertyInfo.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
                    break;
            case 1:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "TCUID";
                    propertyInfo.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
                    break;
            case 2:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "VIN";
                    propertyInfo.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
                    break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "EmailId";
                propertyInfo.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                // The element name goes out exactly as spelled here, starting lower-case unlike
                // the other four elements.
                propertyInfo.name = "requestType";
                propertyInfo.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            }
    }

    @Override
    public void setProperty(int index, Object value)
    {
            switch (index)
            {
            case 0:
                    setAccountId((String) value);
                    break;
            case 1:
                    setTcuid((String) value);
                    break;
            case 2:
                    setVin((String) value);
                    break;
            case 3:
                // A value other than a String makes these casts throw ClassCastException, while
                // null passes through and clears the field.
                emailId = (String) value;
                break;
            case 4:
                requestType = (String) value;
                break;
            }
    }




    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

}
