/*
 * A SOAP payload for a configure pre-trip climatisation request, holding the account, TCU and
 * vehicle identifiers, a request type string and an optional nested settings object. Like the
 * settings bean, it exposes its fields by index 0 to 4 through getProperty, getPropertyInfo and
 * setProperty, with getPropertyCount returning 5. The wire element names differ from the field
 * names, so the mapping lives only in getPropertyInfo. The public constants list the request type
 * strings that can go in field 3.
 */
package com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIConfigurePreTripClimatisationRequestData extends NIFalBaseRequestData {
	private String configPreTripClimatAccountId;
	private String configPreTripClimatTcuId;
	private String configPreTripClimatVin;
	private String configPreTripClimatRequestType;
	/**
	 * Sent as a nested object at index 4.
	 */
	private NIClimatisationSettings climatisationSettings;
	
	/**
	 * Candidate values for the request type at index 3; they are sent as plain strings, with no
	 * check here that the field holds one of them.
	 */
	public static final String REQUEST_TYPE_STOP_WINDOWHEATING_RPC = "stopWindowHeating";
	public static final String REQUEST_TYPE_START_WINDOWHEATING_RPC = "startWindowHeating";
	public static final String REQUEST_TYPE_START_RPC = "startRpc";
	public static final String REQUEST_TYPE_STOP_RPC = "stopRpc";
	public static final String REQUEST_TYPE_SET_RPC = "setRpc";
	
	@Override
	public Object getProperty(int index) {
		// Index order must match getPropertyInfo and setProperty; indexes outside 0 to 4 return
		// null.
		switch(index){
			case 0:
				return this.configPreTripClimatAccountId;
			case 1:
				return this.configPreTripClimatTcuId;
			case 2:
				return this.configPreTripClimatVin;
			case 3:
				return this.configPreTripClimatRequestType;
			case 4:
				return this.climatisationSettings;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled below, 0 through 4.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo) {
		// The inherited setPropertyInfo helper fills type, element name and namespace in one call;
		// an unknown index sets nothing.
		switch (index) {
			case 0:
				// Element names are AccountId, TCUID and VIN rather than the field names, so a
				// field rename does not affect the wire format.
				setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "AccountId", "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
				break;
			case 1:
				setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "TCUID", "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
				break;
			case 2:
				setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "VIN", "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
				break;
			case 3:
				setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "requestType", "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
				break;
			case 4:
				// The settings are declared as a complex element so they are written through their
				// own indexed properties.
				setPropertyInfo(propertyInfo, PropertyInfo.OBJECT_CLASS, "climatisationSettings", "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		// Casts expect a String for indexes 0 to 3 and a settings object for index 4; anything
		// else throws ClassCastException, and unknown indexes are ignored.
		switch(index){
			case 0:
				this.configPreTripClimatAccountId = (String) value;
				break;
			case 1:
				this.configPreTripClimatTcuId = (String) value;
				break;
			case 2:
				this.configPreTripClimatVin = (String) value;
				break;
			case 3:
				this.configPreTripClimatRequestType = (String) value;
				break;
			case 4:
				this.climatisationSettings = (NIClimatisationSettings)value;
				break;
		}
	}

	public String getConfigPreTripClimatAccountId() {
		return configPreTripClimatAccountId;
	}

	public void setConfigPreTripClimatAccountId(String configPreTripClimatAccountId) {
		this.configPreTripClimatAccountId = configPreTripClimatAccountId;
	}

	public String getConfigPreTripClimatTcuId() {
		return configPreTripClimatTcuId;
	}

	public void setConfigPreTripClimatTcuId(String configPreTripClimatTcuId) {
		this.configPreTripClimatTcuId = configPreTripClimatTcuId;
	}

	public String getConfigPreTripClimatVin() {
		return configPreTripClimatVin;
	}

	public void setConfigPreTripClimatVin(String configPreTripClimatVin) {
		this.configPreTripClimatVin = configPreTripClimatVin;
	}

	public String getConfigPreTripClimatRequestType() {
		return configPreTripClimatRequestType;
	}

	public void setConfigPreTripClimatRequestType(
			String configPreTripClimatRequestType) {
		this.configPreTripClimatRequestType = configPreTripClimatRequestType;
	}

	public NIClimatisationSettings getClimatisationSettings() {
		return climatisationSettings;
	}

	public void setClimatisationSettings(NIClimatisationSettings climatisationSettings) {
		this.climatisationSettings = climatisationSettings;
	}

}
