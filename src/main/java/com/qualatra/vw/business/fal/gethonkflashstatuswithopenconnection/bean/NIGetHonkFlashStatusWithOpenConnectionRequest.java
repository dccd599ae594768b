/*
 * Request bean for the honk-flash status call made over an open connection. Its constructor sets
 * the endpoint URL, the SOAP and property-info names and namespaces, and the header element names
 * from this call's NIFALCommonInfo constants. setData stores the payload and then assigns its data
 * element namespace and name. A payload set any other way therefore lacks this naming.
 */
package com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIGetHonkFlashStatusWithOpenConnectionRequest extends NIFalBaseRequest {


    public NIGetHonkFlashStatusWithOpenConnectionRequest() {

        // Each constant here belongs to the open-connection variant; mixing in the plain
        // honk-and-flash constants would address the other service.
        setRequestURL(NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_URL);
        setSoapNameSpace(NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_SOAP_NAMESPACE);
        setSoapName(NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_SOAP_PNAME);
        setPropertyInfoNameSpace(NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_PROPERTYINFO_NAMESPACE);
        setPropertyInfoName(NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_PROPERTYINFO_PNAME);

        getHeader().setSoapNamespace(
                NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE);
        getHeader().setSoapName(
                NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAME);



    }

    @Override
    public NIGetHonkFlashStatusWithOpenConnectionRequestData getData() {
        // Throws ClassCastException if the stored payload is not this call's data type.
        return (NIGetHonkFlashStatusWithOpenConnectionRequestData) super.getData();
    }

    public void setData(NIGetHonkFlashStatusWithOpenConnectionRequestData data) {
        // Stored first, then named; a null payload is stored and then causes NullPointerException
        // below.
        super.setData(data);

        data.setSoapNamespace(NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_DATA_SOAP_NAME);
    }
}
