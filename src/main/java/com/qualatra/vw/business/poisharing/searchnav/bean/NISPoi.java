/*
 * Pairs two forms of one POI, a NINavinfo and a NINaviPoi, each null until set.
 */
package com.qualatra.vw.business.poisharing.searchnav.bean;

import com.qualatra.vw.business.base.vo.NINaviPoi;

public class NISPoi {
	
	private NINavinfo navInfo;

	private NINaviPoi vwInfo;

	public NINavinfo getNavInfo() {
		return navInfo;
	}

	public void setNavInfo(NINavinfo navInfo) {
		this.navInfo = navInfo;
	}

	public NINaviPoi getVwInfo() {
		return vwInfo;
	}

	public void setVwInfo(NINaviPoi vwInfo) {
		this.vwInfo = vwInfo;
	}

	
}
