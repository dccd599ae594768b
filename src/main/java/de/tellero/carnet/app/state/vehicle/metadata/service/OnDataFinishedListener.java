/*
 * Two callbacks: an untyped result on success, or a bare failure signal.
 */
package de.tellero.carnet.app.state.vehicle.metadata.service;

public interface OnDataFinishedListener {

  public void onDataSuccessfully(Object result);

  public void onDataFailed();
}
