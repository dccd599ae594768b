/*
 * Holds the id strings of a favorite add reply; the list is null until set and is kept by
 * reference.
 */
package com.qualatra.vw.business.poisharing.favoriteadd.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import java.util.List;

public class NIFavoriteAddResponseData extends NIJsonBaseResponseData {
	private List<String> idList;

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}
}
