/*
 * Favorite-list reply payload: the favorites as NIFavoritePoi entries plus a separate total.
 * Nothing here ties total to the list size, and both stay null and 0 until set.
 */
package com.qualatra.vw.business.poisharing.favoritelist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.util.List;

public class NIFavoriteListResponseData extends NIJsonBaseResponseData {
	private List<NIFavoritePoi> poiList;
	private int total;
	public List<NIFavoritePoi> getPoiList() {
		return poiList;
	}
	public void setPoiList(List<NIFavoritePoi> poiList) {
		this.poiList = poiList;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
