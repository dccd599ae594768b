/*
 * Request for the last trip report. The constructor fills in the endpoint URL, SOAP and
 * property-info namespaces and names, and header element names from NIFALCommonInfo constants.
 * setData tags the payload with its own data namespace and name.
 */
package com.qualatra.vw.business.fal.getlasttripreport.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

/**
 * NIGetLastTripReportRequest.java
 * 
 * @ClassName: NIGetLastTripReportRequest 行程查询
 * 
 */
public class NIGetLastTripReportRequest extends NIFalBaseRequest {

    /**
     * NIGetLastTripReportRequest
     * 
     * @methodsName: NIGetLastTripReportRequest
     */
    public NIGetLastTripReportRequest() {
        // The base constructor runs first, so getHeader() below has a header to configure.
        super();
        /* soap */
        setRequestURL(NIFALCommonInfo.GET_LAST_TRIP_REPORT_URL);
        setSoapNameSpace(NIFALCommonInfo.GET_LAST_TRIP_REPORT_SOAP_NAMESPACE);
        setSoapName(NIFALCommonInfo.GET_LAST_TRIP_REPORT_SOAP_PNAME);
        /* PropertyInfo */
        setPropertyInfoNameSpace(NIFALCommonInfo.GET_LAST_TRIP_REPORT_PROPERTYINFO_NAMESPACE);
        setPropertyInfoName(NIFALCommonInfo.GET_LAST_TRIP_REPORT_PROPERTYINFO_PNAME);
        /* headerNameSpace、headerSoapName */
        getHeader().setSoapNamespace(NIFALCommonInfo.GET_LAST_TRIP_REPORT_HEADER_SOAP_NAMESPACE);
        getHeader().setSoapName(NIFALCommonInfo.GET_LAST_TRIP_REPORT_HEADER_SOAP_NAME);
    }

    /**
     * 获取请求数据
     * 
     */
    @Override
    public NIGetLastTripReportRequestData getData() {
        // The cast holds only if the data was set through the typed setData below. Any other type
        // stored in the base throws ClassCastException here.
        return (NIGetLastTripReportRequestData) super.getData();
    }

    
    public void setData(NIGetLastTripReportRequestData data) {
        super.setData(data);
        // data must be non-null, because its namespace and name are set right after it is stored.
        data.setSoapNamespace(NIFALCommonInfo.GET_LAST_TRIP_REPORT_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.GET_LAST_TRIP_REPORT_DATA_SOAP_NAME);
    }
}
