/*
 * Debug helper with two actions: it invalidates the backend authorization token through
 * AuthTokenManager, and it clears the stored push token in PushSharedPrefs_. setup must run before
 * either action so that authTokenManager is injected.
 */
package de.tellero.carnet.app.pref;

import de.tellero.carnet.app.backend.AuthTokenManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.push.PushSharedPrefs_;

import javax.inject.Inject;

public class DebugManager {

    @Inject
    AuthTokenManager authTokenManager;
    /**
     * Not injected by setup; DebugManager_ assigns it from its context before calling setup.
     */
    PushSharedPrefs_ pushSharedPrefs;

    void setup() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    public void invalidateAuthorizationToken() {
        authTokenManager.invalidateToken();
    }

    public void invalidateGcmToken() {
        pushSharedPrefs.gcmToken().put("");
    }
}
