/*
 * Holds one category's code and name strings plus an Android Bitmap icon. The Bitmap reference is
 * stored as given, so whoever sets it shares the same pixel object with this bean.
 */
package com.qualatra.vw.business.drivingtips.categorylist.bean;

import android.graphics.Bitmap;

public class NICategory {
	private String categoryCode;
	private String categoryName;
	private Bitmap icon;

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
