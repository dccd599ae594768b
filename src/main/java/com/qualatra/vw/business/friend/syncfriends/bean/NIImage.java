/*
 * Pairs a title and file name with the Android Bitmap of one image.
 */
package com.qualatra.vw.business.friend.syncfriends.bean;

import android.graphics.Bitmap;

public class NIImage {
	private String title;
	private String filename;
	/**
	 * Stored and returned as the same Bitmap object; it is never copied here.
	 */
	private Bitmap data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Bitmap getData() {
		return data;
	}

	public void setData(Bitmap data) {
		this.data = data;
	}
}
