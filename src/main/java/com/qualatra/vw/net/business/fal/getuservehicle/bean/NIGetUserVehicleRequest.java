/*
 * Describes the SOAP call that fetches a user's vehicles from the security service. The
 * constructor fixes the endpoint, the operation and request element names, and the header
 * namespace. setData stores the payload and names it Data in the header's namespace. getData casts
 * the stored payload back.
 */
package com.qualatra.vw.net.business.fal.getuservehicle.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetUserVehicleRequest extends NIFalBaseRequest {
    public NIGetUserVehicleRequest() {
        this.setRequestURL("HTIWebGateway/EnterpriseGatewayServices/SecurityServiceV2_2");
        this.setSoapNameSpace("http://ns.hughestelematics.com/v2.0/service/securityServiceMethodV2_2");
        this.setSoapName("GetUserVehicles");
        this.setPropertyInfoName("GetUserVehiclesRequestV2_2");
        this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Security/V1");
        this.getHeader().setSoapName("Header");
    }
    
    @Override
	public NIGetUserVehicleRequestData getData() {
        return (NIGetUserVehicleRequestData)super.getData();
    }
    
    public void setData(final NIGetUserVehicleRequestData data) {
        this.data = data;
        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Security/V1");
        data.setSoapName("Data");
    }
}
