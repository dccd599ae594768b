/*
 * Keeps the parsed fields of one push-link response line, all as strings except c, which is an
 * int. Being abstract, it is only created through a subclass such as NILoginReqResponse.
 */
package com.qualatra.vw.business.messagelink.bean;

/**
 * Response line of the push link: RSP|v|fn|fv|s|c|m|e|parameters; c is 0 on success.
 */
public abstract class NIRspResponse {
	private String v;
	private String fn;
	private String fv;
	private String s;
	/**
	 * As an int this defaults to 0, so a response whose c was never set already looks successful.
	 */
	private int c;
	private String m;
	private String e;

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public String getFn() {
		return fn;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getFv() {
		return fv;
	}

	public void setFv(String fv) {
		this.fv = fv;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public int getC() {
		return c;
	}

	public void setC(int c) {
		this.c = c;
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	public String getE() {
		return e;
	}

	public void setE(String e) {
		this.e = e;
	}
}
