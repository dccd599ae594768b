/*
 * Describes the GetDULStatusWithOpenConnection SOAP call on the DoorLockUnlockService endpoint,
 * which has no V2_0 suffix. The constructor sets that path, the operation namespace and name, the
 * argument name, and the RDLUCmd header. A caller then attaches the payload through setData.
 */
package com.qualatra.vw.net.business.fal.getdulstatuswithopenconnection.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetDULStatusWithOpenConnectionRequest extends NIFalBaseRequest
{
    public NIGetDULStatusWithOpenConnectionRequest()
    {
        super();
        setRequestURL("HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockService");
        setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/doorLockUnlockService");
        setSoapName("GetDULStatusWithOpenConnection");
        setPropertyInfoName("arg0");
        getHeader().setSoapNamespace("http://xmlns.hti.com/RDLUCmd");
        getHeader().setSoapName("Header");
    }

    @Override
    public NIGetDULStatusWithOpenConnectionRequestData getData()
    {
        return (NIGetDULStatusWithOpenConnectionRequestData) super.getData();
    }

    public void setData(NIGetDULStatusWithOpenConnectionRequestData data)
    {
        this.data = data;
        // Tagging happens on attach, so a data object built elsewhere only gets the RDLUCmd
        // namespace and the Data element name once it passes through this setter.
        data.setSoapNamespace("http://xmlns.hti.com/RDLUCmd");
        data.setSoapName("Data");
    }
}
