/*
 * Callback with one method for a successful result carrying an untyped object and one for failure.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata.service;

public interface OnDataFinishedListener {
	public void onDataSuccessfully(Object object);
	public void onDataFailed();
	
}
