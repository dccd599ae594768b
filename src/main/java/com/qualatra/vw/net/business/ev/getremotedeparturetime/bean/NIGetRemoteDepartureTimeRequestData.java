/*
 * Carries the four string identifiers sent in the request, held in the rdt-prefixed fields, as
 * properties indexed 0 to 3 for the SOAP serializer. getPropertyInfo names them accountId, vin,
 * tcuId and userId in the core departure-time namespace through the inherited setPropertyInfo
 * helper. getProperty and setProperty use the same index order.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * NI implementation for Data Object-sending of getting remote departure time service
 */
public class NIGetRemoteDepartureTimeRequestData extends NIFalBaseRequestData {

	private String rdtAccountId;

	private String rdtVin;

	private String rdtTcuId;

	private String rdtUserId;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return rdtAccountId;
		case 1:
			return rdtVin;
		case 2:
			return rdtTcuId;
		case 3:
			return rdtUserId;

		}

		// Indexes outside 0 to 3 fall through the switch, which has no default, and yield null.
		return null;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo info) {

		// Indexes outside 0 to 3 leave info untouched.
		switch (index) {
		case 0:
			// The element name differs from the field name (accountId versus rdtAccountId). Only
			// this string decides what appears on the wire.
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "accountId",
					"http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");

			break;
		case 1:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "vin",
					"http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");

			break;

		case 2:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "tcuId",
					"http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");

			break;
			
		case 3:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "userId",
					"http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");

			break;

		}

	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// A value that is not a String throws ClassCastException here.
			this.rdtAccountId = (String) value;
			break;

		case 1:
			this.rdtVin = (String) value;
			break;

		case 2:
			this.rdtTcuId = (String) value;
			break;
			
		case 3:
			this.rdtUserId = (String) value;
			break;

		default:
			break;
		}

	}

	@Override
	public int getPropertyCount() {

		// Must equal the four indexes handled in the switches above.
		return 4;
	}

	public String getRdtAccountId() {
		return rdtAccountId;
	}

	public void setRdtAccountId(String rdtAccountId) {
		this.rdtAccountId = rdtAccountId;
	}

	public String getRdtVin() {
		return rdtVin;
	}

	public void setRdtVin(String rdtVin) {
		this.rdtVin = rdtVin;
	}

	public String getRdtTcuId() {
		return rdtTcuId;
	}

	public void setRdtTcuId(String rdtTcuId) {
		this.rdtTcuId = rdtTcuId;
	}

	public String getRdtUserId() {
		return rdtUserId;
	}

	public void setRdtUserId(String rdtUserId) {
		this.rdtUserId = rdtUserId;
	}

}
