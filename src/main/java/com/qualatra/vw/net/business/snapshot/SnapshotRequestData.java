/*
 * Carries the inputs for a snapshot request: a url, a center, a width and height, markers and ak,
 * all as strings. The dimensions are text, so a value such as 400 must be formatted by the caller,
 * and nothing here checks that any field is set.
 */
package com.qualatra.vw.net.business.snapshot;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class SnapshotRequestData extends NIJsonBaseRequestData {
	private String url;
	private String center;
	private String width;
	private String height;
	private String markers;
	private String ak;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCenter() {
		return center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getMarkers() {
		return markers;
	}

	public void setMarkers(String markers) {
		this.markers = markers;
	}

	public String getAk() {
		return ak;
	}

	public void setAk(String ak) {
		this.ak = ak;
	}
}
