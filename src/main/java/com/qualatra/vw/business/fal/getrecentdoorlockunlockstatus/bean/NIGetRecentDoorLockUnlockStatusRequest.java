/*
 * Builds the request object for the recent door lock and unlock status call. The constructor takes
 * the endpoint URL, body namespace and name, property-info name, and header namespace and name
 * from NIFALCommonInfo constants. The typed setData stores the body data and stamps it with its
 * own namespace and name.
 */
package com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIGetRecentDoorLockUnlockStatusRequest extends NIFalBaseRequest {

    /**
     * Instantiates a new NI get recent door lock unlock status request.
     */
    public NIGetRecentDoorLockUnlockStatusRequest() {
        super();

        setRequestURL(NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_URL);
        setSoapNameSpace(NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_SOAP_NAMESPACE);
        setSoapName(NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_SOAP_PNAME);
        setPropertyInfoName(NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_PROPERTYINFO_PNAME);

        getHeader().setSoapNamespace(NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAMESPACE);
        getHeader().setSoapName(NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAME);
    }

    @Override
    public NIGetRecentDoorLockUnlockStatusRequestData getData() {
        // The cast assumes the stored data was set through the typed setData below; any other data
        // type here raises ClassCastException.
        return (NIGetRecentDoorLockUnlockStatusRequestData) super.getData();
    }

    public void setData(NIGetRecentDoorLockUnlockStatusRequestData data) {
        super.setData(data);
        // The namespace and name are set only on this overload, so data passed through a
        // base-typed setData would lack them; a null argument fails here with
        // NullPointerException.
        data.setSoapNamespace(NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_SOAP_NAME);
    }
}
