/*
 * Carries the data for adding a filter: the owning userId, a name for it, and the topicCode and
 * cityCode it uses. All four are plain strings, stored unchecked and null until set.
 */
package com.qualatra.vw.business.event.commercial.filteradd.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIAddFilterRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String name;
	private String topicCode;
	private String cityCode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
