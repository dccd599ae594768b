/*
 * Callbacks reporting whether a friend synchronization succeeded or failed.
 */
package de.tellero.carnet.oldapp.mmf.manager;

public interface FriendSyncListener {

	public void syncFriendSuccess();
	
	public void syncFriendFailed();
}
