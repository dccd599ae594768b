/*
 * One navigation image: its id string and the Bitmap decoded from its Base64 payload, which stays
 * null when the server sent no imgData.
 */
package com.qualatra.vw.net.business.common.getimg.bean;

import android.graphics.Bitmap;

/**
 * 导航图片
 * 
 */
public class NINavImgInfo {

	private String id;
	private Bitmap imgData;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Bitmap getImgData() {
		return imgData;
	}

	public void setImgData(Bitmap imgData) {
		this.imgData = imgData;
	}

}
