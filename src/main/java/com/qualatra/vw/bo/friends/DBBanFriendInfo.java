/*
 * Declares an empty class with no members of its own.
 */
package com.qualatra.vw.bo.friends;

public class DBBanFriendInfo{
}
