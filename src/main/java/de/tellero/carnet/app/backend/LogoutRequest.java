/*
 * Holds the users to log out and a flag for whether user records get updated, and is built only
 * through LogoutRequestBuilder. forSingleLogout adds its user only if logged in, so the request
 * may be empty; forMultiLogout starts empty with updates suppressed.
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.state.model.PersistentUser;

import java.util.ArrayList;
import java.util.List;

class LogoutRequest {

    private final List<PersistentUser> users;
    private boolean suppressUserUpdate;

    private LogoutRequest() {
        users = new ArrayList<>();
    }

    /**
     * toArray gives a new array, so callers iterate over a snapshot of the list.
     */
    PersistentUser[] getUsers() {
        return users.toArray(new PersistentUser[0]);
    }

    boolean isUpdateUser() {
        return !suppressUserUpdate;
    }

    boolean hasUsers() {
        return !users.isEmpty();
    }

    static class LogoutRequestBuilder {

        private final LogoutRequest logoutRequest;

        static LogoutRequestBuilder forSingleLogout(PersistentUser user) {
            return new LogoutRequestBuilder().forUser(user);
        }

        static LogoutRequestBuilder forMultiLogout() {
            return new LogoutRequestBuilder().suppressUserUpdate();
        }

        private LogoutRequestBuilder() {
            logoutRequest = new LogoutRequest();
        }

        LogoutRequestBuilder suppressUserUpdate() {
            logoutRequest.suppressUserUpdate = true;
            return this;
        }

        /**
         * Users who are not logged in are skipped silently; hasUsers reports whether any remain.
         */
        LogoutRequestBuilder forUser(PersistentUser user) {
            if (user.isLoggedIn()) {
                logoutRequest.users.add(user);
            }

            return this;
        }

        LogoutRequest request() {
            return logoutRequest;
        }
    }
}
