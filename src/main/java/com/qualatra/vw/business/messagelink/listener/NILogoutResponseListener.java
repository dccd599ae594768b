/*
 * Callback pair for logout: onSuccess gets the NILogoutRspResponse, onException gets the
 * NIBusinessException instead.
 */
package com.qualatra.vw.business.messagelink.listener;

import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.messagelink.logout.NILogoutRspResponse;

public interface NILogoutResponseListener {
	void onSuccess(NILogoutRspResponse response);
	void onException(NIBusinessException exception);	
}
