/*
 * Holds debug actions that reset stored credentials: one invalidates the authorization token
 * through the injected AuthTokenManager, the other empties the stored gcm token in the push
 * preferences.
 */
package de.tellero.carnet.oldapp.pref;

import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.push.OldPushSharedPrefs_;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class DebugManager {
    @Inject
    AuthTokenManager authTokenManager;

    @Pref
    OldPushSharedPrefs_ pushSharedPrefs;


    @AfterInject
    void setup() {
        // authTokenManager is filled only by this injection, so it must run before
        // invalidateAuthorizationToken is called.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }


    public void invalidateAuthorizationToken() {
        authTokenManager.invalidateToken();
    }

    public void invalidateGcmToken() {
        pushSharedPrefs.gcmToken().put("");
    }
}
