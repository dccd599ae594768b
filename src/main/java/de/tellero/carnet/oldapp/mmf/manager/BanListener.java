/*
 * Callbacks for the four outcomes of banning and unbanning a friend.
 */
package de.tellero.carnet.oldapp.mmf.manager;

public interface BanListener {

	public void onBanSuccess();
	
	public void onBanFailed();
	
	public void onUnBanSuccess();
	
	public void onUnBanFailed();
}
