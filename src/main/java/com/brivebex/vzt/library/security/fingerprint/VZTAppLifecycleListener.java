package com.brivebex.vzt.library.security.fingerprint;

/***
 * Implement this interface to be notified when the app enters foreground or background state.
 */
public interface VZTAppLifecycleListener {

    /**
     * This method is fired by the lifecycle observer only if the app goes from the background
     * state to the foreground state.
     */
    void appInForeground();

    /**
     * This method is fired by the lifecycle observer every time the app loses the focus.
     */
    void appInBackground();

}
