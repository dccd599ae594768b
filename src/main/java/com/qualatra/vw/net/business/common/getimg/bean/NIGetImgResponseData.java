/*
 * Holds the decoded image entries of a navigation image response.
 */
package com.qualatra.vw.net.business.common.getimg.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * 获取导航图片回应数据
 * 
 */
public class NIGetImgResponseData extends NIJsonBaseResponseData {

	/**
	 * NIGetImgProtocolHandler.parseBody sets a fresh list before adding entries, so a parsed reply
	 * without imgList has an empty list here, not null.
	 */
	private List<NINavImgInfo> imgList;

	public List<NINavImgInfo> getImgList() {
		return imgList;
	}

	public void setImgList(List<NINavImgInfo> imgList) {
		this.imgList = imgList;
	}

}
