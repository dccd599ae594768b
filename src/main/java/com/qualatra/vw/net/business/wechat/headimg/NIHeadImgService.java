/*
 * Starts a head-image download from one shared instance. downloadHeadImg takes only the URL from
 * the request data, attaches the listener to a new download task and submits it to the request
 * executor. Download progress and results go to the listener.
 */
package com.qualatra.vw.net.business.wechat.headimg;

import com.qualatra.vw.net.business.base.listener.NIOnDownloadListener;
import com.qualatra.vw.net.business.base.task.NIDownloadTask;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

public class NIHeadImgService {

	private static final NIHeadImgService INSTANCE = new NIHeadImgService();
	
	public static NIHeadImgService getInstance() {
		return INSTANCE;
	}
	
	public void downloadHeadImg(HeadImgRequestData headImgRequestData, NIOnDownloadListener listener) {
		NIDownloadTask downloadTask = new NIDownloadTask();
		downloadTask.setUrl(headImgRequestData.getUrl());
		downloadTask.setListener(listener);

		NIRequestExecutor.execute(downloadTask);
	}
}
