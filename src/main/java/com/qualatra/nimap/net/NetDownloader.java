/*
 * Starts a default GET request for a URL through NetManager on a worker thread and decodes
 * successful response bytes into a bitmap. The error and cancel callbacks do nothing.
 */
package com.qualatra.nimap.net;

import android.graphics.BitmapFactory;

public class NetDownloader implements NetListener {
	
	public void downloadBlock(String url) {
		
		NetManager mNetManager = new NetManager(url);
		mNetManager.setListener(this);
		mNetManager.requestData();
	}

	@Override
	public void onError(int errCode) {
		
	}

	@Override
	public void onFinish(byte[] ozData) {
		BitmapFactory.decodeByteArray(ozData, 0, ozData.length);		
	}

	@Override
	public void onCancel() {
		
	}
	
}
