package com.qualatra.vw.net.business.base.listener;

import com.qualatra.vw.net.business.base.exception.NIBusinessException;

/**
 * Callback for the result of a download operation.
 * 
 */
public interface NIOnDownloadListener {
	/**
	 * Called with the downloaded bytes.
	 */
	public void onSuccessComplete(byte[] pictureByte);

	/**
	 * Called when the download fails.
	 */
	public void onException(NIBusinessException e);
}
