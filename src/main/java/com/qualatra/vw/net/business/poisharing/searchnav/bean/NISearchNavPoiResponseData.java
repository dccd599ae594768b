/*
 * Extends the base response data with a list of NISPoi results; poiList stays null when the parsed
 * response carried no poiList key.
 */
package com.qualatra.vw.net.business.poisharing.searchnav.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NISearchNavPoiResponseData extends NIJsonBaseResponseData {
    
    public NISearchNavPoiResponseData() {
		super();
    }
    private List<NISPoi> poiList;

	public List<NISPoi> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<NISPoi> poiList) {
		this.poiList = poiList;
	}

	
}
