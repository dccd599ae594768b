/*
 * Receives the combined result once all of a watched function's inquiries have finished.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

public interface MultiInqriueTaskListener {
	
	public void onCallback(MultiInqriueTaskResult multiInqriueTaskResult);

}
