/*
 * Describes the GetDoorLockUnlockStatus SOAP call. The constructor fixes the V2_0 endpoint path,
 * the operation namespace and name, the argument name, and the header's namespace and element
 * name, so a caller only builds the request and attaches its data through setData.
 */
package com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetDoorLockUnlockStatusRequest extends NIFalBaseRequest
{
    public NIGetDoorLockUnlockStatusRequest()
    {
        super();
        setRequestURL("HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockServiceV2_0");
        setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/doorLockUnlockServiceV2_0");
        setSoapName("GetDoorLockUnlockStatus");
        setPropertyInfoName("arg0");
        getHeader().setSoapNamespace("http://xmlns.hti.com/RDLUCmd");
        getHeader().setSoapName("Header");
    }

    @Override
    public NIGetDoorLockUnlockStatusRequestData getData()
    {
        return (NIGetDoorLockUnlockStatusRequestData) super.getData();
    }

    public void setData(NIGetDoorLockUnlockStatusRequestData data)
    {
        this.data = data;
        // The data object gets its RDLUCmd namespace and Data element name here, at the moment it
        // is attached, not in its own constructor.
        data.setSoapNamespace("http://xmlns.hti.com/RDLUCmd");
        data.setSoapName("Data");
    }
}
