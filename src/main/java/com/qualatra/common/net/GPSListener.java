package com.qualatra.common.net;

/**
 * 
 * GPS监听接口
 * 
 */
public interface GPSListener {

	/**
	 * 更新位置回调
	 * 
	 * @param lon
	 * @param lat
	 * @param acc
	 * @param angle
	 * @param v
	 */
	public void onReflashLocation(double lon, double lat, float acc,
			float angle, float v);

	/**
	 * GPS不可用
	 */
	public void onDisable();

	/**
	 * GPS定位失败
	 */
	public void onFail();
}
