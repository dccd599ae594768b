/*
 * Download callback that receives either the downloaded bytes or an NIBusinessException on
 * failure.
 */
package com.qualatra.vw.business.base.listener;

import com.qualatra.vw.business.base.exception.NIBusinessException;

public interface NIOnDownloadListener
{
	public void onSuccessComplete(byte[] value);
	public void onException(NIBusinessException exception);
}
