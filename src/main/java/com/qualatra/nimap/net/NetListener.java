package com.qualatra.nimap.net;

/**
 * onFinish and onError run on the NetManager worker thread. onCancel runs on the thread that calls
 * cancelRequest.
 */
public interface NetListener {
	
	/**
	 * 网络请求完成回调该函数
	 * @param ozData
	 */
	public void onFinish(byte[] ozData);
	
	/**
	 * 网络错误回调该函数
	 * @param errCode 错误代码@see NetException
	 */
	public void onError(int errCode);
	
	/**
	 * 主动取消网络请求回调该函数
	 */
	public void onCancel();
}
