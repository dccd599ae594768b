/*
 * Carries no fields, because the profile request sends no parameters.
 */
package com.qualatra.vw.net.business.common.getprofile.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

/**
 * 请求profile请求数据
 * 
 */
public class NIGetProfileRequestData extends NIJsonBaseRequestData {

	public NIGetProfileRequestData() {
		
	}
}
