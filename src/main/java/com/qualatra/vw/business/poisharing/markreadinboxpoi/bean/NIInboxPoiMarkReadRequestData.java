/*
 * Request payload pairing a userId with a list of forwardId strings, on top of
 * NIJsonBaseRequestData.
 */
package com.qualatra.vw.business.poisharing.markreadinboxpoi.bean;

import java.util.ArrayList;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIInboxPoiMarkReadRequestData extends NIJsonBaseRequestData {
	private String userId;
	/**
	 * Typed as ArrayList, not List, so the setter and callers of the getter work with that
	 * concrete class.
	 */
	private ArrayList<String> forwardIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ArrayList<String> getForwardIdList() {
		return forwardIdList;
	}

	public void setForwardIdList(ArrayList<String> forwardIdList) {
		this.forwardIdList = forwardIdList;
	}
}
