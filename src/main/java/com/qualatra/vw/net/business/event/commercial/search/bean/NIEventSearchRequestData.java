package com.qualatra.vw.net.business.event.commercial.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIEventSearchRequestData extends NIJsonBaseRequestData {
	private int page;
	private int size;
	private String topicCode;
	private String provinceCode;
	private String cityCode;
	private String expire;
	private String source;
	private String lazyLoad;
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

	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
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

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
}
