/*
 * Typed wrapper over the base response, so callers get pairing data from getData without casting.
 */
package com.qualatra.vw.net.business.fal.pairing.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIPairingResponse extends NIFalBaseResponse {

	/**
	 * The cast throws ClassCastException if the stored data is not NIPairingResponseData.
	 */
	@Override
	public NIPairingResponseData getData() {

		return (NIPairingResponseData) super.getData();
	}

	public void setData(NIPairingResponseData data) {
		this.data = data;

	}

}
