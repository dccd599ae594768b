/*
 * Keeps two map points in SharedPreferences: a CDP keyed by the current account id and an LPP
 * keyed by the current car name. One shared instance comes from getInstance, which must run first
 * because it sets the static context that every save and read uses. Setters cache the point and
 * write it at once. Getters reload from storage into the cached object, falling back to fixed
 * default coordinates and headings.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.Context;

import com.qualatra.android.gps.GpsEncryptUtils;
import com.qualatra.android.gps.WGS84Info;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.map.Point;

import de.tellero.carnet.oldapp.account.login.AppUserManager;

/**
 * @brief 获取CDP和LPP的保存工具
 * @note if the CDP changed just use this tool
 */
public class OldNavigateCdpLppHolder {
	/**
	 * Holds the application context taken on each getInstance call, rather than the caller's own
	 * context.
	 */
	private static Context mContext;
	private static OldNavigateCdpLppHolder self;

	/**
	 * Cached points that the read methods overwrite in place, so getters return the same object
	 * until a setter replaces it.
	 */
	private Point cdpPoint;
	private Point lppPoint;

	public final static String NAVI_LPP_LAT     = "save lpp lat";
	public final static String NAVI_LPP_LNG     = "save lpp lng";
	public final static String NAVI_LPP_DIR     = "save lpp dir";
	public final static String NAVI_CDP_LAT     = "save cdp lat";
	public final static String NAVI_CDP_LNG     = "save cdp lng";
	public final static String NAVI_CDP_DIR     = "save cdp dir";

	/** 首次运行标记 **/
	public final static String NAVI_FIRST_RUNNING = "FIRST RUNNING";

	public final static String DEFAULT_CDP_LNG = "116.454960";
	public final static String DEFAULT_CDP_LAT = "39.961130";
	public final static String DEFAULT_LPP_LNG = "116.454350";
	public final static String DEFAULT_LPP_LAT = "39.944400";

	/**
	 * Drops only the static reference, so the next getInstance builds a fresh holder with no
	 * cached points while stored preferences stay as they are.
	 */
	public void clearData() { self = null; }

	public static synchronized OldNavigateCdpLppHolder getInstance(Context inContext){
		mContext = inContext.getApplicationContext();
		if(self == null){
			self = new OldNavigateCdpLppHolder();
		}
		return self;
	}

	/**
	 * An empty longitude or latitude makes this return without saving; the values are kept as
	 * text, not parsed.
	 */
	public void setCdp(String lng, String lat, float dir){
		if (OldCommonUtils.isEmpty(lng) || OldCommonUtils.isEmpty(lat)) {
			return ;
		}

		Point tempPoint = new Point(lng, lat);
		tempPoint.setDir(dir);

		setCdp(tempPoint);
	}

	/**
	 * Also rejects the literal "0" for either coordinate, though not "0.0"; dir must parse as a
	 * float, since Float.valueOf throws on null or non-numeric text.
	 */
	public void setLpp(String lng, String lat, String dir){
		if (OldCommonUtils.isEmpty(lng)
				|| OldCommonUtils.isEmpty(lat)
				|| "0".equals(lng)
				|| "0".equals(lat)) {
			return ;
		}
		Point lppPoint = new Point (lng,lat);
		lppPoint.setDir(Float.valueOf(dir));
		setLpp(lppPoint);
	}
	
	/**
	 * @brief 设置CDP并存储到SharedPreference
	 */
	public void setCdp(Point cdp) {
		if (cdp != null) {
			this.cdpPoint = cdp;
			saveCdpPoints();
		}
	}

	/**
	 * @brief 设置LPP并存储到SharedPreference
	 */
	public void setLpp(Point lpp) {
		if (lpp != null) {
			boolean newSaveType = false;
			if (newSaveType)
			{
				WGS84Info gpsWgs84 = new WGS84Info();
				gpsWgs84.setLongitude(OldCommonUtils.toDouble(lpp.getLng()));
				gpsWgs84.setLatitude(OldCommonUtils.toDouble(lpp.getLat()));
				WGS84Info gpsEnWgs84 = GpsEncryptUtils.encrypt(gpsWgs84);
				lppPoint = new Point(
						String.valueOf(gpsEnWgs84.getLongitude()),
						String.valueOf(gpsEnWgs84.getLatitude()));
			}
			else
			{
				// With newSaveType false this branch always runs, so the caller's object itself
				// becomes the cache and later changes to it show up here.
				lppPoint = lpp;
			}

			saveLppPoints();
		}
	}

