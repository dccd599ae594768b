/*
 * Typed response wrapper whose getData casts the inherited data field to IsJumpWebResponseData,
 * which setData stores.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class IsJumpWebResponse extends NIJsonBaseResponse {
	@Override
	public IsJumpWebResponseData getData() {
		return (IsJumpWebResponseData) super.getData();
	}
	public void setData(IsJumpWebResponseData data) {
		this.data = data;
	}
}
