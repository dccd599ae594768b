/*
 * Holds the element name and namespace that NIFalBaseRequest reads when serializing the header;
 * subclasses supply the KvmSerializable methods.
 */
package com.qualatra.vw.net.business.base.bean;

import org.ksoap2clone.serialization.KvmSerializable;

public abstract class NIFalBaseRequestHeader implements KvmSerializable {
	private String soapNamespace;
	private String soapName;

	public String getSoapNamespace() {
		return soapNamespace;
	}

	public void setSoapNamespace(String soapNamespace) {
		this.soapNamespace = soapNamespace;
	}

	public String getSoapName() {
		return soapName;
	}

	public void setSoapName(String soapName) {
		this.soapName = soapName;
	}

}
