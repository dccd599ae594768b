/*
 * Response data for filter deletion; it adds no fields to its base class.
 */
package com.qualatra.vw.business.event.commercial.filterdelete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIDeleteFilterResponseData extends NIJsonBaseResponseData {

	public NIDeleteFilterResponseData() {
		super();
	}
}
