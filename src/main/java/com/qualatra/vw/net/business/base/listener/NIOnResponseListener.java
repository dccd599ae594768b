package com.qualatra.vw.net.business.base.listener;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

/**
 * Callback for the result of a business operation.
 * 
 */
public interface NIOnResponseListener {
	/**
	 * do it in UI thread before execute operation
	 */
	public void onPreExecute();

	/**
	 * Called with the parsed response.
	 *
	 */
	public void onSuccess(NIBaseResponse response);

	/**
	 * Called when the operation fails.
	 *
	 */
	public void onException(NIBusinessException e);
}
