/*
 * Typed request wrapper for the about-list call: getData narrows the base request's data to
 * NIAboutListRequestData with a cast.
 */
package com.qualatra.vw.business.mmf.aboutlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAboutListRequest extends NIJsonBaseRequest{

	@Override
	public NIAboutListRequestData getData() {
		return (NIAboutListRequestData) super.getData();
	}
	
	public void setData(NIAboutListRequestData data) {
		super.setData(data);
	}

}
