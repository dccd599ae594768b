/*
 * Builds a SOAP request from two child elements, a common header and a payload. Both are exposed
 * through the KvmSerializable index contract, with the header at index 0 and the payload at index
 * 1. The constructor fills the header once, with fixed source, target, organization, region and
 * application values plus an id and a timestamp taken at creation time. Subclasses supply the
 * payload through setData. getPropertyInfo reads each child's own SOAP name and namespace, so both
 * children must be set before serializing.
 */
package com.qualatra.vw.net.business.base.bean;

import com.qualatra.vw.net.core.util.NITimeUtils;

import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public abstract class NIFalBaseRequest extends NIBaseRequest implements
		KvmSerializable {
	// 定义默认service地址
	private String requestURL;
	// 定义超时时间
	private int timeout;
	private String soapNameSpace;
	private String soapName;

	private String propertyInfoNameSpace;
	private String propertyInfoName;
	protected NIFalCommonRequestHeader header;
	protected NIFalBaseRequestData data;

	public NIFalBaseRequest() {
		header = new NIFalCommonRequestHeader();
		header.setSourceName("MAPP");
		header.setTargetName("TOS");
		// The time pattern has 17 characters, so with the 10- and 13-character fixed parts the id
		// is 40 characters long; requests created within the same millisecond would share an id.
		String transactionId = "OEM00China"
				+ NITimeUtils.getCurrUTCDateTime("yyyyMMddHHmmssSSS")
				+ "0001234567890";
		header.setTransactionId(transactionId);
		// Comes from a second clock call, so it can differ slightly from the time inside the
		// transaction id.
		header.setTimestamp(NITimeUtils.getCurrDateTime("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA));
		header.setOrganization("VW");
		header.setRegion("China");
		header.setApplicationName("Android");
	}

	/**
	 * Any index other than 0 or 1 returns null.
	 */
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return this.getHeader();
		case 1:
			return this.getData();
		}
		return null;
	}

	public int getPropertyCount() {
		// Must match the indices handled in getProperty, getPropertyInfo and setProperty.
		return 2;
	}

	/**
	 * An index other than 0 or 1 leaves pi unchanged.
	 */
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo pi) {
		switch (index) {
		case 0:
			pi.namespace = this.getHeader().getSoapNamespace();
			pi.name = this.getHeader().getSoapName();
			pi.type = this.getHeader().getClass();
			break;
		case 1:
			pi.namespace = this.getData().getSoapNamespace();
			pi.name = this.getData().getSoapName();
			pi.type = this.getData().getClass();
			break;
		}
	}

	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// The casts throw ClassCastException for a value of another type; other indices are
			// ignored.
			this.setHeader((NIFalCommonRequestHeader) value);
			break;
		case 1:
			this.setData((NIFalBaseRequestData)value);
			break;
		default:
			break;
		}
	}

	public String getRequestURL() {
		return requestURL;
	}

	// 设置request url
	public void setRequestURL(String requestURL) {
		// Prefixes NIFALCommonInfo.getFalBaseUrl(), so pass a path relative to that base.
		this.requestURL = NIFALCommonInfo.getFalBaseUrl() + requestURL;
	}

	/**
	 * Stores the argument as is, without the base prefix.
	 */
	public void setNavinfoTestRequestURL(String requestURL) {
		this.requestURL = requestURL;
	}

	// 获得超时时间
	public int getTimeout() {
		return this.timeout;
	}

	// 设置超时时间
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getSoapNameSpace() {
		return soapNameSpace;
	}

	public void setSoapNameSpace(String soapNameSpace) {
		this.soapNameSpace = soapNameSpace;
	}

	public String getSoapName() {
		return soapName;
	}

	public void setSoapName(String soapName) {
		this.soapName = soapName;
	}

	public String getPropertyInfoNameSpace() {
		return propertyInfoNameSpace;
	}

	public void setPropertyInfoNameSpace(String propertyInfoNameSpace) {
		this.propertyInfoNameSpace = propertyInfoNameSpace;
	}

	public String getPropertyInfoName() {
		return propertyInfoName;
	}

	public void setPropertyInfoName(String propertyInfoName) {
		this.propertyInfoName = propertyInfoName;
	}

	public NIFalCommonRequestHeader getHeader() {
		return header;
	}

	public void setHeader(NIFalCommonRequestHeader header) {
		this.header = header;
	}

	protected NIFalBaseRequestData getData() {
		return data;
	}

	protected void setData(NIFalBaseRequestData data) {
		this.data = data;
	}

}
