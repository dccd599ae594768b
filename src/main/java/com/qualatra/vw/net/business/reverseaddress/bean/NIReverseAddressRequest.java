package com.qualatra.vw.net.business.reverseaddress.bean;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;

public class NIReverseAddressRequest extends NIXmlBaseRequest {
	private String lat;
	private String lon;
	private String outlang;
	private String url;
	private String requestStr;
	private String responseStr;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getOutlang() {
		return outlang;
	}

	public void setOutlang(String outlang) {
		this.outlang = outlang;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRequestStr() {
		return requestStr;
	}

	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}

	public String getResponseStr() {
		return responseStr;
	}

	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}
}
