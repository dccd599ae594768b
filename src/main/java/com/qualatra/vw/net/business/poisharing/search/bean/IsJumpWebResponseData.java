/*
 * Response body adding an error message, an int error code and one IsJumpWebResult under p2pdata;
 * errcode is 0 and the others null until set, and nothing here ties them together.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class IsJumpWebResponseData extends NIJsonBaseResponseData {
	private String errmsg;
	private int errcode;
	private IsJumpWebResult p2pdata;

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public IsJumpWebResult getP2pdata() {
		return p2pdata;
	}

	public void setP2pdata(IsJumpWebResult p2pdata) {
		this.p2pdata = p2pdata;
	}
}
