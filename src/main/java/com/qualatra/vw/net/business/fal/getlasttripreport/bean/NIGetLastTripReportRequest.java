/*
 * Builds the request for the GetLastTripReport SOAP call. The constructor fixes the endpoint path,
 * the operation name and the namespaces used for the request, its header and its data. setData
 * then gives the data object the element name and namespace it is serialized under.
 */
package com.qualatra.vw.net.business.fal.getlasttripreport.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

/**
 * GetLastTripReportRequest service
 */
public class NIGetLastTripReportRequest extends NIFalBaseRequest
{

    public NIGetLastTripReportRequest()
    {
        super();

       // The path is relative, with no scheme or host.
       setRequestURL("HTIWebGateway/GateWay/TripStatisticsService");
        setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/TripStatisticsService");

        setSoapName("GetLastTripReport");
        // The request body element QueryTripDetails uses the same namespace that the header and
        // the data receive below.
        setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        setPropertyInfoName("QueryTripDetails");

        getHeader()
            .setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        getHeader().setSoapName("Header");
    }

    /**
     * The cast assumes data was stored through the typed setData below.
     */
    @Override
    public NIGetLastTripReportRequestData getData()
    {
        return (NIGetLastTripReportRequestData)super.getData();
    }

    /**
     * Stores the argument and then changes the passed object itself; it must not be null, since it
     * is dereferenced right after being stored.
     */
    public void setData(NIGetLastTripReportRequestData data)
    {
        super.data = data;
        data
            .setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        data.setSoapName("Data");
    }

    
}