	/**
	 * Reads storage on each call, so after an account switch the CDP saved under the new account
	 * id is returned.
	 */
	public Point getCdp() {
		return readCdpPoint();
	}

	public Point getLpp() {
		return readLppPoint();
	}

	/**
	 * @brief 保存新的CDP至SharedPreference
	 */
	public void saveCdpPoints() {
		SharedPreferenceManager manager = new SharedPreferenceManager(
				mContext, Context.MODE_PRIVATE);

		if (cdpPoint != null) {
			// Skips the write only when both coordinates match the defaults as text and the stored
			// ones do too. For example,
			// "116.45496" differs from "116.454960" and is still saved. Keys are prefixed with the
			// current account id, so each account keeps its own CDP.
			if( !DEFAULT_CDP_LNG.equalsIgnoreCase(cdpPoint.getLng()) || !DEFAULT_CDP_LAT.equalsIgnoreCase(cdpPoint.getLat())
					|| !DEFAULT_CDP_LNG.equalsIgnoreCase(manager.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LNG, DEFAULT_CDP_LNG))
					|| !DEFAULT_CDP_LAT.equalsIgnoreCase(manager.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LAT, DEFAULT_CDP_LAT))) {
				manager.putString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LNG, cdpPoint.getLng());
				manager.putString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LAT, cdpPoint.getLat());
				manager.putFloat(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_DIR, cdpPoint.getDir());
			}
		}
		// Runs even when cdpPoint is null, so any call marks the first run as done.
		manager.putBoolean( NAVI_FIRST_RUNNING , false);
		manager.commit();
	}

	/**
	 * @brief 保存新的LPP至SharedPreference
	 */
	private void saveLppPoints() {
		SharedPreferenceManager manager = new SharedPreferenceManager(
				mContext, Context.MODE_PRIVATE);

		if (lppPoint != null) {
			// Unlike the CDP check, only the new value is compared: a point equal to the defaults
			// as text is not written, and any LPP stored earlier stays in place.
			if( !DEFAULT_LPP_LNG.equalsIgnoreCase(lppPoint.getLng()) || !DEFAULT_LPP_LAT.equalsIgnoreCase(lppPoint.getLat())) {
				String mCurCarName = AppUserManager.getInstance().getCurrCarName();
				manager.putString(mCurCarName + NAVI_LPP_LNG, lppPoint.getLng());
				manager.putString(mCurCarName + NAVI_LPP_LAT, lppPoint.getLat());
				manager.putFloat(mCurCarName + NAVI_LPP_DIR, lppPoint.getDir());
			}
		}

		manager.commit();
	}

	private Point readCdpPoint() {
		SharedPreferenceManager manager = new SharedPreferenceManager(
				mContext, Context.MODE_PRIVATE);

		// The cache is created once; after that lng, lat and dir are overwritten from storage on
		// each read, using defaults when keys are absent.
		if (cdpPoint == null) {
			cdpPoint = new Point(DEFAULT_CDP_LNG, DEFAULT_CDP_LAT);
		}

		cdpPoint.setLng(manager.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LNG, DEFAULT_CDP_LNG));
		cdpPoint.setLat(manager.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LAT, DEFAULT_CDP_LAT));

		// A missing heading reads as -1.0f, unlike the LPP default of 45.
		cdpPoint.setDir(manager.getFloat(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_DIR, -1.0f));
		return cdpPoint;
	}

	private Point readLppPoint() {
		if (lppPoint == null) {
			lppPoint = new Point(DEFAULT_LPP_LNG, DEFAULT_LPP_LAT);
		}
		
		SharedPreferenceManager manager = new SharedPreferenceManager(
				mContext, Context.MODE_PRIVATE);

		// Keys use the car name, so switching cars reads a different LPP.
		String mCurCarName = AppUserManager.getInstance().getCurrCarName();

		lppPoint.setLng(manager.getString(mCurCarName + NAVI_LPP_LNG , DEFAULT_LPP_LNG));
		lppPoint.setLat(manager.getString(mCurCarName + NAVI_LPP_LAT , DEFAULT_LPP_LAT));


		// 设定默认东北朝向
		lppPoint.setDir(manager.getFloat(mCurCarName + NAVI_LPP_DIR , 45));

		return lppPoint;
	}
}
