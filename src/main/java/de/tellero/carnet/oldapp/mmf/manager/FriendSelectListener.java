/*
 * Callbacks for friend selection: the selected list, and OK and Cancel presses.
 */
package de.tellero.carnet.oldapp.mmf.manager;

import de.tellero.carnet.oldapp.mmf.model.FriendInfo;

import java.util.List;

public interface FriendSelectListener {
	
	public void onSelectFriendList(List<FriendInfo> selectedFriendInfoList);
	
	public void onOkButtonClick();
	
	public void onCancelButtonClick();

}
