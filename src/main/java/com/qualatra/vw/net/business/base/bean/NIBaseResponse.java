/*
 * Response base where subclasses implement setResponse(request), and callers read optional values
 * from a key-to-object map.
 */
package com.qualatra.vw.net.business.base.bean;

import java.util.Map;

public abstract class NIBaseResponse {
	public Object getExtraData(String key) {
		return extraData.get(key);
	}

	public Map<String, Object> getExtraMap() {
		return extraData;
	}

	public abstract void setResponse(NIBaseRequest request);

	/**
	 * Null until setExtraMap runs, and getExtraData reads it directly.
	 */
	private Map<String, Object> extraData;

	public void setExtraMap(Map<String, Object> extraData) {
		this.extraData = extraData;
	}
}
