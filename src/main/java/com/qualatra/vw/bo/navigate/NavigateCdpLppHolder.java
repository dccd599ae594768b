/*
 * Keeps CDP, LPP, dropped-pin and map-center points in a process-wide singleton and persists CDP
 * and LPP to private shared preferences. CDP keys are prefixed with the current account id and LPP
 * keys with the current car name, so each account and each car has its own stored point. Reads
 * reload the cached Point from preferences and fall back to fixed default coordinates. Saves skip
 * coordinates equal to those defaults. getInstance must be called with a Context before any read
 * or save, because every preference access uses that static Context.
 */
package com.qualatra.vw.bo.navigate;

import android.content.Context;

import com.qualatra.android.gps.GpsEncryptUtils;
import com.qualatra.android.gps.WGS84Info;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.map.Point;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.CommonUtils;

/**
 * cdp & lpp holder， keep the cdp & lpp in the cycle
 */
public class NavigateCdpLppHolder {
    /**
     * clearData drops this reference, so the next getInstance builds a fresh instance with default
     * fields.
     */
    private static NavigateCdpLppHolder self;
    /**
     * Preference key suffixes. The CDP ones are appended to the account id and the LPP ones to the
     * car name, while the first-run key is used as is.
     */
    public static final String NAVI_FIRST_RUNNING = "FIRST RUNNING";
    public static final String NAVI_CDP_LNG = "save cdp lng";
    public static final String NAVI_CDP_LAT = "save cdp lat";
    public static final String NAVI_CDP_DIR = "save cdp dir";
    public static final String NAVI_LPP_LAT = "save lpp lat";
    public static final String NAVI_LPP_LNG = "save lpp lng";
    public static final String NAVI_LPP_DIR = "save lpp dir";
    /**
     * Refreshed from preferences by isFirstRunning; saveCdpPoints is the only method here that
     * stores false.
     */
    private boolean isFirstRunning = true;
    private static Context mContext;

    /** map center point */
    private String mapCenterLng;
    private String mapCenterLat;

    /** CDP default point */
    private String defaultCdpLng = "116.454960";
    private String defaultCdpLat = "39.961130";

    /** LPP default point */
    public String defaultLppLng = "116.454350";
    public String defaultLppLat = "39.944400";

    /** CDP point */
    private Point CDPPoint;

    /** LPP point */
    private Point LPPPoint;

    /** dropped pin point */
    private Point DropPinPoint;

    private NavigateCdpLppHolder() {
    }

    public String getMapCenterLng() {
        return mapCenterLng;
    }

    public void setMapCenterLng(String mapCenterLng) {
        this.mapCenterLng = mapCenterLng;
    }

    public String getMapCenterLat() {
        return mapCenterLat;
    }

    public void setMapCenterLat(String mapCenterLat) {
        this.mapCenterLat = mapCenterLat;
    }

    /**
     * Each call replaces the static Context even when the instance already exists, so the latest
     * caller's context serves all later preference access.
     */
    public static synchronized NavigateCdpLppHolder getInstance(Context context) {
        mContext = context;
        if (self == null) {
            self = new NavigateCdpLppHolder();
        }
        return self;
    }

    public void clearData() {
        self = null;
    }

    /**
     * Reads true until saveCdpPoints has run once, since that method stores false whether or not
     * coordinates were written.
     */
    public boolean isFirstRunning() {
        isFirstRunning = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE).getBoolean(NAVI_FIRST_RUNNING, true);

