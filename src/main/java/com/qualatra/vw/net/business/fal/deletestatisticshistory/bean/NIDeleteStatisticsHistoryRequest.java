/*
 * Builds the outgoing SOAP request for the delete-statistics-history operation. The constructor
 * fixes the endpoint path, the operation name and the namespaces. The typed data accessors keep
 * the payload bound to its own data class.
 */
package com.qualatra.vw.net.business.fal.deletestatisticshistory.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIDeleteStatisticsHistoryRequest extends NIFalBaseRequest
{

    public NIDeleteStatisticsHistoryRequest()
    {
        super();
        setRequestURL("HTIWebGateway/GateWay/TripStatisticsService");
        setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/TripStatisticsService");
        setSoapName("DeleteStatisticsHistory");

        setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        setPropertyInfoName("TripStatisDetails");

        getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        getHeader().setSoapName("Header");
    }

    public NIDeleteStatisticsHistoryRequestData getData()
    {
        return (NIDeleteStatisticsHistoryRequestData) super.getData();
    }

    public void setData(NIDeleteStatisticsHistoryRequestData data)
    {
        // Data must be non-null: it is stored first and only then given its element namespace and
        // name, so a null argument throws after the field has been assigned.
        super.data = data;

        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        data.setSoapName("Data");
    }
}
