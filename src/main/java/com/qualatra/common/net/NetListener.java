package com.qualatra.common.net;

/**
 * 
 * 网络请求监听接口
 * 
 */
public interface NetListener {

	/**
	 * 请求成功完成
	 * 
	 * @param result
	 */
	public void onFinish(byte[] result);

	/**
	 * 请求发生异常
	 * 
	 * @param exception
	 */
	public void onError(int exception);

	/**
	 * 用户取消请求
	 */
	public void onCancel();
}
