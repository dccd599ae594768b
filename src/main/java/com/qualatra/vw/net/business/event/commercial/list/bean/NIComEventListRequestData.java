package com.qualatra.vw.net.business.event.commercial.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;
import java.util.Date;

public class NIComEventListRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String expire;
	private String source;
	private String lazyLoad;
	private int page;
	private int size;
	private String sortType;
	private Date lastRequestTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLazyLoad() {
		return lazyLoad;
	}

	public void setLazyLoad(String lazyLoad) {
		this.lazyLoad = lazyLoad;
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

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public Date getLastRequestTime() {
		return lastRequestTime;
	}

	public void setLastRequestTime(Date lastRequestTime) {
		this.lastRequestTime = lastRequestTime;
	}
}
