/*
 * Builds the request for the GetRecentDoorLockUnlockStatus SOAP call. The constructor fixes the
 * endpoint path, the operation name and its service namespace. It also names the request body
 * element arg0 and places the header in a separate command namespace. setData then puts the data
 * object under the element name Data in that same command namespace. Unlike the trip-report
 * request, this constructor sets no property-info namespace.
 */
package com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

/**
 * GetRecentDoorLockUnlockStatus服务请求
 */
public class NIGetRecentDoorLockUnlockStatusRequest extends NIFalBaseRequest
{
    /**
     * 构造GetRecentDoorLockUnlockStatus请求
     */
    public NIGetRecentDoorLockUnlockStatusRequest()
    {
        super();

        // GetRecentDoorLockUnlockStatus url
        setRequestURL("HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockService");

        // GetRecentDoorLockUnlockStatus namespace
        setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/doorLockUnlockService");

        // GetRecentDoorLockUnlockStatus soapname
        setSoapName("GetRecentDoorLockUnlockStatus");

        
        // GetRecentDoorLockUnlockStatus propertyInfoName
        setPropertyInfoName("arg0");

        // Header and data share one namespace, which differs from the service namespace passed to
        // setSoapNameSpace.
        getHeader().setSoapNamespace("http://xmlns.hti.com/RDLUCmd");

        getHeader().setSoapName("Header");

    }

    /**
     * The cast assumes data was stored through the typed setData below.
     */
    @Override
    public NIGetRecentDoorLockUnlockStatusRequestData getData()
    {
        return (NIGetRecentDoorLockUnlockStatusRequestData)super.getData();
    }

    /**
     * 设置请求参数
     * 
     * @param getRecentDoorLockUnlockStatusRequestData
     *            请求参数
     */
    public void setData(NIGetRecentDoorLockUnlockStatusRequestData getRecentDoorLockUnlockStatusRequestData)
    {
        // Stores the argument and then changes the passed object itself; it must not be null,
        // since it is dereferenced right after being stored.
        super.data = getRecentDoorLockUnlockStatusRequestData;

        getRecentDoorLockUnlockStatusRequestData
            .setSoapNamespace("http://xmlns.hti.com/RDLUCmd");

        getRecentDoorLockUnlockStatusRequestData.setSoapName("Data");
    }


}
