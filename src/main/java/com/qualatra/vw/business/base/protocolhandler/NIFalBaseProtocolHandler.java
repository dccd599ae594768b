package com.qualatra.vw.business.base.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;

import org.ksoap2.serialization.SoapObject;

/**
 * This class is to parse the response of FAL webservice
 * 
 */
public abstract class NIFalBaseProtocolHandler
{
	/**
	 * Parse the response of FAL webservice
	 * 
	 * @param body
	 *            -- see the response message of webservice
	 */
	public abstract NIFalBaseResponse parse(SoapObject body) throws NIBusinessException;

	/**
	 * Parse the response of Header in FAL webservice
	 * 
	 * @param bodyIn
	 *            -- the response bodyIn of webservice
	 * @param falResponse
	 *            -- the response data bean of FAL webservice
	 */
	protected void parseHeader(SoapObject bodyIn, NIFalBaseResponse falResponse) throws NIBusinessException
	{
		// With no header element, the response keeps its existing header untouched.
		if(bodyIn.hasProperty(NIFALCommonInfo.HEADER_NAME))
		{
			SoapObject headerSoap = (SoapObject) bodyIn.getProperty(NIFALCommonInfo.HEADER_NAME);
			// Assumes falResponse already holds an NIFalCommonResponseHeader. Any other header
			// type fails this cast with ClassCastException.
			NIFalCommonResponseHeader header = (NIFalCommonResponseHeader) falResponse.getHeader();
			// Each field goes through getProperty, so an absent field gets its default instead of
			// a lookup failure.
			header.setSourceName(getProperty(headerSoap, "SourceName").toString());
			header.setTargetName(getProperty(headerSoap, "TargetName").toString());
			header.setTransactionId(getProperty(headerSoap, "TransactionId").toString());
			header.setTimestamp(getProperty(headerSoap, "Timestamp").toString());
			header.setOrganization(getProperty(headerSoap, "Organization").toString());
			header.setRegion(getProperty(headerSoap, "Region").toString());
			header.setApplicationName(getProperty(headerSoap, "ApplicationName").toString());
			
			// Stores back the same instance taken from falResponse above.
			falResponse.setHeader(header);
		}
			
	}

	/**
	 * Parse the response of response in FAL webservice
	 * 
	 * @param bodyIn
	 *            -- the response bodyIn of webservice
	 * @param falResponse
	 *            -- the response data bean of FAL webservice
	 */
	protected void parseResponse(SoapObject bodyIn, NIFalBaseResponse falResponse) throws NIBusinessException
	{
		// Code, status and description are each set only when present. Absent ones keep whatever
		// the bean held before.
		if(bodyIn.hasProperty("Response"))
		{
			SoapObject responseSoap = (SoapObject) bodyIn.getProperty("Response");
			if(responseSoap.hasProperty("ResponseCode"))
			{
				falResponse.setResponseCode(responseSoap.getPropertyAsString("ResponseCode"));
			}
			if(responseSoap.hasProperty("ResponseStatus"))
			{
				falResponse.setResponseStatus(responseSoap.getPropertyAsString("ResponseStatus"));
			}
			
			if(responseSoap.hasProperty("ResponseDescription"))
			{
				falResponse.setResponseDescription(responseSoap.getPropertyAsString("ResponseDescription"));
			}

		}
	}

	/**
	 * Checks hasProperty before getProperty, so a missing name yields the default value.
	 */
	protected Object getProperty(SoapObject s, String name)
	{
		return s.hasProperty(name) ? s.getProperty(name) : "";
	}
}
