/*
 * Holds the transaction id, operation code and OEM strings sent with the open-connection
 * honk-and-flash status request, and exposes them by index to the SOAP serializer. The index
 * order, with 0 the transaction id, 1 the operation code and 2 the OEM value, must stay the same
 * in getPropertyCount, getProperty, getPropertyInfo and setProperty. The element names and
 * namespace match those of the plain status request data.
 */
package com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetHonkFlashStatusWithOpenConnectionRequestData extends NIFalBaseRequestData {

	private String honkFlashEventTransactionId;
	private String serviceOperationCode;
	private String oem;

	@Override
	public Object getProperty(int index) {

		// Indices outside 0 to 2 return null.
		switch (index) {
			case 0:
				return honkFlashEventTransactionId;
			case 1:
				return serviceOperationCode;
			case 2:
				return oem;
			default:
					break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Tells the serializer to ask only for indices 0, 1 and 2, so the count must change
		// together with the switches.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo) {

		switch (index) {
			case 0:
				setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
						"HonkFlashEventTransactionId",
						"http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
				break;
			case 1:
				// Sent as lower-case serviceOperationCode, unlike the capitalised names of the
				// other two elements.
				setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
						"serviceOperationCode",
						"http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
				break;
			case 2:
				setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
						"OEM",
						"http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
				break;
			default:
				break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {

		// A non-string value for indices 0 to 2 fails the cast with ClassCastException; any other
		// index changes nothing.
		switch (index) {
			case 0:
				honkFlashEventTransactionId = (String) value;
				break;
			case 1:
				serviceOperationCode = (String) value;
				break;
			case 2:
				oem = (String) value;
			default:
				break;
		}

	}

	public String getOem() {
		return oem;
	}

	public void setOem(String oem) {
		this.oem = oem;
	}

	public String getHonkFlashEventTransactionId() {
		return honkFlashEventTransactionId;
	}

	public void setHonkFlashEventTransactionId(String honkFlashEventTransactionId) {
		this.honkFlashEventTransactionId = honkFlashEventTransactionId;
	}

	public String getServiceOperationCode() {
		return serviceOperationCode;
	}

	public void setServiceOperationCode(String serviceOperationCode) {
		this.serviceOperationCode = serviceOperationCode;
	}

}
