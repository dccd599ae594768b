/*
 * Flattens a departure profile request into the indexed property model the SOAP serializer walks.
 * Indices 0 to 3 are the account, vin, tcu and user strings, and each later index maps to one
 * entry of the profile list. The count, type-info, get and set methods must all agree on that
 * layout.
 */
package com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;

import java.util.List;
import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIConfigRemoteDepartureProfileRequestData extends NIFalBaseRequestData {
	private String rdpAccountId;
	private String rdpVin;
	private String rdpTcuId;
	private String rdpUserId;
	/**
	 * Stays null when no profiles are set; getPropertyCount then reports only the four scalar
	 * fields.
	 */
	private List<NIDepartureProfile> niDepartureProfileList;
	public NIConfigRemoteDepartureProfileRequestData(){
		super();
	}

	/**
	 * Example: with two profiles, index 5 returns list.get(1). An index of 4 or more with a null
	 * list throws NullPointerException.
	 */
	@Override
	public Object getProperty(int index) {
		// indices from 4 on address the entries of the departure profile list
		switch(index){
		case 0:
			return rdpAccountId;
		case 1:
			return rdpVin;
		case 2:
			return rdpTcuId;
		case 3:
			return rdpUserId;
		default:
			return niDepartureProfileList.get(index - 4);
		}
	}

	/**
	 * Example: three profiles give 4 + 3 = 7 properties, which bounds the indices the serializer
	 * will request.
	 */
	@Override
	public int getPropertyCount() {
		if(niDepartureProfileList == null){
			return 4;
		}else{
			return 4 + niDepartureProfileList.size();
		}
	}

	/**
	 * Every index from 4 on gets the same name, "departureProfile", so the list is written as
	 * repeated sibling elements.
	 */
	@Override
	public void getPropertyInfo(int index, Map<?, ?> arg1, PropertyInfo pi) {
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
		default:
			setPropertyInfo(pi,NIDepartureProfile.class, "departureProfile", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		}
	}

	/**
	 * The default branch replaces an existing slot, because List.set never grows the list. An
	 * index past its end throws IndexOutOfBoundsException, and a non-profile value fails the cast.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			rdpAccountId = (String)value;
			break;
		case 1:
			rdpVin = (String)value;
			break;
		case 2:
			rdpTcuId = (String)value;
			break;
		case 3:
			rdpUserId = (String)value;
			break;
		default:
			niDepartureProfileList.set(index - 4,(NIDepartureProfile)value);
			break;
		}
	}

	public String getRdpAccountId() {
		return rdpAccountId;
	}

	public void setRdpAccountId(String rdpAccountId) {
		this.rdpAccountId = rdpAccountId;
	}

	public String getRdpVin() {
		return rdpVin;
	}

	public void setRdpVin(String rdpVin) {
		this.rdpVin = rdpVin;
	}

	public String getRdpTcuId() {
		return rdpTcuId;
	}

	public void setRdpTcuId(String rdpTcuId) {
		this.rdpTcuId = rdpTcuId;
	}

	public String getRdpUserId() {
		return rdpUserId;
	}

	public void setRdpUserId(String rdpUserId) {
		this.rdpUserId = rdpUserId;
	}

	public List<NIDepartureProfile> getNiDepartureProfileList() {
		return niDepartureProfileList;
	}

	public void setNiDepartureProfileList(
			List<NIDepartureProfile> niDepartureProfileList) {
		this.niDepartureProfileList = niDepartureProfileList;
	}
	
	
}
