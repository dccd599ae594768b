/*
 * Builds the door lock/unlock SOAP request. The constructor sets the endpoint path, the operation
 * name, the argument element name and the header namespace. setData tags the payload with the same
 * namespace as the header.
 */
package com.qualatra.vw.net.business.fal.doorlockunlock.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIDoorLockUnlockRequest extends NIFalBaseRequest{
    
    public NIDoorLockUnlockRequest(){
        super();
        setRequestURL("HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockServiceV2_0");
        setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/doorLockUnlockServiceV2_0");
        setSoapName("DoorLockUnlock");
        
        setPropertyInfoName("arg0");
        
        getHeader().setSoapNamespace("http://xmlns.hti.com/RDLUCmd");
        getHeader().setSoapName("Header");
    }

    public NIDoorLockUnlockRequestData getData()
    {
        return (NIDoorLockUnlockRequestData)super.getData();
    }
    
    /**
     * Data must be non-null, since its namespace and name are set after it is stored.
     */
    public void setData(NIDoorLockUnlockRequestData data){
        super.data = data;
        
        data.setSoapNamespace("http://xmlns.hti.com/RDLUCmd");
        data.setSoapName("Data");
    }
}
