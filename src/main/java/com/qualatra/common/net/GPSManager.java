/*
 * Tracks the device location through the GPS provider for one listener at a time, using static
 * state shared by a single LocationListener instance and one worker thread. init must run first to
 * get the LocationManager and create that instance. start then resets everything through stop,
 * registers for updates and launches the thread. The first fix is delivered directly from
 * onLocationChanged; the thread waits for it and, unless only one fix was asked for, then polls
 * the last known location every delay milliseconds. If the thread ends with no fix while still
 * started, the listener gets onFail.
 */
package com.qualatra.common.net;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.qualatra.common.log.LogUtils;

public class GPSManager implements LocationListener, Runnable {

	public static final String TAG = "GPSManager";

	private static GPSManager gpsManager;
	private static LocationManager oLocManager;
	private static int delay;
	/**
	 * Volatile since stop and the worker thread both clear it; it also marks which thread owns the
	 * cleanup in run.
	 */
	private static volatile Thread oThread;
	private static int state;
	private static GPSListener gpsListener;
	private static boolean useGps;
	private static String sGpsType = "";
	private static float fAcc;
	/**
	 * Set by the first fix after start; it gates direct delivery in onLocationChanged, ends
	 * waitTime and keeps the polling loop running.
	 */
	private static volatile boolean bIsEnable;
	private static boolean bIsStart;
	private static boolean bIsPasuse;
	private static boolean isOnce;
	private static boolean isTimeOut = true;

	public static final short STATE_NONE = 0; // 未启动
	public static final short STATE_GET = 1; // 获取数据等待
	public static final short STATE_DISABLED = 2; // 已获取定位

	private GPSManager() {
	}

	public static void init(Context oContext) {
		gpsManager = new GPSManager();
		oLocManager = (LocationManager) oContext
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 判断GPS是否启用
	 * 
	 * @return boolean
	 */
	public static boolean isGpsEnable() {
		if (oLocManager != null) {
			return oLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		return false;
	}

	/**
	 * 启动GPS监听服务
	 * 
	 * @param wDelay
	 *            GPS定位间隔时间
	 * @param oListener
	 *            GPS监听类
	 * @param bIsOnce
	 *            是否只定一次
	 * @param bUseGps
	 *            是否使用GPS
	 */
	public static void start(int wDelay, GPSListener oListener,
			boolean bIsOnce, boolean bUseGps) {
		start(wDelay, oListener, bIsOnce, bUseGps, true);
	}

	private static void start(int wDelay, GPSListener oListener,
			boolean bIsOnce, boolean bUseGps, boolean bIsTimeOut) {
		stop();
		// Clamps the poll interval to at least 100 ms, so 50 becomes 100 and 1000 stays 1000.
		delay = wDelay > 100 ? wDelay : 100;
		gpsListener = oListener;
		isOnce = bIsOnce;
		useGps = bUseGps;
		isTimeOut = bIsTimeOut;
		state = STATE_GET;
		bIsStart = true;
		try {
			if (oLocManager != null
					&& oLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				sGpsType = LocationManager.GPS_PROVIDER;
				oLocManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, gpsManager);
			} else {
				// With a listener, a disabled GPS ends the start at once with onDisable; with no
				// listener, the thread still starts.
				if (gpsListener != null) {
					gpsListener.onDisable();
					stop();
					return;
				}
			}
		} catch (Exception exc) {
			LogUtils.e(TAG, exc);
		}
		oThread = new Thread(gpsManager);
		oThread.start();
	}

	public static boolean isStart() {
		return bIsStart;
	}

	public static void setStart(boolean bIsStart) {
		GPSManager.bIsStart = bIsStart;
	}

	/**
	 * 暂停GPS监听
	 */
	public static void pause() {
		if (bIsStart) {
			stop();
			// Set after stop, because stop clears this flag.
			bIsPasuse = true;
		}
	}

	/**
	 * 恢复GPS监听
	 */
	public static void resume() {
		if (bIsPasuse) {
			start(delay, gpsListener, isOnce, useGps, isTimeOut);
			bIsPasuse = false;
		}
	}

	/**
	 * 停止GPS监听
	 */
	public static void stop() {
		bIsEnable = false;
		bIsStart = false;
		bIsPasuse = false;
		if (oLocManager != null) {
			oLocManager.removeUpdates(gpsManager);
		}
		state = STATE_NONE;
		if (oThread != null) {
			oThread.interrupt();
			oThread = null;
		}
	}

	// 定位
	@Override
	public void onLocationChanged(Location oLocation) {
		// Only the first fix is passed on here; later ones just keep bIsEnable true, and the
		// worker's polling supplies further updates.
		if (!bIsEnable) {
			fAcc = oLocation.getAccuracy();
			onGetLocation(oLocation);
		}
		bIsEnable = true;
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private void waitTime() throws Exception {
		int wCount = 0;
		int wDelay = 0;

		if (sGpsType.equals(LocationManager.GPS_PROVIDER)) {
			wDelay = 600;
		} else {
			wDelay = 300;
		}
		while (true) {
			// wCount counts 100 ms sleeps, so 600 means 60 s with GPS and 300 means 30 s
			// otherwise; with isTimeOut false it waits until a fix arrives or the thread is
			// interrupted.
			if (wCount >= wDelay && isTimeOut) {
				break;
			}
			Thread.sleep(100);
			wCount++;
			if (bIsEnable) {
				state = STATE_DISABLED;
				break;
			}
		}
	}

	@Override
	public void run() {
		try {
			if (state == STATE_GET) {
				waitTime();
			}
			// 定时读取GPS
			if (state == STATE_DISABLED && !isOnce) {
				while (true) {
					if (!bIsEnable) {
						break;
					}
					Thread.sleep(delay);
					Location oLoc;
					if (sGpsType.equals(LocationManager.GPS_PROVIDER)) {
						oLoc = oLocManager
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					} else {
						oLoc = oLocManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					}

					if (oLoc != null) {
						onGetLocation(oLoc);
					}
				}
			}
		} catch (Exception exc) {
			LogUtils.e(TAG, exc);
		} finally {
			// Only the thread still recorded in oThread cleans up, so a thread replaced by a newer
			// start leaves the new registration alone.
			if (oThread == Thread.currentThread()) {
				// 定位失败
				if (gpsListener != null && !bIsEnable && bIsStart) {
					gpsListener.onFail();
				}
				oThread = null;
				bIsEnable = false;
				bIsStart = false;
				oLocManager.removeUpdates(gpsManager);
				state = STATE_NONE;
			}
		}
	}

	private void onGetLocation(Location oLoc) {
		if (oLoc.hasAccuracy()) {
			fAcc = oLoc.getAccuracy();
		}

		// A missing speed or bearing is reported as -1, while a missing accuracy keeps the last
		// known value.
		float fSpeed = -1f;
		float fAngle = -1f;
		if (oLoc.hasSpeed()) {
			fSpeed = oLoc.getSpeed();
		}
		if (oLoc.hasBearing()) {
			fAngle = oLoc.getBearing();
		}
		// 回调位置
		if (gpsListener != null) {
			gpsListener.onReflashLocation(oLoc.getLongitude(),
					oLoc.getLatitude(), fAcc, fAngle, fSpeed);
		}
	}
}
