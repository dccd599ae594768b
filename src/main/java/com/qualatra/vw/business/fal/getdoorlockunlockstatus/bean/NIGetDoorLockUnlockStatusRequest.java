/*
 * Sets up the get door lock/unlock status SOAP request. The constructor copies the URL, operation
 * namespace and name, property-info name, and header namespace and name from NIFALCommonInfo.
 * setData stores the payload and then stamps the data-level namespace and name onto it.
 */
package com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIGetDoorLockUnlockStatusRequest extends NIFalBaseRequest
{
    public NIGetDoorLockUnlockStatusRequest()
    {
        setRequestURL(NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_URL);
        setSoapNameSpace(NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_SOAP_NAMESPACE);
        setSoapName(NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_SOAP_PNAME);
        setPropertyInfoName(NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_PROPERTYINFO_PNAME);

        getHeader().setSoapNamespace(NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAMESPACE);
        getHeader().setSoapName(NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAME);
    }

    /**
     * Casts whatever the base class holds; data stored through a base-typed setter of another
     * class would fail here with ClassCastException.
     */
    public NIGetDoorLockUnlockStatusRequestData getData()
    {
        return (NIGetDoorLockUnlockStatusRequestData)super.getData();
    }

    /**
     * The namespace and name are written onto the data object only after super.setData, so a null
     * argument throws NullPointerException at the namespace call.
     */
    public void setData(NIGetDoorLockUnlockStatusRequestData data)
    {
        super.setData(data);

        data.setSoapNamespace(NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.GET_DOOR_LOCK_UNLOCK_STATUS_DATA_SOAP_NAME);
    }
}
