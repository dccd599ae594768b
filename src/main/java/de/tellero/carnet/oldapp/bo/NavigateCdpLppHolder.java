/*
 * Keeps two map points, CDP and LPP, in one process-wide instance and saves them in private shared
 * preferences. CDP entries are keyed by the current account id plus a fixed suffix, and LPP
 * entries by the current car name plus a suffix, so switching account or car changes which stored
 * values are read. Setters check their input, cache the Point and write it at once. Getters read
 * the stored values back into the cached Point on every call, falling back to the default strings
 * and a fixed direction. Every preference access uses the context stored by getInstance.
 */
package de.tellero.carnet.oldapp.bo;

import android.content.Context;

import com.qualatra.android.gps.GpsEncryptUtils;
import com.qualatra.android.gps.WGS84Info;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.map.Point;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

public class NavigateCdpLppHolder {

    public static final String NAVI_CDP_DIR = "save cdp dir";
    public static final String NAVI_CDP_LAT = "save cdp lat";
    public static final String NAVI_CDP_LNG = "save cdp lng";

    public static final String NAVI_LPP_LNG = "save lpp lng";
    public static final String NAVI_LPP_LAT = "save lpp lat";
    public static final String NAVI_LPP_DIR = "save lpp dir";
    public static final String NAVI_FIRST_RUNNING = "FIRST RUNNING";

    public static final String DEFAULT_CDP_LNG = "116.454960";
    public static final String DEFAULT_CDP_LAT = "39.961130";
    public static final String DEFAULT_LPP_LNG = "116.454350";
    public static final String DEFAULT_LPP_LAT = "39.944400";

    private static NavigateCdpLppHolder self;
    private static Context mContext;
    private Point cdpPoint;
    private Point lppPoint;

    /**
     * Replaces the stored context with the application context on every call, not only the first;
     * the lock covers both this assignment and creation.
     */
    public static synchronized NavigateCdpLppHolder getInstance(Context inContext) {
        mContext = inContext.getApplicationContext();

        if (self == null) {
            self = new NavigateCdpLppHolder();
        }
        return self;
    }

    /**
     * Only the static reference is dropped. The next getInstance builds a new object with empty
     * caches, while this instance keeps working and the stored preferences remain.
     */
    public void clearData() {
        self = null;
    }

    public void setCdp(String lng, String lat, float dir) {

        // Input that isEmpty rejects is dropped with no save and no error.
        if (OldCommonUtils.isEmpty(lng) || OldCommonUtils.isEmpty(lat)) {
            return;
        }

        Point tempPoint = new Point(lng, lat);
        tempPoint.setDir(dir);

        setCdp(tempPoint);
    }

    public void setLpp(String lng, String lat, String dir) {

        // Only the exact text "0" is rejected, so "0.0" passes and is saved.
        if (OldCommonUtils.isEmpty(lng) || OldCommonUtils.isEmpty(lat)
                || "0".equals(lng) || "0".equals(lat)) {
            return;
        }

        Point point = new Point(lng, lat);
        // Runs after the coordinate checks; Float.valueOf throws NumberFormatException for
        // non-numeric text and NullPointerException for null.
        point.setDir(Float.valueOf(dir));

        setLpp(point);
    }

    /**
     * Re-reads preferences on each call and returns the same cached Point object, so references
     * handed out earlier change as well.
     */
    public Point getCdp() {
        return readCdpPoint();
    }

    public void setCdp(Point cdp) {
        if (cdp == null) {
            return;
        }

        // The caller's Point becomes the cache, so the next getCdp overwrites its fields with the
        // stored values.
        cdpPoint = cdp;
        saveCdpPoints();
    }

    public Point getLpp() {
        return readLppPoint();
    }

    public void setLpp(Point lpp) {
        if (lpp == null) {
            return;
        }

        Point lppEn = null;

        boolean encrypt = false;
        if (encrypt) {
            WGS84Info gpsWgs84 = new WGS84Info();
            gpsWgs84.setLongitude(OldCommonUtils.toDouble(lpp.getLng()));
            gpsWgs84.setLatitude(OldCommonUtils.toDouble(lpp.getLat()));
            WGS84Info gpsEnWgs84 = GpsEncryptUtils.encrypt(gpsWgs84);
            lppEn = new Point(String.valueOf(gpsEnWgs84.getLongitude()), String.valueOf(gpsEnWgs84.getLatitude()));
        } else {
            lppEn = lpp;
        }
        lppPoint = lppEn;

        saveLppPoints();
    }

