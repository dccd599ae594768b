/*
 * Builds a pairing SOAP request: the constructor copies the endpoint URL and the body and header
 * element names and namespaces from the NIFALCommonInfo pairing constants. The typed setData then
 * gives the payload its own element name and namespace.
 */
package com.qualatra.vw.business.fal.pairing.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIPairingRequest extends NIFalBaseRequest
{

    public NIPairingRequest()
    {
        this.setRequestURL(NIFALCommonInfo.PAIRING_URL);
        this.setSoapNameSpace(NIFALCommonInfo.PAIRING_SOAP_NAMESPACE);
        this.setSoapName(NIFALCommonInfo.PAIRING_SOAP_PNAME);
        this.setPropertyInfoNameSpace(NIFALCommonInfo.PAIRING_PROPERTYINFO_NAMESPACE);
        this.setPropertyInfoName(NIFALCommonInfo.PAIRING_PROPERTYINFO_PNAME);
        this.getHeader().setSoapNamespace(NIFALCommonInfo.PAIRING_HEADER_SOAP_NAMESPACE);
        this.getHeader().setSoapName(NIFALCommonInfo.PAIRING_HEADER_SOAP_NAME);
        
    }

    public NIPairingRequestData getData()
    {
        return (NIPairingRequestData)super.getData();
    }
    
    public void setData(NIPairingRequestData data) 
    {
        // The base stores the payload first, so a null argument is stored and then throws
        // NullPointerException on the next line.
        super.setData(data);
        data.setSoapNamespace(NIFALCommonInfo.PAIRING_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.PAIRING_DATA_SOAP_NAME);
    }

}
