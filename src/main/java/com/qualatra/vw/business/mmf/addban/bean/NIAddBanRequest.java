/*
 * Typed request wrapper for the add-ban call; getData casts the base data to NIAddBanRequestData.
 */
package com.qualatra.vw.business.mmf.addban.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAddBanRequest extends NIJsonBaseRequest{

	@Override
	public NIAddBanRequestData getData() {
		return (NIAddBanRequestData) super.getData();
	}
	
	public void setData(NIAddBanRequestData data) {
		super.setData(data);
	}

}
