/*
 * Base for network callbacks whose payload is an NIJsonBaseResponse, keyed on the header's numeric
 * code. When setPreExecute supplies a manager and non-empty text, onPreExecute adds a type-1
 * notification message and remembers its id. onCallback removes that message by id, then unwraps
 * the reply delivered by NetBaseListener and passes it to the success, fail or exception handler.
 */
package com.qualatra.vw.activity.base;

import android.text.TextUtils;

import com.qualatra.vw.bo.notification.NINotificationManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.common.CommonUtils;

import org.apache.http.HttpStatus;

import java.util.Map;

public abstract class CustomJsonNetBaseListener<T extends NIJsonBaseResponseData>  extends NetBaseListener{
		private NINotificationManager notificationManager;
		private String prefix;
		private String text;
		private String sourceActiname;
		/**
		 * Id of the message added by the latest onPreExecute; a second onPreExecute before the
		 * callback overwrites the earlier id.
		 */
		private String pMessageId;

	    public CustomJsonNetBaseListener()
	    {
	    }
	    
	    @Override
		public void onPreExecute()
		{
			// Both a manager and non-empty text are needed; with empty text no message is added
			// and pMessageId keeps its previous value, null on a fresh listener.
			if(notificationManager != null && !TextUtils.isEmpty(text)) {
				NotificationMessage message = new NotificationMessage();
				pMessageId = CommonUtils.getUUID(prefix);
				message.setMessageId(pMessageId);

				message.setMessageType( 1);
				message.setMessageText(text);
				message.setSourceActivityName(sourceActiname);

				notificationManager.addMessage(message);
			}	
		}
		
		public abstract void onResponseException(NIBusinessException ex);
		
	    public abstract void onResponseSuccess(
			NIJsonCommonResponseHeader header, T body, Map<String,Object> extraMap);

	    public abstract void onResponseFail(NIJsonCommonResponseHeader header, Map<String,Object> extraMap);
	      
	    @SuppressWarnings("unchecked")
		@Override
	    public void onCallback(NetBaseResponse response)
	    {
			if (notificationManager != null) {
				// Runs before the result is checked so the message is removed on every outcome;
				// removeMessage is still called when onPreExecute added nothing.
				notificationManager.removeMessage(pMessageId, 1);
			}

		    if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK)
		    {
		    	try
		    	{
		    		NIJsonBaseResponse realResponse = (NIJsonBaseResponse) response.getResponse();
		    		NIJsonCommonResponseHeader header = realResponse.getHeader();
		    		
		    	
		    		T body = (T) (realResponse.getData());
		    	   	// Success is a header code of 0; any other value goes to onResponseFail along
		    	   	// with the header, so the subclass can read the code.
		    	   	if (header.getCode() == 0)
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
		    		// An unexpected reply class becomes an NIBusinessException with HTTP 500
		    		// status and is reported through onResponseException.
		    		NIBusinessException e = new NIBusinessException(
		    				HttpStatus.SC_INTERNAL_SERVER_ERROR, "Application inner error", ex.getMessage());
		    		onResponseException(e);
		    	}
		    }
		    else
		    {
		    	NIBusinessException e = response.getException();
		    	onResponseException(e);
		    }
		}
		
		/**
		 * Returns this for chaining; it must run before the request starts, since onPreExecute
		 * reads these fields.
		 */
		public CustomJsonNetBaseListener<T> setPreExecute(NINotificationManager nManager,String pPrefix,String pText,String pActionName) 
		{
			notificationManager = nManager;
			prefix = pPrefix;
			text = pText;
			sourceActiname = pActionName;
			
			return this;
		}
		
		/**
		 * Helper for subclasses that builds a message with caller-chosen id and type without
		 * adding it to the manager.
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
