/*
 * Request data for adding bans: a user ID and a list of NIBanInfo entries.
 */
package com.qualatra.vw.business.mmf.addban.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIAddBanRequestData extends NIJsonBaseRequestData {
	private String userId;
	/**
	 * The list is stored as passed, not copied, so changes made to it afterwards are seen here.
	 */
	private List<NIBanInfo> banList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<NIBanInfo> getBanList() {
		return banList;
	}

	public void setBanList(List<NIBanInfo> banList) {
		this.banList = banList;
	}
}
