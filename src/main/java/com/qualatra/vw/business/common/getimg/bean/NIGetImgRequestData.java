/*
 * Carries the id strings of an image request; setIdList keeps the caller's list reference, so
 * later edits to that list show here.
 */
package com.qualatra.vw.business.common.getimg.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIGetImgRequestData extends NIJsonBaseRequestData {
	private List<String> idList;

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}
}
