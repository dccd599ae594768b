/*
 * Holds the criteria for a paged event search: topicCode, provinceCode and cityCode, plus expire,
 * source and lazyLoad strings, on top of the base paging data. Each field is an independent string
 * that stays null until set; no combination is checked here.
 */
package com.qualatra.vw.business.event.commercial.search.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIEventSearchRequestData extends NIPageJsonBaseRequestData {
	private String topicCode;
	private String provinceCode;
	private String cityCode;
	private String expire;
	private String source;
	private String lazyLoad;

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
}
