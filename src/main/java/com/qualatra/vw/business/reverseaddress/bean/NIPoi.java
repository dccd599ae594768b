/*
 * Holds a nearby point of interest (name, distance, direction as text) and turns it into an
 * NIOpenUIPData.
 */
package com.qualatra.vw.business.reverseaddress.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.core.common.NILog;
import org.json.JSONException;

public class NIPoi {
	private static final String TAG = NIPoi.class.getSimpleName();
	private String name;
	private String distance;
	private String direction;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * Copies only the non-null fields, under the keys name, distance and direction, so an unset
	 * field is left out rather than stored as null. A JSONException is logged and the partly
	 * filled object is still returned. The result is null only when the NIOpenUIPData constructor
	 * itself throws that exception.
	 */
	public NIOpenUIPData getOpenUIPData() {
		NIOpenUIPData data = null;
		try {
			data = new NIOpenUIPData();
			if (name != null) {
				data.setString("name", name);
			}
			if (distance != null) {
				data.setString("distance", distance);
			}
			if (direction != null) {
				data.setString("direction", direction);
			}
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
		}
		return data;
	}
}
