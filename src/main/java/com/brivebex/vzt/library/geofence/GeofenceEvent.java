/*
 * Pairs a list of GeofenceInfo with an int type code so both travel as one object; the three
 * constants are the codes defined here for setType.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.GeofenceInfo;

import java.util.List;

public class GeofenceEvent {
	public static final int GET_LIST_SUCCESS = 32;
	public static final int GET_LIST_FAIL = 33;
	public static final int SYNC_FAIL = 49;

	private List<GeofenceInfo> mList;
	private int mType;
	public List<GeofenceInfo> getList() {
		return mList;
	}

	public void setList(List<GeofenceInfo> list) {
		this.mList = list;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

}
