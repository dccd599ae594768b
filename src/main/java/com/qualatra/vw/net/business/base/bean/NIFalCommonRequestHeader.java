/*
 * Common SOAP header with seven string fields, exposed through the KvmSerializable index contract.
 * getProperty, getPropertyInfo and setProperty use the same index order, 0 SourceName through 6
 * ApplicationName. That order, not the field declaration order, sets the order in which the
 * serializer writes elements. Every element is typed as a string and shares one fixed namespace.
 * NIFalBaseRequest fills all seven fields in its constructor.
 */
package com.qualatra.vw.net.business.base.bean;

import java.util.Hashtable;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIFalCommonRequestHeader extends NIFalBaseRequestHeader {

	private String sourceName;
	private String targetName;
	private String transactionId;
	private String timestamp;
	private String organization;
	private String applicationName;
	private String region;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * An index outside 0 to 6 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return sourceName;
		case 1:
			return targetName;
		case 2:
			return transactionId;
		case 3:
			return timestamp;
		case 4:
			return organization;
		case 5:
			return region;
		case 6:
			return applicationName;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the seven cases, 0 to 6, in the three index methods.
		return 7;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Every case sets the same namespace and the string type; only the element name differs,
		// and an index outside 0 to 6 leaves info unchanged.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
			info.name = "SourceName";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
			info.name = "TargetName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
			info.name = "TransactionId";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
			info.name = "Timestamp";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
			info.name = "Organization";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
			info.name = "Region";
			break;
		// Index 6 is applicationName even though region is declared after it; keep getProperty and
		// setProperty in step when reordering.
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
			info.name = "ApplicationName";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each value is cast to String, so a value of another type throws ClassCastException;
		// unknown indices are ignored.
		switch (index) {
		case 0:
			this.sourceName = (String) value;
			break;
		case 1:
			this.targetName = (String) value;
			break;
		case 2:
			this.transactionId = (String) value;
			break;
		case 3:
			this.timestamp = (String) value;
			break;
		case 4:
			this.organization = (String) value;
			break;
		case 5:
			this.region = (String) value;
			break;
		case 6:
			this.applicationName = (String) value;
			break;
		}
	}

}
