/*
 * Holds a record detail reply: an integer error code, its message and one RecordDetailslResult in
 * p2pdata. The setters store each value as given, so an unset p2pdata reads back as null.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class RecordDetailsResponseData extends NIJsonBaseResponseData {
	private String errmsg;
	private int errcode;
	private RecordDetailslResult p2pdata;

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

	public RecordDetailslResult getP2pdata() {
		return p2pdata;
	}

	public void setP2pdata(RecordDetailslResult p2pdata) {
		this.p2pdata = p2pdata;
	}
}
