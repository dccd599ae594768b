/*
 * Payload for the minimum battery charging request, exposing account id, TCU id and VIN to the
 * SOAP serializer by index. The count, value, descriptor and setter methods all follow the same
 * order: 0 account id, 1 TCU id, 2 VIN. This order differs from the order in which the fields are
 * declared.
 */
package com.qualatra.vw.net.business.ev.getminbatterycharging.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetMinBatteryChargingRequestData extends NIFalBaseRequestData {
	private String minAccountId;
	private String minVin;
	private String minTcuId;

	public int getPropertyCount() {
		return 3;
	}

	/**
	 * Returns null for any index outside 0 to 2.
	 */
	public Object getProperty(int index) {
		Object properties = null;
		switch (index) {
		case 0:
			properties = minAccountId;
			break;
		case 1:
			properties = minTcuId;
			break;
		case 2:
			properties = minVin;
			break;

		}
		return properties;
	}

	/**
	 * These element names start lowercase and must match the service exactly. Unknown indexes
	 * leave the descriptor as it was.
	 */
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo) {
		switch (index) {
		case 0: {

			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "accountId", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		}
			break;

		case 1: {

			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "tcuId", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		}
			break;

		case 2: {

			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "vin", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		}
			break;
		}

	}

	/**
	 * Values are cast to String, and unknown indexes are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.minAccountId = (String) value;
			break;
		case 1:
			this.minTcuId = (String) value;
			break;

		case 2:
			this.minVin = (String) value;
			break;

		}

	}

	public String getMinAccountId() {
		return minAccountId;
	}

	public void setMinAccountId(String minAccountId) {
		this.minAccountId = minAccountId;
	}

	public String getMinVin() {
		return minVin;
	}

	public void setMinVin(String minVin) {
		this.minVin = minVin;
	}

	public String getMinTcuId() {
		return minTcuId;
	}

	public void setMinTcuId(String minTcuId) {
		this.minTcuId = minTcuId;
	}

}
