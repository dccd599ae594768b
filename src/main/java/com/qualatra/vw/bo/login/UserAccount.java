/*
 * Plain holder for one asset-file entry: the user key, the VIN taken from the allocOcu value, and
 * the TCU id, all filled by parseUserAccount.
 */
package com.qualatra.vw.bo.login;

public class UserAccount {
	private String userAccount;	//用户名
	private String vin;			//VIN码
	private String tcuId;		//TCU ID
	
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getTcuId() {
		return tcuId;
	}
	public void setTcuId(String tcuId) {
		this.tcuId = tcuId;
	}
}
