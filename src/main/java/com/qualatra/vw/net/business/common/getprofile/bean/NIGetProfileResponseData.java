/*
 * Profile settings parsed from the server reply: a list of socket hosts and a heartInterval value.
 */
package com.qualatra.vw.net.business.common.getprofile.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.core.tcp.NISocketHostInfo;

import java.util.List;

/**
 * 请求Profile回应数据
 * 
 */
public class NIGetProfileResponseData extends NIJsonBaseResponseData {

	/**
	 * parseBody sets an empty list first, so a parsed response holds an empty list here, not null,
	 * even when the reply has no serverList.
	 */
	private List<NISocketHostInfo> serverList;

	/**
	 * Stays 0 when the reply omits heartInterval.
	 */
	private int heartInterval;

	public List<NISocketHostInfo> getServerList() {
		return serverList;
	}

	public void setServerList(List<NISocketHostInfo> serverList) {
		this.serverList = serverList;
	}

	public int getHeartInterval() {
		return heartInterval;
	}

	public void setHeartInterval(int heartInterval) {
		this.heartInterval = heartInterval;
	}

}
