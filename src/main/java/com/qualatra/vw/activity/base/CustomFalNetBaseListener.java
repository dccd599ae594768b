/*
 * Base for network callbacks whose payload is an NIFalBaseResponse. When setPreExecute has
 * supplied a manager, onPreExecute adds a notification message before the request, and onCallback
 * clears type-1 messages when the reply arrives. NetBaseListener delivers each reply to
 * onCallback, which unwraps it and passes it on to the abstract success, fail or exception
 * handlers that subclasses implement.
 */
package com.qualatra.vw.activity.base;

import com.qualatra.vw.bo.notification.NINotificationManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.common.CommonUtils;

import org.apache.http.HttpStatus;

import java.util.Map;

public abstract class CustomFalNetBaseListener<T extends NIFalBaseResponseData> extends NetBaseListener
{
	/**
	 * Null unless setPreExecute has been called; onPreExecute and onCallback both skip all message
	 * work while it is null.
	 */
	private NINotificationManager notificationManager;
	private String prefix;
	private String text;
	private String sourceActiname;
    
	public CustomFalNetBaseListener()
	{
	}
   	
	@Override
	public void onPreExecute() 
	{
		if(notificationManager != null) 
		{
			NotificationMessage message = new NotificationMessage();
			// Each request gets a new id built from prefix by CommonUtils.getUUID; the message is
			// added with type 1 and the configured text and source activity.
			message.setMessageId(CommonUtils.getUUID(prefix));

			message.setMessageType( 1 );
			message.setMessageText(text);
			message.setSourceActivityName(sourceActiname);

			notificationManager.addMessage(message);
		}	
	}
	
	public abstract void onResponseException(NIBusinessException ex);
	
    public abstract void onResponseSuccess(
		NIFalBaseResponseHeader header, T body, Map<String,Object> extraMap);
    public abstract void onResponseFail(
		NIFalBaseResponseHeader header, Map<String,Object> extraMap);
      
	@SuppressWarnings("unchecked")
	@Override
	public void onCallback(NetBaseResponse response)
	{
		if(notificationManager != null) 
		{
			// Runs before the result is examined, so the message goes away on success, fail and
			// exception alike; it is cleared by type 1, not by the id made in onPreExecute.
			notificationManager.clearMessage( 1 );
		}
		
		if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK)
	    {
	    	try
	    	{
	    		NIFalBaseResponse realResponse = (NIFalBaseResponse) response.getResponse();
	    		NIFalBaseResponseHeader header = realResponse.getHeader();
	    	
	    		T body = (T) (realResponse.getData());
	    		String responseCode = realResponse.getResponseCode();
	    	   	// Only a response code exactly equal to the string "2000" counts as success; any
	    	   	// other code, including null, goes to onResponseFail.
	    	   	if ("2000".equals(responseCode))
	    	   	{
	        		onResponseSuccess(header,body, realResponse.getExtraMap());
	    	   	}
	    	   	else
	    	   	{
	    	   		onResponseFail(header, realResponse.getExtraMap());
	    	   	}
	    	}
	    	catch (ClassCastException ex)
	    	{
	    		// A reply object of an unexpected class becomes an NIBusinessException with HTTP
	    		// 500 status, so subclasses see it through onResponseException rather than as a
	    		// thrown exception.
	    		NIBusinessException e = new NIBusinessException(
	    				HttpStatus.SC_INTERNAL_SERVER_ERROR, "Application inner error", ex.getMessage());
	    		onResponseException(e);
	    	}
	    }
	    else
	    {
	    	// On the failure path the exception stored by NetBaseListener.onException is passed on
	    	// as is.
	    	NIBusinessException e = response.getException();
	    	onResponseException(e);
	    }
	}
	
	/**
	 * Stores the settings read by onPreExecute and returns this so the call can be chained onto
	 * the listener's construction; it must run before the request starts for the message to
	 * appear.
	 */
	public CustomFalNetBaseListener<T> setPreExecute(NINotificationManager nManager,String pPrefix,String pText,String pActionName) 
	{
		notificationManager = nManager;
		prefix = pPrefix;
		text = pText;
		sourceActiname = pActionName;
		
		return this;
	}
	
	/**
	 * Builds a message like onPreExecute's but with the id and type supplied by the caller; it
	 * does not add it to any manager.
	 */
	protected NotificationMessage makeNotificationMessage(String id,int messageType,String text, String actionName) 
	{
		NotificationMessage message = new NotificationMessage();
		message.setMessageId(id);
		message.setMessageType(messageType);
		message.setMessageText(text);
		message.setSourceActivityName(actionName);
		return message;
	}
}