        return isFirstRunning;
    }

    /**
     * Ignored when either coordinate string is empty; otherwise the point is cached and persisted.
     */
    public void setCdp(String cdp_lng, String cdp_lat, float cdp_dir) {
        if (!CommonUtils.isEmpty(cdp_lng) && !CommonUtils.isEmpty(cdp_lat)) {
            Point tempPoint = new Point(cdp_lng, cdp_lat);
            tempPoint.setDir(cdp_dir);
            setCdp(tempPoint);
        }
    }

    /**
     * Also rejects a coordinate equal to "0". The direction goes through Float.valueOf, so it must
     * be a parseable number, e.g. "90" gives 90.0.
     */
    public void setLpp(String lpp_lng, String lpp_lat, String lpp_dir) {
        if (CommonUtils.isEmpty(lpp_lng) || CommonUtils.isEmpty(lpp_lat) || "0".equals(lpp_lng)
                || "0".equals(lpp_lat)) {
            return;
        }
        Point lppPoint = new Point(lpp_lng, lpp_lat);
        lppPoint.setDir(Float.valueOf(lpp_dir));
        setLpp(lppPoint);
    }

    public void setCdp(Point cdp) {
        if (cdp != null) {
            CDPPoint = cdp;
            saveCdpPoints();
        }
    }

    public void setLpp(Point lpp) {
        if (lpp != null) {
            boolean isEncrypt = false;
            if (isEncrypt) {
                // encrypt gps
                WGS84Info gpsWgs84 = new WGS84Info();
                gpsWgs84.longitude = CommonUtils.toDouble(lpp.getLng());
                gpsWgs84.latitude = CommonUtils.toDouble(lpp.getLat());
                WGS84Info gpsEnWgs84 = GpsEncryptUtils.encrypt(gpsWgs84);
                LPPPoint = new Point(gpsEnWgs84.longitude + "", gpsEnWgs84.latitude + "");
            } else {
                LPPPoint = lpp;
            }
            saveLppPoints();
        }
    }

    public Point getCdp() {
        return readCdpPoint();
    }

    public Point getLpp() {
        return readLppPoint();
    }

    /**
     * Mutates and returns the same cached Point on each call. With nothing stored, it yields
     * 116.454960, 39.961130 and direction -1.0. If setCdp was given exactly those default
     * coordinates, nothing was written, so this returns any earlier stored value instead.
     */
    public Point readCdpPoint() {
        SharedPreferenceManager tempSPM = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);
        if (CDPPoint == null) {
            CDPPoint = new Point(defaultCdpLng, defaultCdpLat);
        }
        CDPPoint.setLng(tempSPM.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LNG,
                defaultCdpLng));
        CDPPoint.setLat(tempSPM.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LAT,
                defaultCdpLat));
        CDPPoint.setDir(tempSPM.getFloat(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_DIR, -1.0f));
        return CDPPoint;
    }

    /**
     * Same pattern keyed by car name; values not yet stored give the default LPP coordinates and
     * direction 45.0.
     */
    public Point readLppPoint() {
        if (LPPPoint == null) {
            LPPPoint = new Point(defaultLppLng, defaultLppLat);
        }
        SharedPreferenceManager tempSPM = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);
        LPPPoint.setLng(tempSPM.getString(AppUserManager.getInstance().getCurrCarName() + NAVI_LPP_LNG, defaultLppLng));
        LPPPoint.setLat(tempSPM.getString(AppUserManager.getInstance().getCurrCarName() + NAVI_LPP_LAT, defaultLppLat));
        LPPPoint.setDir(tempSPM.getFloat(AppUserManager.getInstance().getCurrCarName() + NAVI_LPP_DIR, 45.0f));
        return LPPPoint;
    }

    /**
     * Coordinates are written only if longitude or latitude differs from the default, compared
     * ignoring case. The first-run flag is cleared and committed in every case.
     */
    public void saveCdpPoints() {
        SharedPreferenceManager tempSPM = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);
        if (CDPPoint != null
                && (!defaultCdpLng.equalsIgnoreCase(CDPPoint.getLng()) || (!defaultCdpLat.equalsIgnoreCase(CDPPoint
                        .getLat())))) {
            tempSPM.putString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LNG, CDPPoint.getLng());
            tempSPM.putString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LAT, CDPPoint.getLat());
            tempSPM.putFloat(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_DIR, CDPPoint.getDir());
        }

        tempSPM.putBoolean(NAVI_FIRST_RUNNING, false);
        tempSPM.commit();
    }

    /**
     * Same default check for LPP, keyed by car name; it commits even when nothing was put.
     */
    public void saveLppPoints() {
        SharedPreferenceManager tempSPM = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);
        if (LPPPoint != null
                && (!defaultLppLng.equalsIgnoreCase(LPPPoint.getLng()) || (!defaultLppLat
                        .equalsIgnoreCase(LPPPoint.getLat())))) {
            tempSPM.putString(AppUserManager.getInstance().getCurrCarName() + NAVI_LPP_LNG, LPPPoint.getLng());
            tempSPM.putString(AppUserManager.getInstance().getCurrCarName() + NAVI_LPP_LAT, LPPPoint.getLat());
            tempSPM.putFloat(AppUserManager.getInstance().getCurrCarName() + NAVI_LPP_DIR, LPPPoint.getDir());
        }
        tempSPM.commit();
    }

    public Point getDroppedPin() {
        return DropPinPoint;
    }
    /**
     * Kept in memory only, never persisted, and replaced on each call.
     */
    public void setDroppedPin(String lng , String lat) {
    	Point droppedpinPoint	= new Point(lng , lat);
    	DropPinPoint			= droppedpinPoint;
    }
}
