package com.qualatra.vw.net.business.rating.getcommentlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NICommentListRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String dataId;
	private String dataType;
	private int page;
	private int size;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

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
}
