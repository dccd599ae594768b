/*
 * Holds process-wide state in the one Application object. onCreate publishes it and the
 * application context through static getters and initialises SharedPreferencesHelper, so the
 * static accessors return null, and setMapType does nothing, until onCreate has run. Screens
 * register themselves with addActivity or addFragmentActivity so that clearAllActivity and
 * removeAllActivity can finish them in bulk. The vehicle, climate, charging, address and
 * bottom-sheet fields are plain references shared between screens through get/set pairs, with no
 * copying or locking. setMapType and the language checks read the settings and the default locale
 * again on each call.
 */
package com.brivebex.vzt.library.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.brivebex.vzt.library.BuildConfig;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Application of the China home: the shared state of its screens (vehicle status, climate and
 * charging data, the bottom sheet's state), the list of open screens, the language and the map
 * type. The app's own Application extends it.
 */
public class MyApplication extends Application {

    /** -1 until the launcher has run in this process: the process was restarted by the system. */
    public static int killed = -1;

    /**
     * Set in onCreate and null before then, so getInstance and getApp return null if called
     * earlier.
     */
    private static MyApplication instance;
    /**
     * Application context taken in onCreate; setMapType returns early while it is still null.
     */
    private static Context sContext;

    /** Request code of a running fingerprint confirmation, -1 when none runs. */
    public int fingerprintRequestCode = -1;

    /**
     * Bound to the main looper, so work posted here runs on the main thread whichever thread posts
     * it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Screens that clearAllActivity finishes; adding the same screen again keeps a single entry.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Screens that only removeAllActivity finishes; destroyed entries are pruned each time one is
     * added.
     */
    private final List<FragmentActivity> mFragmentActivities = new ArrayList<>();
    /**
     * Boxed, so after setDemo(null) getDemo returns null rather than false.
     */
    private Boolean isDemo = false;
    /**
     * Set by both setVehicleInfo overloads; the unified overload stores only its recent-status
     * part.
     */
    private NIGetRecentVehicleStatusDataResponseData mVehicleInfo;
    /**
     * Same type as mVehicleInfo but set on its own through setmVehicleData; nothing here keeps the
     * two in step.
     */
    private NIGetRecentVehicleStatusDataResponseData mVehicleData;
    private NIGetClimatisationDetailsResponseData mClimatisationData;
    private NIGetBatteryChargingDetailsResponseData mChargingData;
    private RegeocodeAddress mVehicleAddressInfo;
    /**
     * Collapsed until a screen records another state with setCurrBottomSheetStatus.
     */
    private SlidingUpPanelLayout.PanelState mBottomCurrState = SlidingUpPanelLayout.PanelState.COLLAPSED;
    /**
     * Empty string rather than null until set.
     */
    private String mAirDegree = "";
    /**
     * 0 until setScalePerPixel is called.
     */
    private float mScalePerPixel;
    /**
     * Starts from the library's build type; setDebug can change it at runtime.
     */
    private boolean mDebug = BuildConfig.DEBUG;
    private boolean mP2Package = true;

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        // super first, then the statics, then SharedPreferencesHelper.init: setMapType needs both
        // sContext and the helper ready.
        super.onCreate();
        instance = this;
        sContext = getApplicationContext();
        SharedPreferencesHelper.init(this);
    }

    /** Sets the map to satellite or normal as chosen in the settings. */
    public static void setMapType(AMap aMap) {
        // No map, or onCreate not yet run: the map is left as it is.
        if (aMap == null || sContext == null) {
            return;
        }
        int standard = sContext.getResources().getInteger(R.integer.pref_map_presentation_standard);
        // The stored value comes back as a plain Object; anything that is not an Integer falls
        // back to the standard presentation.
        Object stored = SharedPreferencesHelper.getInstance().getSharedPreference(
                sContext.getString(R.string.pref_map_presentation_key), standard);
        int presentation = stored instanceof Integer ? (Integer) stored : standard;
        // Hybrid and satellite both map to AMap's satellite type; every other value, standard
        // included, gives the normal map.
        if (presentation == sContext.getResources().getInteger(R.integer.pref_map_presentation_hybrid)
                || presentation == sContext.getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    public boolean isENLanguage() {
        // Any default-locale language starting with "zh" counts as Chinese; every other language
        // counts as English.
        return !Locale.getDefault().getLanguage().startsWith("zh");
    }

    /** True when the app runs in Chinese (map searches then use Chinese results). */
    public boolean isLunarSetting() {
        return !isENLanguage();
    }

    /** True in builds with the charging features (public charging, orders, invoices). */
    public boolean isP2Package() {
        return mP2Package;
    }

    /**
     * Returns this so calls can be chained, e.g. setP2Package(false).setDebug(true).
     */
    public MyApplication setP2Package(boolean p2Package) {
        mP2Package = p2Package;
        return this;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public MyApplication setDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public Boolean getDemo() {
        return isDemo;
    }

    public void setDemo(Boolean isDemo) {
        this.isDemo = isDemo;
    }

    /** Applies the app's fonts; the app overrides it. */
    public void setFonts() {
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /** Keeps a screen for removeAllActivity (clearAllActivity, which ends the login's steps, leaves it). */
    public void addFragmentActivity(FragmentActivity activity) {
        // Destroyed screens are dropped first, so the list does not keep dead activities from
        // earlier screens.
        mFragmentActivities.removeIf(Activity::isDestroyed);
        if (!mFragmentActivities.contains(activity)) {
            mFragmentActivities.add(activity);
        }
    }

    /** Finishes every screen added with addActivity. */
    public void clearAllActivity() {
        // Iterates a copy, so the list can change while screens are finished without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Screens already finishing are skipped rather than finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied afterwards, so a later call does not touch these screens again.
        mActivities.clear();
    }

    /** Finishes every screen added with addActivity or addFragmentActivity. */
    public void removeAllActivity() {
        // Runs clearAllActivity first, so both lists end up empty.
        clearAllActivity();
        for (Activity activity : new ArrayList<>(mFragmentActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mFragmentActivities.clear();
    }

    public NIGetRecentVehicleStatusDataResponseData getVehicleInfo() {
        return mVehicleInfo;
    }

    public void setVehicleInfo(NIGetRecentVehicleStatusDataResponseData vehicleInfo) {
        mVehicleInfo = vehicleInfo;
    }

    public void setVehicleInfo(NIGetUnifiedVehicleStatusDataResponseData vehicleInfo) {
        // A null unified response clears the stored info instead of throwing.
        mVehicleInfo = vehicleInfo == null ? null : vehicleInfo.getRecentVehicleStatusDataResponseData();
    }

    public RegeocodeAddress getVehicleAddressInfo() {
        return mVehicleAddressInfo;
    }

    public void setVehicleAddressInfo(RegeocodeAddress vehicleAddressInfo) {
        mVehicleAddressInfo = vehicleAddressInfo;
    }

    public NIGetRecentVehicleStatusDataResponseData getmVehicleData() {
        return mVehicleData;
    }

    public void setmVehicleData(NIGetRecentVehicleStatusDataResponseData vehicleData) {
        mVehicleData = vehicleData;
    }

    public NIGetClimatisationDetailsResponseData getClimatisationData() {
        return mClimatisationData;
    }

    public void setClimatisationData(NIGetClimatisationDetailsResponseData climatisationData) {
        mClimatisationData = climatisationData;
    }

    public NIGetBatteryChargingDetailsResponseData getChargingData() {
        return mChargingData;
    }

    public void setChargingData(NIGetBatteryChargingDetailsResponseData chargingData) {
        mChargingData = chargingData;
    }

    public String getmAirDegree() {
        return mAirDegree;
    }

    public void setmAirDegree(String airDegree) {
        mAirDegree = airDegree;
    }

    public SlidingUpPanelLayout.PanelState getBottomCurrState() {
        return mBottomCurrState;
    }

    public void setCurrBottomSheetStatus(SlidingUpPanelLayout.PanelState state) {
        mBottomCurrState = state;
    }

    public float getScalePerPixel() {
        return mScalePerPixel;
    }

    public void setScalePerPixel(float scalePerPixel) {
        mScalePerPixel = scalePerPixel;
    }
}
