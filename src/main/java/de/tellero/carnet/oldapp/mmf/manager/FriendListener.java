/*
 * Callbacks for a friend-list load: the loaded list, or a failure.
 */
package de.tellero.carnet.oldapp.mmf.manager;

import de.tellero.carnet.oldapp.mmf.model.FriendInfo;

import java.util.List;

public interface FriendListener {

	public void onLoadFriendSuccessfully(List<FriendInfo> list);
	
	public void onLoadFriendSuccessFailed();

}
