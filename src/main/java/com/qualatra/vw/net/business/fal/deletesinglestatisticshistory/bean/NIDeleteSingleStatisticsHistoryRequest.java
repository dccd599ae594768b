/*
 * Configures the SOAP request that deletes one trip statistics history entry. The constructor
 * fixes the TripStatisticsService gateway path and the DeleteSingleStatisticsHistory operation in
 * the service namespace, and names the payload wrapper TripStatisticsDetails. The header and the
 * data both use the TripStatistics V1 namespace.
 */
package com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIDeleteSingleStatisticsHistoryRequest extends NIFalBaseRequest {
    public NIDeleteSingleStatisticsHistoryRequest() {
        this.setRequestURL("HTIWebGateway/GateWay/TripStatisticsService");
        this.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/TripStatisticsService");
        this.setSoapName("DeleteSingleStatisticsHistory");
        this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        this.setPropertyInfoName("TripStatisticsDetails");
        this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        this.getHeader().setSoapName("Header");
    }

    @Override
    public NIDeleteSingleStatisticsHistoryRequestData getData() {
        return (NIDeleteSingleStatisticsHistoryRequestData) super.getData();
    }

    /**
     * The Data name and namespace are stamped on the payload only here, so the payload should be
     * attached through this method.
     */
    public void setData(NIDeleteSingleStatisticsHistoryRequestData data) {
        this.data = data;
        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
        data.setSoapName("Data");
    }
}
