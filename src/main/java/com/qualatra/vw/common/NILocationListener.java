/*
 * Receives location results: a filled NILocationInfo on success, or a call signalling failure or
 * disabled location.
 */
package com.qualatra.vw.common;

public interface NILocationListener {

	void onReceiveLocation(NILocationInfo info);
	
	void onLocationFailed();

	void onLocationDisabled();
	
}
