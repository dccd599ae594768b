/*
 * Flattens a departure timer request into exactly six indexed SOAP properties: four identity
 * strings, an operation string and one timer object. getPropertyInfo, setProperty and getProperty
 * each switch on the same index order, so all three must change together.
 */
package com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIConfigureRemoteDepartureTimerRequestData extends
		NIFalBaseRequestData {
	private String cdtAccountId;
	private String cdtVin;
	private String cdtTcuId;
	private String cdtUserId;
	private String operation;
	private NIDepartureTimer departureTimer;
	public NIConfigureRemoteDepartureTimerRequestData(){
		super();
	}
	/**
	 * The count is fixed and does not depend on whether any field is null.
	 */
	@Override
	public int getPropertyCount() {
		return 6;
	}
	/**
	 * The "Operation" element is capitalised, unlike its siblings, and the serializer writes that
	 * name as given. An index outside 0 to 5 leaves pi unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Map<?, ?> arg1,
			PropertyInfo pi) {
		switch(index){
		case 0:
			setPropertyInfo(pi,PropertyInfo.STRING_CLASS, "accountId", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		case 1:
			setPropertyInfo(pi,PropertyInfo.STRING_CLASS, "vin", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		case 2:
			setPropertyInfo(pi,PropertyInfo.STRING_CLASS, "tcuId", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		case 3:
			setPropertyInfo(pi,PropertyInfo.STRING_CLASS, "userId", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		case 4:
			setPropertyInfo(pi,PropertyInfo.STRING_CLASS, "Operation", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		case 5:
			setPropertyInfo(pi,NIDepartureTimer.class, "departureTimer", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		}
	}
	/**
	 * An index outside 0 to 5 is ignored silently, and a value of the wrong type fails its cast.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			cdtAccountId = (String)value;
			break;
		case 1:
			cdtVin = (String)value;
			break;
		case 2:
			cdtTcuId = (String)value;
			break;
		case 3:
			cdtUserId = (String)value;
			break;
		case 4:
			operation = (String)value;
			break;
		case 5:
			departureTimer = (NIDepartureTimer)value;
			break;
		}
	}
	/**
	 * Returns null both for an unset field and for any index outside 0 to 5.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return cdtAccountId;
		case 1:
			return cdtVin;
		case 2:
			return cdtTcuId;
		case 3:
			return cdtUserId;
		case 4:
			return operation;
		case 5:
			return departureTimer;
		default:
			break;
		}
		return null;
	}
	public String getCdtAccountId() {
		return cdtAccountId;
	}
	public void setCdtAccountId(String cdtAccountId) {
		this.cdtAccountId = cdtAccountId;
	}
	public String getCdtVin() {
		return cdtVin;
	}
	public void setCdtVin(String cdtVin) {
		this.cdtVin = cdtVin;
	}
	public String getCdtTcuId() {
		return cdtTcuId;
	}
	public void setCdtTcuId(String cdtTcuId) {
		this.cdtTcuId = cdtTcuId;
	}
	public String getCdtUserId() {
		return cdtUserId;
	}
	public void setCdtUserId(String cdtUserId) {
		this.cdtUserId = cdtUserId;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public NIDepartureTimer getDepartureTimer() {
		return departureTimer;
	}
	public void setDepartureTimer(NIDepartureTimer departureTimer) {
		this.departureTimer = departureTimer;
	}
	
	
}
