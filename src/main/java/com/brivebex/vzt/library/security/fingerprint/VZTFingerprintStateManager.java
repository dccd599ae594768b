/*
 * Holds the shared lock state: whether a new fingerprint check is forced, and when the app first
 * went to the background since the last reset. It registers itself with VZTAppLifecycleManager,
 * whose background events set the force flag and the timestamp. A successful unlock calls
 * resetFingerprintState to clear both.
 */
package com.brivebex.vzt.library.security.fingerprint;

import android.os.SystemClock;

import com.brivebex.vzt.library.util.LogUtils;

public class VZTFingerprintStateManager implements VZTAppLifecycleListener {

    private static final int INITIAL = 0;

    private static VZTFingerprintStateManager instance = null;

    private long wentToBackground;

    private boolean forceFingerprint = true;

    private VZTFingerprintStateManager() {
        init();
    }

    public static VZTFingerprintStateManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new VZTFingerprintStateManager();
        return instance;
    }

    /**
     * Instance field initializers run before the constructor body, so this is already set when the
     * constructor calls init.
     */
    VZTAppLifecycleManager appLifecycleManager = VZTAppLifecycleManager.getInstance();

    void init() {
        appLifecycleManager.addAppLifecycleListener(this);
    }

    public void resetFingerprintState() {
        LogUtils.eInfo("fingerprint","VZTFingerprintStateManager  resetFingerprintState ");
        forceFingerprint = false;
        wentToBackground = INITIAL;
    }
    
    boolean isForceFingerprint() {
        LogUtils.eInfo("fingerprint","VZTFingerprintStateManager  isForceFingerprint  forceFingerprint \uff1a" +forceFingerprint);
        return forceFingerprint;
    }

    /**
     * Checks a timeout.
     * @param timeout will determine the state.
     * @return true if time for new authentication is reached.
     */
    boolean lockTimeReached(VZTFingerprintTimeout timeout) {
        // Example with AFTER_FIVE_MINUTES (300000 ms) and wentToBackground at 1000000: the unlock
        // holds until 1300000, so this returns false at 1300000 and true at 1300001.
        long timestamp = SystemClock.elapsedRealtime();
        if (timeout == VZTFingerprintTimeout.IMMEDIATELY) {
            return true;
        } else if (wentToBackground > timestamp) {
            // stored background timestamp is not plausible
            return true;
        }
        long unlockUntilTimestamp = wentToBackground + timeout.getTimeoutInMillis();
        return !(unlockUntilTimestamp >= timestamp);
    }
    
    @Override
    public void appInBackground() {
        LogUtils.eInfo("fingerprint","VZTFingerprintStateManager  appInBackground  ");
        forceFingerprint = true;
        // Only the first background event after a reset is recorded, so the timeout counts from
        // that moment and not from the latest one.
        if (wentToBackground == INITIAL) {
            wentToBackground = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void appInForeground() {

    }

}
