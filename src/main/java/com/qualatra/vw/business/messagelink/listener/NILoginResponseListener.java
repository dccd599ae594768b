/*
 * Callback pair for login: onSuccess gets the NILoginReqResponse, onException gets the
 * NIBusinessException instead.
 */
package com.qualatra.vw.business.messagelink.listener;

import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.messagelink.login.NILoginReqResponse;

public interface NILoginResponseListener {
	void onSuccess(NILoginReqResponse response);
	void onException(NIBusinessException exception);
}