    public void saveCdpPoints() {
        SharedPreferenceManager pref = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);

        // Example: a point equal to the defaults, with nothing stored, reads the defaults back and
        // is not written; if a different point is stored, the defaults are written over it.
        if (cdpPoint != null) {
            // Writing is skipped only when both strings equal the defaults as text, ignoring case,
            // and the stored ones do too.
            if (!DEFAULT_CDP_LNG.equalsIgnoreCase(cdpPoint.getLng())
                    || !DEFAULT_CDP_LAT.equalsIgnoreCase(cdpPoint.getLat())
                    || !DEFAULT_CDP_LNG.equalsIgnoreCase(pref.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LNG, DEFAULT_CDP_LNG))
                    || !DEFAULT_CDP_LAT.equalsIgnoreCase(pref.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LAT, DEFAULT_CDP_LAT))) {
                pref.putString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LNG, cdpPoint.getLng());
                pref.putString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LAT, cdpPoint.getLat());
                pref.putFloat(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_DIR, cdpPoint.getDir());
            }
        }

        // This is written on every save, even when cdpPoint is null or its write was skipped, and
        // its key carries no account prefix.
        pref.putBoolean(NAVI_FIRST_RUNNING, false);

        pref.commit();
    }

    private void saveLppPoints() {
        SharedPreferenceManager pref = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);

        if (lppPoint != null) {
            // Only the point is compared with the defaults, not the stored values. Saving the
            // default LPP therefore leaves an earlier stored point in place, and readLppPoint
            // keeps returning it.
            if (!DEFAULT_LPP_LNG.equalsIgnoreCase(lppPoint.getLng())
                    || !DEFAULT_LPP_LAT.equalsIgnoreCase(lppPoint.getLat())) {
                // The car name is taken at save time, and readLppPoint must see the same name to
                // find these keys.
                String currCar = AppUserManager.getInstance().getCurrCarName();
                pref.putString(currCar + NAVI_LPP_LNG, lppPoint.getLng());
                pref.putString(currCar + NAVI_LPP_LAT, lppPoint.getLat());
                pref.putFloat(currCar + NAVI_LPP_DIR, lppPoint.getDir());
            }
        }

        pref.commit();
    }

    private Point readCdpPoint() {
        SharedPreferenceManager pref = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);

        // The cache is created lazily and then every field is replaced from preferences, so a
        // value passed to setCdp shows up here only if saveCdpPoints wrote it.
        if (cdpPoint == null) {
            cdpPoint = new Point(DEFAULT_CDP_LNG, DEFAULT_CDP_LAT);
        }

        cdpPoint.setLng(pref.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LNG, DEFAULT_CDP_LNG));
        cdpPoint.setLat(pref.getString(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_LAT, DEFAULT_CDP_LAT));
        // -1 is the direction returned when none is stored for this account.
        cdpPoint.setDir(pref.getFloat(AppUserManager.getInstance().getCurrAccountId() + NAVI_CDP_DIR, -1));

        return cdpPoint;
    }

    private Point readLppPoint() {
        if (lppPoint == null) {
            lppPoint = new Point(DEFAULT_LPP_LNG, DEFAULT_LPP_LAT);
        }
        SharedPreferenceManager pref = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);
        String currCar = AppUserManager.getInstance().getCurrCarName();
        lppPoint.setLng(pref.getString(currCar + NAVI_LPP_LNG, DEFAULT_LPP_LNG));
        lppPoint.setLat(pref.getString(currCar + NAVI_LPP_LAT, DEFAULT_LPP_LAT));
        // 45 is the direction returned when none is stored for this car, unlike -1 for CDP.
        lppPoint.setDir(pref.getFloat(currCar + NAVI_LPP_DIR, 45));
        return lppPoint;
    }
}
