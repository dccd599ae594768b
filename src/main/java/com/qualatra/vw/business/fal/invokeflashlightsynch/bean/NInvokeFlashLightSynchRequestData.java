/*
 * Carries the six fields of an invoke-flash-light-synch request body, a nested command object
 * followed by five identifier strings, and exposes them to ksoap2 by index. Indices 0 to 5 map the
 * same field in getProperty, getPropertyInfo and setProperty, and getPropertyCount returns their
 * number, so adding a field means updating all four in step. Every element uses the same
 * data-element namespace.
 */
package com.qualatra.vw.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * InvokeFlashLightSynch uses it for transferring the data 
 * 
 *
 */
public class NInvokeFlashLightSynchRequestData extends NIFalBaseRequestData {
	/**
	 * Written at index 0 as a nested element whose three fields come from its own KvmSerializable
	 * methods.
	 */
	private InvokeFlashLightsCom invokeFlashLightsCommand;
	private String emailId;
	private String accountId;
	private String tcuId;
	private String vin;
	private String userId;
	
	@Override
	public Object getProperty(int arg0) {
		Object objectRet = null;
		// An index outside 0..5 returns null.
		switch(arg0) {
		case 0:
			objectRet = invokeFlashLightsCommand;
			break;
		case 1:
			objectRet = emailId;
			break;
		case 2:
			objectRet = accountId;
			break;
		case 3:
			objectRet = tcuId;
			break;
		case 4:
			objectRet = vin;
			break;
		case 5:
			objectRet = userId;
			break;
		default:
			break;
		}
		return objectRet;
	}

	@Override
	public int getPropertyCount() {
		// Must match the six switch cases; a serializer walks indices 0 through count minus one.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index) {
		// Typing this property as InvokeFlashLightsCom rather than a string makes it a nested
		// object, written under the element name InvokeFlashLightsCommand.
		case 0:
			info.type = InvokeFlashLightsCom.class;
			info.name = "InvokeFlashLightsCommand";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmailId";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccountId";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			// The wire names (EmailId, TCUID, VIN and so on) differ in case from the Java field
			// names, so renaming fields does not change the XML.
			info.name = "TCUID";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VIN";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserId";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		default:
			break;	
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
		case 0:
			// Index 0 expects an InvokeFlashLightsCom and the rest expect String; any other type
			// throws ClassCastException, and unknown indices are ignored.
			invokeFlashLightsCommand = (InvokeFlashLightsCom) value;
			break;
		case 1:
			emailId = (String) value;
			break;
		case 2:
			accountId = (String) value;
			break;
		case 3:
			tcuId = (String) value;
			break;
		case 4:
			vin = (String) value;
			break;
		case 5:
			userId = (String) value;
			break;
		default:
			break;
		}
	}

	public InvokeFlashLightsCom getInvokeFlashLightsCommand() {
		return invokeFlashLightsCommand;
	}

	public void setInvokeFlashLightsCommand(InvokeFlashLightsCom paramInvokeFlashLightsCommand) {
		this.invokeFlashLightsCommand = paramInvokeFlashLightsCommand;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getTcuId() {
		return tcuId;
	}

	public void setTcuId(String tcuId) {
		this.tcuId = tcuId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
