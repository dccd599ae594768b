/*
 * Groups favorite POIs under one title, with a flag, false at first, for whether the group is
 * expanded.
 */
package com.qualatra.vw.view.navigate.navigate_history_unit;

import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.util.ArrayList;

public class ListUnit_Fav {

	public ArrayList<NIFavoritePoi> arrayList = new ArrayList<NIFavoritePoi>();
	public String title = "";
	public boolean isExpanded = false;
}
