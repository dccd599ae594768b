/*
 * Holds the accounts returned by a user-vehicle query as a list of NIAccount. The list is stored
 * and returned exactly as given to the setter.
 */
package com.qualatra.vw.business.fal.getuservehicle.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

import java.util.List;

public class NIGetUserVehicleResponseData extends NIFalBaseResponseData{
	
	private List<NIAccount> accountList;

	public List<NIAccount> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<NIAccount> accountList) {
		this.accountList = accountList;
	}
	
	
}
