/*
 * Holds a favorite add request: userId and a list of NIFavoritePoi. The list is kept by reference
 * and is null until setPoiList runs.
 */
package com.qualatra.vw.business.poisharing.favoriteadd.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIFavoriteAddRequestData extends NIJsonBaseRequestData {
	private String userId;
	private List<NIFavoritePoi> poiList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<NIFavoritePoi> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<NIFavoritePoi> poiList) {
		this.poiList = poiList;
	}
}
