/*
 * Groups sent POI record results under one title; the list starts empty, the title empty and the
 * group collapsed.
 */
package com.qualatra.vw.view.navigate.navigate_history_unit;

import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;

import java.util.ArrayList;

public class ListUnit_Sent {
	
	public ArrayList<NIRecordsResultPoi> arrayList = new ArrayList<NIRecordsResultPoi>();
	public String title = "";
	public boolean isExpanded = false;
}
