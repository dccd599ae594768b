/*
 * Logs out each user of a LogoutRequest. Inactive users are unregistered from push with
 * credentials built from their own stage, email and encrypted password. The active user goes
 * through the session: push unregistration, polling invalidation, password and token clearing,
 * then a reset to the anonymous user. Every listed user ends with logout().
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.push.PushRegistrationManager;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;

import javax.inject.Inject;

public class LogoutRequestHandler extends AbstractRequestHandler {

    DataSyncManager dataSyncManager;

    @Inject
    AuthTokenManager authTokenManager;

    PushRegistrationManager pushRegistrationManager;

    UserDAO userDAO;

    @Inject
    SessionContext sessionContext;

    @Inject
    CancelJobsContext cancelJobsContext;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void logoutUsers(LogoutRequest logoutRequest) {

        for (PersistentUser user : logoutRequest.getUsers()) {

            // The active user is unregistered with the session's stage and credentials, and only
            // while the session reports a logged-in user.
            if (user.isActive()) {
                logoutCurrentUser();
            } else {
                BackendCredentials bc = new BackendCredentials.Builder()
                        .setBaseUrl(user.getStage().getBackendBaseUrl())
                        .setEmail(user.getEmail())
                        .setEncryptedPassword(user.getEncryptedPassword())
                        .create();

                pushRegistrationManager.unregisterFromPush(bc);
            }

            user.logout();
        }
    }

    private void logoutCurrentUser() {
        if (sessionContext.isUserLoggedIn()) {

            BackendCredentials bc = new BackendCredentials.Builder()
                    .setBaseUrl(sessionContext.getStage().getBackendBaseUrl())
                    .setEmail(sessionContext.getCurrentUser().getEmail())
                    .setEncryptedPassword(sessionContext.getCurrentUser().getEncryptedPassword())
                    .create();

            pushRegistrationManager.unregisterFromPush(bc);
            cancelJobsContext.requestPollingJobInvalidation(null);

            User currentUser = sessionContext.getCurrentUser();
            // The stored password is cleared while getCurrentUser still returns this user, which
            // is before initAnonymousUser resets the session.
            currentUser.setEncryptedPassword(null);

            authTokenManager.clearToken();

            initAnonymousUser();
        }
    }

    /**
     * Leaves the session without a user and gives the sync manager an empty VehicleMetadata.
     */
    void initAnonymousUser() {
        sessionContext.resetUser();
        dataSyncManager.initializeCurrentVehicle(new VehicleMetadata());
    }
}
