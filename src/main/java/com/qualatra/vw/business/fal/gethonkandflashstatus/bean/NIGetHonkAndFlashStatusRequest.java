/*
 * Request bean for the honk-and-flash status call. The constructor fixes the endpoint URL, the
 * SOAP and property-info names and namespaces, and the header element names from NIFALCommonInfo
 * constants. setData attaches the payload and stamps it with its data element namespace and name,
 * so a payload gets this naming only when attached through that setter.
 */
package com.qualatra.vw.business.fal.gethonkandflashstatus.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIGetHonkAndFlashStatusRequest extends NIFalBaseRequest {


    public NIGetHonkAndFlashStatusRequest() {

        setRequestURL(NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_URL);
        setSoapNameSpace(NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_SOAP_NAMESPACE);
        setSoapName(NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_SOAP_PNAME);
        setPropertyInfoNameSpace(NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_PROPERTYINFO_NAMESPACE);
        setPropertyInfoName(NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_PROPERTYINFO_PNAME);

        getHeader().setSoapNamespace(
                NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_HEADER_SOAP_NAMESPACE);
        getHeader().setSoapName(
                NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_HEADER_SOAP_NAME);



    }

    @Override
    public NIGetHonkAndFlashStatusRequestData getData() {
        // The cast throws ClassCastException if the base class holds a payload of another type.
        return (NIGetHonkAndFlashStatusRequestData) super.getData();
    }

    public void setData(NIGetHonkAndFlashStatusRequestData data) {
        // The payload is stored before it is named; a null argument is stored and then throws
        // NullPointerException on the next line.
        super.setData(data);

        data.setSoapNamespace(NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_DATA_SOAP_NAME);


    }

  

}
