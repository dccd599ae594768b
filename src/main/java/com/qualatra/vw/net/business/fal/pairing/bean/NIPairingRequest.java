/*
 * Describes the pairing call for the SOAP layer. The constructor fixes the gateway path, operation
 * name, body element and namespaces, and setData tags the payload so it is serialised as DataArea
 * in the pairing namespace.
 */
package com.qualatra.vw.net.business.fal.pairing.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

/**
 * 功能描述 | 手机端向TBOX进行配对
 */
public class NIPairingRequest extends NIFalBaseRequest {

	public NIPairingRequest() {
		this.setRequestURL("HTIWebGateway/Gateway/MobileDeviceRegisterPairingService");
		this.setSoapNameSpace("http://xmlns.hughestelematics.com/Gateway/service/MobileDevicePairing/V1");
		this.setSoapName("Pairing");
		this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/MobileDevicePairing/V1");
		this.setPropertyInfoName("PairingRequest");

		this.getHeader().setSoapNamespace(
				"http://xmlns.hughestelematics.com/Gateway/MobileDevicePairing/V1");
		this.getHeader().setSoapName("Header");
	}

	@Override
	public NIPairingRequestData getData() {

		return (NIPairingRequestData) super.getData();
	}

	/**
	 * The data argument must not be null, because its namespace and element name are set right
	 * after it is stored, overriding whatever the caller had set on it.
	 */
	public void setData(NIPairingRequestData data) {
		this.data = data;

		this.data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/MobileDevicePairing/V1");
		this.data.setSoapName("DataArea");
	}

}
