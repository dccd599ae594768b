/*
 * Request data pairing a user ID with a list of MMF ID strings.
 */
package com.qualatra.vw.business.mmf.inboxread.bean;

import java.util.ArrayList;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIInboxReadRequestData extends NIJsonBaseRequestData {
	private String userId;
	/**
	 * Typed ArrayList rather than List, unlike NIDeleteMMFRequestData, so callers must pass an
	 * ArrayList.
	 */
	private ArrayList<String> mmfIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ArrayList<String> getMmfIdList() {
		return mmfIdList;
	}

	public void setMmfIdList(ArrayList<String> mmfIdList) {
		this.mmfIdList = mmfIdList;
	}
}
