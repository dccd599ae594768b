/*
 * Builds the SOAP request for deleting points of interest; the constructor presets the endpoint,
 * operation, wrapper and header names from NIFALCommonInfo constants.
 */
package com.qualatra.vw.business.fal.deletepoi.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIDeletePoiRequest extends NIFalBaseRequest
{

    public NIDeletePoiRequest()
    {
        super();
        this.setRequestURL(NIFALCommonInfo.DELETE_POI_URL);
        this.setSoapNameSpace(NIFALCommonInfo.DELETE_POI_SOAP_NAMESPACE);
        this.setSoapName(NIFALCommonInfo.DELETE_POI_SOAP_NAME);
        this.setPropertyInfoNameSpace(NIFALCommonInfo.DELETE_POI_PROPERTYINFO_NAMESPACE);
        this.setPropertyInfoName(NIFALCommonInfo.DELETE_POI_PROPERTYINFO_NAME);
        this.getHeader().setSoapNamespace(NIFALCommonInfo.DELETE_POI_HEADER_SOAP_NAMESPACE);
        this.getHeader().setSoapName(NIFALCommonInfo.DELETE_POI_HEADER_SOAP_NAME);
    }

    /**
     * Narrows the inherited data to the delete-POI type; a different data object stored through
     * the base setter would throw ClassCastException here.
     */
    public NIDeletePoiRequestData getData()
    {
        return (NIDeletePoiRequestData)super.getData();
    }
    
    /**
     * The data bean's namespace and element name are stamped after it is stored, so callers need
     * not set them; a null argument fails on these calls.
     */
    public void setData(NIDeletePoiRequestData data)
    {
        super.setData(data);
        
        data.setSoapNamespace(NIFALCommonInfo.DELETE_POI_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.DELETE_POI_DATA_SOAP_NAME);
    }     
}
