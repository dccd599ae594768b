/*
 * Configures the SOAP envelope for the mobile-device registration call. The constructor fixes the
 * endpoint path, the operation namespace and name, the body wrapper element and the header
 * element, and setData attaches the payload under a DataArea element in the registration
 * namespace.
 */
package com.qualatra.vw.net.business.fal.registercode.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIRegisterCodeRequest extends NIFalBaseRequest
{
    public NIRegisterCodeRequest()
    {

        setRequestURL("HTIWebGateway/Gateway/MobileDeviceRegisterPairingService");
        setSoapNameSpace("http://xmlns.hughestelematics.com/Gateway/service/MobileDevicePairing/V1");
        setSoapName("Registration");

        setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/MobileDeviceRegistration/V1");
        setPropertyInfoName("RegistrationRequest");

        getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/MobileDeviceRegistration/V1");
        getHeader().setSoapName("Header");
    }

    public NIRegisterCodeRequestData getData()
    {
        return (NIRegisterCodeRequestData) super.getData();
    }

    public void setData(NIRegisterCodeRequestData data)
    {
        // The value goes straight into the inherited field, and getData later casts it back; a
        // null argument is stored here and then throws NullPointerException on the next line.
        super.data = data;

        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/MobileDeviceRegistration/V1");
        data.setSoapName("DataArea");
    }
}
