package com.qualatra.vw.business.base.bean;

/**
 * Request data of the paged list calls: page and size (-1 means "not sent") and the sort code.
 */
public abstract class NIPageJsonBaseRequestData extends NIJsonBaseRequestData {
	private int page = -1;
	private int size = -1;
	private String sortType;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
}
