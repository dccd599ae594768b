/*
 * Holds the accounts returned for the user. The list reference is stored and returned as given, so
 * callers share it, and it is null until set.
 */
package com.qualatra.vw.net.business.fal.getuservehicle.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

import java.util.List;

public class NIGetUserVehicleResponseData extends NIFalBaseResponseData {
	private List<NIAccount> accountList;

	public List<NIAccount> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<NIAccount> accountList) {
		this.accountList = accountList;
	}
	
}
