/*
 * Groups share history entries under one title; the list starts empty, the title empty and the
 * flag false, so the group is collapsed.
 */
package com.qualatra.vw.view.navigate.navigate_history_unit;

import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;

import java.util.ArrayList;

public class ListUnit_Share {
	
	public ArrayList<NIShareHistoryInfo> arrayList = new ArrayList<NIShareHistoryInfo>();
	public String title = "";
	public boolean isExpanded = false;

}
