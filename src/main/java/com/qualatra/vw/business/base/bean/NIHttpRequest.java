package com.qualatra.vw.business.base.bean;


/**
 * Base of the requests sent over HTTP: the URL and the method (0 GET, 1 POST).
 */
public abstract class NIHttpRequest extends NIBaseRequest {
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	private String url;
	private int method = METHOD_GET;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}
}
