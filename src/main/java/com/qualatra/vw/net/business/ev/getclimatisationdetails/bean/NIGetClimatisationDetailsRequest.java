/*
 * Describes the SOAP call that fetches climatisation details. The constructor fixes the gateway
 * path, the operation name, the namespaces, and the element names for the body and header. setData
 * attaches the typed body and labels it, so callers only fill in the data fields.
 */
package com.qualatra.vw.net.business.ev.getclimatisationdetails.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetClimatisationDetailsRequest extends NIFalBaseRequest
{

	public NIGetClimatisationDetailsRequest()
	{
		super();

		setRequestURL("HTIWebGateway/GateWay/PreTripClimatisationService");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/PreTripClimatisationService");
		setSoapName("GetClimatisationDetails");
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		setPropertyInfoName("PreTripClimatisationDetailsConfig");
		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		getHeader().setSoapName("Header");
	}

	/**
	 * The cast succeeds only when the stored data is a NIGetClimatisationDetailsRequestData, which
	 * is what setData stores.
	 */
	@Override
	public NIGetClimatisationDetailsRequestData getData()
	{
		return (NIGetClimatisationDetailsRequestData) super.getData();
	}

	/**
	 * Stores the body first, then tags it as the Data element. The argument must be non-null,
	 * because the tagging calls dereference it.
	 */
	public void setData( NIGetClimatisationDetailsRequestData data )
	{
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		data.setSoapName("Data");
	}

}
