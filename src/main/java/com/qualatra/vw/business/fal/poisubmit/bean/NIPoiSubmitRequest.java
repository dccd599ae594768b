/*
 * A request for the POI submit call. The constructor presets the endpoint URL, the SOAP method and
 * property-info names and namespaces, and the header's namespace, name and application name
 * "ANDROID". setData also stamps the data object's own namespace and name, so the data should be
 * attached through this typed overload.
 */
package com.qualatra.vw.business.fal.poisubmit.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIPoiSubmitRequest extends NIFalBaseRequest{
    
    public NIPoiSubmitRequest()
    {
        setRequestURL(NIFALCommonInfo.POI_SUBMIT_URL);
        setSoapNameSpace(NIFALCommonInfo.POI_SUBMIT_SOAP_NAMESPACE);
        setSoapName(NIFALCommonInfo.POI_SUBMIT_SOAP_PNAME);
        setPropertyInfoNameSpace(NIFALCommonInfo.POI_SUBMIT_PROPERTYINFO_NAMESPACE);
        setPropertyInfoName(NIFALCommonInfo.POI_SUBMIT_PROPERTYINFO_PNAME);
              
        //头
        getHeader().setSoapNamespace(NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE);
        getHeader().setSoapName(NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAME);
        getHeader().setApplicationName("ANDROID");
    }
    
    /**
     * Narrows the base getData. The cast fails if other data was stored through the base setter.
     */
    @Override
    public NIPoiSubmitRequestData getData()
    {
        return (NIPoiSubmitRequestData)super.getData();
    }
    
    /**
     * super.setData runs first, and then the same object gets its namespace and name. A null
     * argument is stored and then throws NullPointerException.
     */
    public void setData(NIPoiSubmitRequestData data)
    {
        super.setData(data);
        data.setSoapNamespace(NIFALCommonInfo.POI_SUBMIT_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.POI_SUBMIT_DATA_SOAP_NAME);
    }
}
