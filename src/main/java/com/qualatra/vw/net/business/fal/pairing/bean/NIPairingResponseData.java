/*
 * Holds the single HTDID value read from a pairing reply's DataArea; it is null when the reply
 * lacks that element.
 */
package com.qualatra.vw.net.business.fal.pairing.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIPairingResponseData extends NIFalBaseResponseData {

	private String htdid;

	public String getHtdid() {
		return htdid;
	}

	public void setHtdid(String htdid) {
		this.htdid = htdid;
	}

}
