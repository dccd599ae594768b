/*
 * Backgrounding the app sets a force flag and stores the first background time from the
 * elapsed-realtime clock. lockTimeReached adds a FingerprintTimeout to that time, and
 * resetFingerprintState clears both, so the window restarts at the next background event.
 */
package de.tellero.carnet.oldapp.security.fingerprint;

import android.os.SystemClock;

import de.tellero.carnet.oldapp.base.AppLifecycleListener;
import de.tellero.carnet.oldapp.base.AppLifecycleManager;

/**
 * Tracks whether the fingerprint check has to be shown, based on the app lifecycle.
 */
public class FingerprintStateManager implements AppLifecycleListener {

    /**
     * Means no background time is stored; appInBackground records a time only while the field
     * holds this value.
     */
    private static final int INITIAL = 0;


    private long wentToBackground;

    /**
     * Starts true, so the check is forced until resetFingerprintState runs for the first time.
     */
    private boolean forceFingerprint = true;

    AppLifecycleManager appLifecycleManager;

    void init() {
        appLifecycleManager.addAppLifecycleListener(this);
    }

    public void resetFingerprintState() {
        forceFingerprint = false;
        wentToBackground = INITIAL;
    }

    boolean isForceFingerprint() {
        return forceFingerprint;
    }

    boolean lockTimeReached(FingerprintTimeout timeout) {
        long timestamp = SystemClock.elapsedRealtime();
        if (timeout == FingerprintTimeout.IMMEDIATELY) {
            return true;
        }
        if ((wentToBackground > timestamp)) {
            // a background timestamp in the future is treated as expired
            return true;
        }
        long unlockUntilTimestamp = wentToBackground + timeout.getTimeoutInMillis();
        // Example: AFTER_FIVE_MINUTES with a background time of 1,000,000 gives 1,300,000. The
        // lock counts as reached only from 1,300,001 on.
        return !(unlockUntilTimestamp >= timestamp);
    }

    @Override
    public void appInForeground() {
    }

    @Override
    public void appInBackground() {
        forceFingerprint = true;
        // Keeps the earliest time, so repeated background events before a reset do not extend the
        // unlock window.
        if (wentToBackground == INITIAL) {
            wentToBackground = SystemClock.elapsedRealtime();
        }
    }

}
