/*
 * Builds the SOAP request for reading the pre-trip climatisation setting. The constructor sets the
 * endpoint path, the namespaces and the operation, payload and header element names. setData
 * attaches the payload bean under the element name Data.
 */
package com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

/**
 * 预约温度--请求报文
 * 
 * 
 */
public class NIGetPreTripClimztsettingRequest extends NIFalBaseRequest
{

    /**
     * 初始化该节点的各种信息
     */
    public NIGetPreTripClimztsettingRequest()
    {
        setRequestURL("HTIWebGateway/GateWay/PreTripClimatisationService");
        setSoapNameSpace("http://ns.gateway.example/Gateway/service/PreTripClimatisationService");
        setSoapName("GetPreTripClimztSetting");

        setPropertyInfoNameSpace("http://xmlns.gateway.example/Gateway/PreTripClimatisation/V1");
        setPropertyInfoName("GetPreTripClimztSettingRequest");

        // The header uses the same payload namespace as the request element, under the name
        // Header.
        getHeader()
                .setSoapNamespace("http://xmlns.gateway.example/Gateway/PreTripClimatisation/V1");
        getHeader().setSoapName("Header");
    }

    @Override
    public NIGetPreTripClimztsettingRequestData getData()
    {
        return (NIGetPreTripClimztsettingRequestData) super.getData();
    }

    /**
     * 设置请求报文的数据信息
     * 
     * @param data 该请求报文的数据体
     */
    public void setData(NIGetPreTripClimztsettingRequestData data)
    {
        // The namespace and element name are written onto the passed bean after it is stored, so
        // data must not be null.
        this.data = data;
        data.setSoapNamespace("http://xmlns.gateway.example/Gateway/PreTripClimatisation/V1");
        data.setSoapName("Data");
    }

}
