/*
 * Payload of the flash-lights request, serialized by index. Index 0 is the nested command object
 * and 1 is the email id. Indexes 2 to 5 are account id, TCU id, VIN and user id, read and written
 * through inherited accessors. getProperty, getPropertyInfo and setProperty must keep the same
 * index order, and getPropertyCount's 6 must match it.
 */
package com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NInvokeFlashLightSynchRequestData extends NIFalBaseRequestData {
	
	private InvokeFlashLightsCom invokeFlashLightsCommand;
	private String emailId;
	
	
	
	public NInvokeFlashLightSynchRequestData() {
		super();
	}

	
	@Override
	public Object getProperty(int index) {
		Object result = null;
		// Any index outside 0 to 5 yields null.
		switch (index) {
		case 0:
			result = invokeFlashLightsCommand;
			break;
		case 1:
			result = emailId;
			break;
		case 2:
			result = getAccountId();
			break;
		case 3:
			result = getTcuId();
			break;
		case 4:
			result = getVin();
			break;
		case 5:
			result = getUserId();
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> arg1, PropertyInfo info) {
		
		switch (index) {
		case 0:
			// Index 0 is typed as the InvokeFlashLightsCom class rather than a string, so the
			// nested object is sent as its own element. All six elements share one namespace.
			setPropertyInfo(info, InvokeFlashLightsCom.class,"InvokeFlashLightsCommand","http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
			break;
		case 1:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS,"EmailId","http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
			break;
		case 2:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS,"AccountId","http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
			break;

		case 3:
			// The element is named TCUID, while the Java accessors spell it TcuId.
			setPropertyInfo(info, PropertyInfo.STRING_CLASS,"TCUID","http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
			break;
		case 4:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS,"VIN","http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
			break;
		case 5:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS,"UserId","http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
			break;
		}

	}

	@Override
	public void setProperty(int index, Object obj) {
		
		// An out-of-range index is ignored. Each cast throws ClassCastException if obj has the
		// wrong type.
		switch (index) {
		case 0:
			this.invokeFlashLightsCommand=(InvokeFlashLightsCom)obj;
			break;
		case 1:
			this.emailId=(String)obj;
			break;
		case 2:
			setAccountId((String)obj);
			break;
		case 3:
			setTcuId((String)obj);
			break;
		case 4:
			setVin((String)obj);
			break;
		case 5:
			setUserId((String)obj);
			break;
		}
	}

	
	
	/**
	 * Camel-case alias over the inherited getTcuid. Index 3 in getProperty and setProperty goes
	 * through this pair.
	 */
	public String getTcuId() {
		return getTcuid();
	}

	public void setTcuId(String tcuId) {
		setTcuid(tcuId);
	}

	public InvokeFlashLightsCom getInvokeFlashLightsCommand() {
		return invokeFlashLightsCommand;
	}

	public void setInvokeFlashLightsCommand(
			InvokeFlashLightsCom invokeFlashLightsCommand) {
		this.invokeFlashLightsCommand = invokeFlashLightsCommand;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}



}
