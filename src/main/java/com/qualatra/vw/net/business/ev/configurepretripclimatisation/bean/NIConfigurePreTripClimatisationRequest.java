/*
 * A request bean for the configure pre-trip climatisation SOAP call: the constructor fixes the
 * service path, operation name, wrapper element and header namespace. setData attaches the payload
 * and names it "Data" in the same namespace.
 */
package com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIConfigurePreTripClimatisationRequest extends NIFalBaseRequest {
	public NIConfigurePreTripClimatisationRequest() {
		setRequestURL("HTIWebGateway/GateWay/PreTripClimatisationService");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/PreTripClimatisationService");
		setSoapName("ConfigurePreTripClimatisation");

		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		setPropertyInfoName("PreTripClimatisationConfig");

		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		getHeader().setSoapName("Header");
	}

	@Override
	public NIConfigurePreTripClimatisationRequestData getData() {
		// Narrows the inherited data to this request's type; the cast fails if a different data
		// object was stored.
		return (NIConfigurePreTripClimatisationRequestData) super.getData();
	}

	/**
	 * Assigns the inherited field directly, then tags the payload so it serializes as the "Data"
	 * element.
	 */
	public void setData(NIConfigurePreTripClimatisationRequestData data) {
		this.data = data;

		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		data.setSoapName("Data");
	}

}
