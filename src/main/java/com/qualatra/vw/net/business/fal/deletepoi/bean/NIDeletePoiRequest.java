/*
 * Configures the SOAP request that deletes POI records. The constructor fixes the gateway path,
 * the DeletePoiRecords operation, the DeletePoiRecordRequest wrapper and their namespaces, and
 * names the header element Header in the Route V1 namespace.
 */
package com.qualatra.vw.net.business.fal.deletepoi.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIDeletePoiRequest extends NIFalBaseRequest {
    public NIDeletePoiRequest() {
        this.setRequestURL("HTIWebGateway/GateWay/PoiService");
        this.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/PoiService");
        this.setSoapName("DeletePoiRecords");
        this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/poi/V1");
        this.setPropertyInfoName("DeletePoiRecordRequest");
        this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
        this.getHeader().setSoapName("Header");
    }

    @Override
    public NIDeletePoiRequestData getData() {
        return (NIDeletePoiRequestData) super.getData();
    }

    /**
     * The Data name and namespace are stamped on the payload only here. Calling this with null
     * throws NullPointerException after the field has already been assigned.
     */
    public void setData(NIDeletePoiRequestData data) {
        this.data = data;
        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
        data.setSoapName("Data");
    }
}
