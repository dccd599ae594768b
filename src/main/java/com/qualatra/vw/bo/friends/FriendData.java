/*
 * Holds a user's phone, user id, user name and vwid in public mutable fields.
 */
package com.qualatra.vw.bo.friends;

public class FriendData {
	public String phone;
	public String userId;
	public String userName;
	public String vwid;
}
