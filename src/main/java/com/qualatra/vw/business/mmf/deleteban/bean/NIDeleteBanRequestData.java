/*
 * Request data for removing bans: a user ID and the ban numbers to remove.
 */
package com.qualatra.vw.business.mmf.deleteban.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIDeleteBanRequestData extends NIJsonBaseRequestData {
	private String userId;
	/**
	 * Plain strings, whereas NIAddBanRequestData adds bans as NIBanInfo objects; the list is kept
	 * as passed.
	 */
	private List<String> banNumberList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getBanNumberList() {
		return banNumberList;
	}

	public void setBanNumberList(List<String> banNumberList) {
		this.banNumberList = banNumberList;
	}
}
