/*
 * Tracks whether a fingerprint check must be forced, and when the app first went to the background
 * since the last reset, using elapsed real time. Once init has registered it, the lifecycle
 * manager calls appInBackground. lockTimeReached compares the stored time plus the chosen timeout
 * with the current time.
 */
package de.tellero.carnet.app.security.fingerprint;

import android.os.SystemClock;

import de.tellero.carnet.app.base.AppLifecycleListener;
import de.tellero.carnet.app.base.AppLifecycleManager;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;

public class FingerprintStateManager implements AppLifecycleListener {

    private static final int INITIAL = 0;

    @Bean
    AppLifecycleManager appLifecycleManager;

    /**
     * Starts true, so the first check after the process starts is forced.
     */
    private boolean forceFingerprint = true;
    private long wentToBackground;


    @AfterInject
    void init() {
        appLifecycleManager.addAppLifecycleListener(this);
    }

    public void resetFingerprintState() {
        forceFingerprint = false;
        // Zero means that no background time is recorded, so the next appInBackground stores a
        // fresh time.
        wentToBackground = INITIAL;
    }

    boolean isForceFingerprint() {
        return forceFingerprint;
    }

    /**
     * Example: the app went to the background at 1,000,000 ms with AFTER_FIVE_MINUTES (300,000),
     * giving a deadline of 1,300,000. At 1,300,000 this returns false; at 1,300,001 it returns
     * true.
     */
    boolean lockTimeReached(FingerprintTimeout fingerprintTimeout) {
        final long timestamp = SystemClock.elapsedRealtime();

        if (fingerprintTimeout == FingerprintTimeout.IMMEDIATELY) {
            return true;
        }

        if (wentToBackground > timestamp) { // equals lockTimeReached is always true
            return true;
        }

        final long unlockUntilTimestamp = (wentToBackground + fingerprintTimeout.getTimeoutInMillis());

        return !(unlockUntilTimestamp >= timestamp);
    }

    @Override
    public void appInBackground() {
        this.forceFingerprint = true;
        // Only the first background transition after a reset is recorded. Later transitions keep
        // the earlier time, so switching apps repeatedly does not extend the unlock window.
        if (wentToBackground == INITIAL) {
            this.wentToBackground = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void appInForeground() {

    }
}
