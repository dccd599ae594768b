/*
 * A plain holder of seven int fields and one String, each with a getter and setter that store or
 * return the value with no checks or conversion. Until a setter is called, every int stays 0 and
 * the text stays null, so callers must set what they later read.
 */
package com.qualatra.vw.bo.main;

public class MainMenuInfo {
	private int imageViewId;
	private int textViewId;
	
	/**
	 * Page, index and resource id are stored independently; nothing here bounds the page or index
	 * or ties them to the resource or text.
	 */
	private int menuIconPage;
	private int menuIconIndex;
	private int menuIconResId;
	private String menuIconText;
	
	private int notiLayoutResId;
	private int notiTextViewResId;
	
	public int getImageViewId() {
		return imageViewId;
	}
	public void setImageViewId(int imageViewId) {
		this.imageViewId = imageViewId;
	}
	
	public int getTextViewId() {
		return textViewId;
	}
	public void setTextViewId(int textViewId) {
		this.textViewId = textViewId;
	}
	
	public int getMenuIconPage() {
		return menuIconPage;
	}
	public void setMenuIconPage(int menuIconPage) {
		this.menuIconPage = menuIconPage;
	}
	
	public int getMenuIconIndex() {
		return menuIconIndex;
	}
	public void setMenuIconIndex(int menuIconIndex) {
		this.menuIconIndex = menuIconIndex;
	}
	
	public int getMenuIconResId() {
		return menuIconResId;
	}
	public void setMenuIconResId(int menuIconResId) {
		this.menuIconResId = menuIconResId;
	}
	
	public String getMenuIconText() {
		return menuIconText;
	}
	public void setMenuIconText(String menuIconText) {
		this.menuIconText = menuIconText;
	}
	
	public int getNotiLayoutResId() {
		return notiLayoutResId;
	}
	public void setNotiLayoutResId(int notiLayoutResId) {
		this.notiLayoutResId = notiLayoutResId;
	}
	
	public int getNotiTextViewResId() {
		return notiTextViewResId;
	}
	public void setNotiTextViewResId(int notiTextViewResId) {
		this.notiTextViewResId = notiTextViewResId;
	}
}
