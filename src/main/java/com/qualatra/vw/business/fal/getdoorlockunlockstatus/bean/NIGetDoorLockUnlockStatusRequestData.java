/*
 * Holds the seven string fields of a status request and exposes them to ksoap2 serialization
 * through index-based access. getPropertyCount, getProperty, getPropertyInfo and setProperty all
 * share one fixed index order, 0 through 6, so the serializer reads field i together with the
 * element name and type declared for i. Every element is placed in the data element namespace
 * constant. The named getters and setters reach the same fields as the index methods.
 */
package com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIGetDoorLockUnlockStatusRequestData extends NIFalBaseRequestData
{
    /**
     * Index 0, serialized as element "RDLUEventTransactionId".
     */
    private String rdluEventTransactionId;

    /**
     * Index 1, element "serviceOperationCode".
     */
    private String serviceOperationCode;

    /**
     * Index 2, element "OEM".
     */
    private String oem;

    /**
     * Index 3, element "AccountId"; getPropertyInfo declares it as INTEGER_CLASS, while the value
     * itself stays a String here.
     */
    private String accountID;

    /**
     * Index 4, element "tcuId", declared as INTEGER_CLASS like index 3.
     */
    private String tcuid;

    /**
     * Index 5, element "vin".
     */
    private String vin;

    /**
     * Index 6, element "UserId".
     */
    private String userId;

    /**
     * Returns the field at the given index, so an unset field and an index outside 0..6 both yield
     * null.
     */
    @Override
    public Object getProperty(int index)
    {
        String returnStr = null;
        switch (index)
        {
            case 0:
                returnStr = rdluEventTransactionId;
                break;
            case 1:
                returnStr = serviceOperationCode;
                break;
            case 2:
                returnStr = oem;
                break;
            case 3:
                returnStr = accountID;
                break;
            case 4:
                returnStr = tcuid;
                break;
            case 5:
                returnStr = vin;
                break;
            case 6:
                returnStr = userId;
                break;
            default:
                break;
        }

        return returnStr;
    }

    /**
     * The serializer visits indices 0 to count minus 1, so this value must stay equal to the
     * number of cases handled in the three switches; adding a field means changing all four
     * places.
     */
    @Override
    public int getPropertyCount()
    {
        return 7;
    }

    /**
     * Fills in type, element name and namespace for the index; the properties table is not read,
     * and an unknown index leaves propertyInfo as it was passed in.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo)
    {
        switch (index)
        {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "RDLUEventTransactionId";
                propertyInfo.namespace = NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "serviceOperationCode";
                propertyInfo.namespace = NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "OEM";
                propertyInfo.namespace = NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "AccountId";
                propertyInfo.namespace = NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 4:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "tcuId";
                propertyInfo.namespace = NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "vin";
                propertyInfo.namespace = NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "UserId";
                propertyInfo.namespace = NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            default:
                break;
        }
    }

    /**
     * Every value is cast to String, so a non-String value throws ClassCastException; indices
     * outside 0..6 are ignored.
     */
    @Override
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                rdluEventTransactionId = (String)value;
                break;
            case 1:
                serviceOperationCode = (String)value;
                break;
            case 2:
                oem = (String)value;
                break;
            case 3:
                accountID = (String)value;
                break;
            case 4:
                tcuid = (String)value;
                break;
            case 5:
                vin = (String)value;
                break;
            case 6:
                userId = (String)value;
                break;
            default:
                break;
        }
    }

    /**
     * The named accessors below read and write the same fields as the index-based methods above.
     */
    public String getRdluEventTransactionId()
    {
        return rdluEventTransactionId;
    }

    public void setRdluEventTransactionId(String rdluEventTransactionId)
    {
        this.rdluEventTransactionId = rdluEventTransactionId;
    }

    public String getServiceOperationCode()
    {
        return serviceOperationCode;
    }

    public void setServiceOperationCode(String serviceOperationCode)
    {
        this.serviceOperationCode = serviceOperationCode;
    }

    public String getOem()
    {
        return oem;
    }

    public void setOem(String oem)
    {
        this.oem = oem;
    }

    public String getAccountID()
    {
        return accountID;
    }

    public void setAccountID(String accountID)
    {
        this.accountID = accountID;
    }

    public String getTcuid()
    {
        return tcuid;
    }

    public void setTcuid(String tcuid)
    {
        this.tcuid = tcuid;
    }

    public String getVin()
    {
        return vin;
    }

    public void setVin(String vin)
    {
        this.vin = vin;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
