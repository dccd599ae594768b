/*
 * Typed response wrapper for the about-list call; getData casts the base response's data to
 * NIAboutListResponseData, which parseBody fills.
 */
package com.qualatra.vw.business.mmf.aboutlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAboutListResponse extends NIJsonBaseResponse{

	@Override
	public NIAboutListResponseData getData() {
		return (NIAboutListResponseData) super.getData();
	}
	
	public void setData(NIAboutListResponseData data) {
		super.setData(data);
	}

}
