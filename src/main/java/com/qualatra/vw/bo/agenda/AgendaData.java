package com.qualatra.vw.bo.agenda;

/**
 * One entry of the main menu's agenda: who or what, where, when, a picture, and whether it is
 * today (date type 0) or tomorrow (1). Header rows have only an id.
 */
public class AgendaData {
	private String id;
	private String title;
	private String description;
	private String time;
	private int photoResId;
	private int dateType;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getPhotoResId() {
		return photoResId;
	}

	public void setPhotoResId(int photoResId) {
		this.photoResId = photoResId;
	}

	public int getDateType() {
		return dateType;
	}

	public void setDateType(int dateType) {
		this.dateType = dateType;
	}
}
