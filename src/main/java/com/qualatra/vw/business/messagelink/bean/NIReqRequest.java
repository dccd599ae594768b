/*
 * Abstract request bean whose instances carry fields common to every request subclass, each
 * reachable through a plain getter and setter; v and fv start as "1.0", i18n as "en-us" and tt as
 * 30.
 */
package com.qualatra.vw.business.messagelink.bean;

import com.qualatra.vw.core.util.NISequenceGenerator;

public abstract class NIReqRequest {
	
	private String v = "1.0";
	private String fn;
	private String fv = "1.0";
	/**
	 * Evaluated once per instance, at construction, from NISequenceGenerator.getNext() turned into
	 * a String; setS overwrites it.
	 */
	private String s = String.valueOf(NISequenceGenerator.getNext());	
	private String tk;
	private String i18n = "en-us";
	private int tt = 30;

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

	public String getTk() {
		return tk;
	}

	public void setTk(String tk) {
		this.tk = tk;
	}

	public String getI18n() {
		return i18n;
	}

	public void setI18n(String i18n) {
		this.i18n = i18n;
	}

	public int getTt() {
		return tt;
	}

	public void setTt(int tt) {
		this.tt = tt;
	}


}
