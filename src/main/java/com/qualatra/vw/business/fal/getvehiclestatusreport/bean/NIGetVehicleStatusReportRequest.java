/*
 * Builds the vehicle status report request by loading its endpoint and its SOAP envelope, property
 * and header names from NIFALCommonInfo constants at construction. Its data payload is typed as
 * NIGetVehicleStatusReportRequestData.
 */
package com.qualatra.vw.business.fal.getvehiclestatusreport.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIGetVehicleStatusReportRequest extends NIFalBaseRequest{

    public NIGetVehicleStatusReportRequest() {
        super();
        
        this.setRequestURL(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_URL);
        this.setSoapNameSpace(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_SOAP_NAMESPACE);
        this.setSoapName(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_SOAP_PNAME);
        this.setPropertyInfoNameSpace(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_PROPERTYINFO_NAMESPACE);
        this.setPropertyInfoName(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_PROPERTYINFO_PNAME);
        
        getHeader().setSoapNamespace(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_HEADER_SOAP_NAMESPACE);
        getHeader().setSoapName(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_HEADER_SOAP_NAME);
     }

     @Override
     public NIGetVehicleStatusReportRequestData getData()
     {
         return (NIGetVehicleStatusReportRequestData)super.getData();
     }

     /**
      * Stores the payload, then stamps the data namespace and element name onto it on every call,
      * replacing any names it already carried. Because super.setData runs first, a null argument
      * is stored and then fails at the namespace call.
      */
     public void setData(NIGetVehicleStatusReportRequestData data)
     {
         super.setData(data);
         data.setSoapNamespace(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_DATA_SOAP_NAMESPACE);
         data.setSoapName(NIFALCommonInfo.GET_VEHICLE_STATUS_REPORT_DATA_SOAP_NAME);
     }
}
