/*
 * Typed response wrapper for the add-ban call; getData casts the base data to
 * NIAddBanResponseData.
 */
package com.qualatra.vw.business.mmf.addban.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAddBanResponse extends NIJsonBaseResponse{
	
	@Override
	public NIAddBanResponseData getData() {
		return (NIAddBanResponseData) super.getData();
	}
	
	public void setData(NIAddBanResponseData data) {
		super.setData(data);
	}

}
