/*
 * Callback for a friend load, receiving either the loaded list or a failure notice.
 */
package com.qualatra.vw.bo.friends;

import java.util.ArrayList;

public interface FriendListener {
	public void onLoadFriendSuccessfully(ArrayList<Friend> friends);

	public void onLoadFriendSuccessFailed();
}
