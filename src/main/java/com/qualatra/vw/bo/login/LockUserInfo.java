/*
 * Holds one locked user's id and the milliseconds elapsed since locking.
 */
package com.qualatra.vw.bo.login;

public class LockUserInfo
{
	public String userId;	//用户名
	public long   lockTimes;//已经锁定的时间，到180,000时结束锁定
}
