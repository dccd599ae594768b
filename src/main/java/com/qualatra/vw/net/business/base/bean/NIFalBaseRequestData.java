/*
 * Base for SOAP request payloads. It keeps the element name and namespace that the enclosing
 * request reads, a delay time that the response later copies, and the common accountId, vin, tcuid
 * and userId fields. Subclasses implement the Map-typed getPropertyInfo, which the Hashtable
 * overload forwards to. setPropertyInfo fills a PropertyInfo in one call.
 */
package com.qualatra.vw.net.business.base.bean;

import java.util.Hashtable;
import java.util.Map;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public abstract class NIFalBaseRequestData implements KvmSerializable{
	
	private String soapNamespace;
	private String soapName;
	/**
	 * This class does not send it as a property; NIFalBaseResponse.setResponse copies it into the
	 * response data.
	 */
	private long delayTime;
	
	private String accountId;
	private String vin;
	private String tcuid;
	private String userId;

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Hashtable implements Map, so the raw table is passed on unchanged and only its static
		// type is widened.
		@SuppressWarnings("unchecked")
		Map<?, ?> map = properties;
		getPropertyInfo(index, map, info);
	}

	public abstract void getPropertyInfo(int index, Map<?, ?> properties,
			PropertyInfo info);

	public void setPropertyInfo(PropertyInfo info, Class<?> clz, String name,
			String namespaces) {
		info.type = clz;
		info.name = name;
		info.namespace = namespaces;
	}

	public String getSoapName() {
		return soapName;
	}

	public void setSoapName(String soapName) {
		this.soapName = soapName;
	}

	public String getSoapNamespace() {
		return soapNamespace;
	}

	public void setSoapNamespace(String soapNamespace) {
		this.soapNamespace = soapNamespace;
	}
	
	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}
	
	// constants
	public static final String PROPERTY_NAME_ACCOUNT_ID = "accountId";
	public static final String PROPERTY_NAME_VIN = "vin";
	public static final String PROPERTY_NAME_TCUID = "tcuId";
	public static final String PROPERTY_NAME_USER_ID = "userId";
	
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getTcuid() {
		return tcuid;
	}

	public void setTcuid(String tcuid) {
		this.tcuid = tcuid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
