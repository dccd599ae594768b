/*
 * Lets one inquiry task tell its owner that a response arrived; the call carries no data.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

public interface SingleInquireTaskListener {
	public void  onResponseCallback();
}
