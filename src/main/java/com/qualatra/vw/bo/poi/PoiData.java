package com.qualatra.vw.bo.poi;

/**
 * One sample entry of the POI inbox: the place, who sent it, and when.
 */
public class PoiData {
	private String id;
	private String title;
	private String addr;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
