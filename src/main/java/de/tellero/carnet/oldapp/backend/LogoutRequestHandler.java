/*
 * Logs out the users in a LogoutRequest: clears push registration, session state and stored
 * credentials. Three collaborators come from Dagger through init(); data sync, push registration
 * and user DAO are plain fields that LogoutRequestHandler_ sets before it calls init(), so
 * instances must come from there to have them. For each user, the active one goes through a full
 * session teardown, others only unregister push with their stored credentials.
 */
package de.tellero.carnet.oldapp.backend;

import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.push.PushRegistrationManager;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.persistence.UserDAO;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;

import javax.inject.Inject;

public class LogoutRequestHandler {

    @Inject
    AuthTokenManager authTokenManager;

    @Inject
    SessionContext sessionContext;

    @Inject
    CancelJobsContext cancelJobsContext;

    DataSyncManager dataSyncManager;

    PushRegistrationManager pushRegistrationManager;

    UserDAO userDAO;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void logoutUsers(LogoutRequest logoutRequest) {
        // Iterates over a copied array, so the request's list is not changed while logging out.
        for (final PersistentUser persistentUser : logoutRequest.getUsers()) {
            // Only the active user touches the session; other users just need their push
            // registration removed before their local logout.
            if (persistentUser.isActive()) {
                logoutCurrentUser();
            } else {
                final BackendCredentials backendCredentials = new BackendCredentials.Builder()
                        .setBaseUrl(persistentUser.getStage().getBackendBaseUrl())
                        .setEmail(persistentUser.getEmail())
                        .setEncryptedPassword(persistentUser.getEncryptedPassword())
                        .create();
                pushRegistrationManager.unregisterFromPush(backendCredentials);
            }

            // Local logout happens whether or not the session branch did anything, so every listed
            // user is marked logged out.
            persistentUser.logout();
            // Saving runs once per user when enabled; a multi logout skips it entirely and leaves
            // persisting to the caller.
            if (logoutRequest.isUpdateUser()) {
                userDAO.saveUsers();
            }
        }
    }

    private void logoutCurrentUser() {
        // Does nothing if the session already has no logged-in user, so a second call is harmless.
        if (sessionContext.isUserLoggedIn()) {
            // Credentials are read before the password and token are cleared, because push
            // unregistration needs them.
            final BackendCredentials backendCredentials = new BackendCredentials.Builder()
                    .setBaseUrl(sessionContext.getStage().getBackendBaseUrl())
                    .setEmail(sessionContext.getCurrentUser().getEmail())
                    .setEncryptedPassword(sessionContext.getCurrentUser().getEncryptedPassword())
                    .create();
            pushRegistrationManager.unregisterFromPush(backendCredentials);

            cancelJobsContext.requestPollingJobInvalidation(null);
            User currentUser = sessionContext.getCurrentUser();
            // Clearing the password and token after polling jobs are invalidated keeps later
            // requests from reusing the old login.
            currentUser.setEncryptedPassword(null);
            authTokenManager.clearToken();

            initAnonymousUser();
        }
    }

    /**
     * Resets the session user first, then loads an empty VehicleMetadata so the current vehicle no
     * longer holds the previous user's data.
     */
    void initAnonymousUser() {
        sessionContext.resetUser();
        dataSyncManager.initializeCurrentVehicle(new VehicleMetadata());
    }
}
