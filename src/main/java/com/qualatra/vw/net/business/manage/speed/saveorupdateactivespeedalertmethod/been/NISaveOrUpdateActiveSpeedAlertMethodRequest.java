/*
 * Builds the request for the SaveOrUpdateActiveSpeedAlertMethod SOAP operation. The constructor
 * sets the endpoint path, the action namespace and operation name, the parameter element
 * "SpeedAlertRequest" and the header element. setData attaches the speed-alert payload and tags it
 * as the "Data" element.
 */
package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

/**
 * 名称：设置速度提醒方式的请求通信类
 */

public class NISaveOrUpdateActiveSpeedAlertMethodRequest extends NIFalBaseRequest {

	/**
	 * 请求报文的内容，重载父类请求方法
	 */
	@Override
	public NISaveOrUpdateActiveSpeedAlertMethodRequestData getData() {
		return (NISaveOrUpdateActiveSpeedAlertMethodRequestData) super.getData();
	}

	/**
	 * 请求报文的内容，重载父类方法
	 */
	public void setData(NISaveOrUpdateActiveSpeedAlertMethodRequestData data) {
		// The payload object itself receives the namespace and the element name. Passing null
		// fails on the tagging calls.
		this.data = data;

		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
		data.setSoapName("Data");
	}

	public NISaveOrUpdateActiveSpeedAlertMethodRequest() {
		super();

		// 请求URL
		this.setRequestURL("HTIWebGateway/EnterpriseGatewayServices/SpeedAlertMethodService");

		// 服务SOAP动作命名空间
		this.setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/speedAlertMethod");

		// 服务SOAP动作方法名称
		this.setSoapName("SaveOrUpdateActiveSpeedAlertMethod");

		// 服务参数命名空间
		this.setPropertyInfoNameSpace("");

		// 服务参数名称
		this.setPropertyInfoName("SpeedAlertRequest");

		// 报文头部
		this.getHeader().setSoapNamespace(
				"http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
		this.getHeader().setSoapName("Header");
	}

}
