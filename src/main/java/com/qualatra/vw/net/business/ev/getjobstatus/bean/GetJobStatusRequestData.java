/*
 * Serves as the body of the job-status request, exposed to the SOAP serializer through indexed
 * property methods. Indexes 0 to 4 map to the same five string fields in getProperty, setProperty
 * and getPropertyInfo. getPropertyInfo gives each index its XML element name, all in one
 * namespace. The named getters and setters reach the same fields, so both routes see the same
 * values.
 */
package com.qualatra.vw.net.business.ev.getjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class GetJobStatusRequestData extends NIFalBaseRequestData {

	public static final String REQUEST_TYPE_START_RDT = "setRDT";

	private String jobStatusAccountId;
	private String jobStatusTcuId;
	private String jobStatusVin;
	private String jobStatusRequestType;
	private String eventTransId;

	/**
	 * Example: index 2 returns the VIN field and index 4 the event transaction id; any index
	 * outside 0 to 4 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object jobStatus = null;
		switch (index) {
		case 0:
			jobStatus = jobStatusAccountId;
			break;
		case 1:
			jobStatus = jobStatusTcuId;
			break;
		case 2:
			jobStatus = jobStatusVin;
			break;
		case 3:
			jobStatus = jobStatusRequestType;
			break;
		case 4:
			jobStatus = eventTransId;
			break;

		default:
			break;
		}
		return jobStatus;
	}

	/**
	 * The count must equal the number of cases in the three switches; adding a field means
	 * updating all four methods together, or the serializer will skip it or read null.
	 */
	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * The map argument is not used here; setPropertyInfo receives the type, element name and
	 * namespace, so index 1, for example, is written as a TCUID string element.
	 */
	@Override
	public void getPropertyInfo(int index, Map<?, ?> map, PropertyInfo info) {
		switch (index) {
		case 0:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId",
					"http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
			break;

		case 1:
			setPropertyInfo(
					info,
					PropertyInfo.STRING_CLASS,
					"TCUID",
					"http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
			break;
		case 2:
			setPropertyInfo(
					info,
					PropertyInfo.STRING_CLASS,
					"VIN",
					"http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
			break;
		case 3:
			setPropertyInfo(
					info,
					PropertyInfo.STRING_CLASS,
					"requestType",
					"http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
			break;
		case 4:
			setPropertyInfo(
					info,
					PropertyInfo.STRING_CLASS,
					"EventTransId",
					"http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
			break;
		default:
			break;
		}
	}

	/**
	 * Each value is cast to String, so a non-String value throws ClassCastException; indexes
	 * outside 0 to 4 are silently ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.jobStatusAccountId = (String) value;
			break;

		case 1:
			this.jobStatusTcuId = (String) value;
			break;

		case 2:
			this.jobStatusVin = (String) value;
			break;

		case 3:
			this.jobStatusRequestType = (String) value;
			break;
		case 4:
			this.eventTransId = (String) value;
			break;

		default:
			break;
		}
	}

	/**
	 * Plain accessors with no validation, backed by the same fields the indexed methods use.
	 */
	public String getJobStatusAccountId() {
		return jobStatusAccountId;
	}

	public void setJobStatusAccountId(String jobStatusAccountId) {
		this.jobStatusAccountId = jobStatusAccountId;
	}

	public String getJobStatusTcuId() {
		return jobStatusTcuId;
	}

	public void setJobStatusTcuId(String jobStatusTcuId) {
		this.jobStatusTcuId = jobStatusTcuId;
	}

	public String getJobStatusVin() {
		return jobStatusVin;
	}

	public void setJobStatusVin(String jobStatusVin) {
		this.jobStatusVin = jobStatusVin;
	}

	public String getJobStatusRequestType() {
		return jobStatusRequestType;
	}

	public void setJobStatusRequestType(String jobStatusRequestType) {
		this.jobStatusRequestType = jobStatusRequestType;
	}

	public String getEventTransId() {
		return eventTransId;
	}

	public void setEventTransId(String eventTransId) {
		this.eventTransId = eventTransId;
	}

}
