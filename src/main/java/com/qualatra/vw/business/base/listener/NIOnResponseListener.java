/*
 * Three callbacks for an asynchronous business call: a pre-execution hook, success with an
 * NIBaseResponse, and failure with an NIBusinessException.
 */
package com.qualatra.vw.business.base.listener;

import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;

/**
 * Business component asynchronous call-back interface
 * 
 */
public interface NIOnResponseListener {
	public void onPreExecute();
	public void onSuccess(NIBaseResponse response);
	public void onException(NIBusinessException exception);
}
