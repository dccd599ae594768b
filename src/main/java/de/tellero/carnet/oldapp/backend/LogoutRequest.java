/*
 * Describes which users to log out and whether to save user data afterwards, built only through
 * the nested builder. forSingleLogout queues one user and keeps saving on; forMultiLogout turns
 * saving off and expects users added with forUser. Only users that report being logged in are
 * queued, so hasUsers() may be false even after forUser calls.
 */
package de.tellero.carnet.oldapp.backend;

import de.tellero.carnet.oldapp.state.model.PersistentUser;

import java.util.ArrayList;
import java.util.List;

class LogoutRequest {
    private final List<PersistentUser> users = new ArrayList<>();
    private boolean suppressUserUpdate;

    private LogoutRequest() {
        // use builder
    }

    /**
     * Returns a new array on each call, so changes to the array do not change the queued list.
     */
    PersistentUser[] getUsers() {
        return users.toArray(new PersistentUser[users.size()]);
    }

    /**
     * True unless suppressUserUpdate was called; the multi-logout builder always sets the suppress
     * flag.
     */
    boolean isUpdateUser() {
        return !suppressUserUpdate;
    }

    boolean hasUsers() {
        return !users.isEmpty();
    }

    static class LogoutRequestBuilder {
        /**
         * request() hands out this same object, so forUser calls made after request() still change
         * the returned request.
         */
        private final LogoutRequest logoutRequest = new LogoutRequest();

        static LogoutRequestBuilder forSingleLogout(final PersistentUser user) {
            return new LogoutRequestBuilder().forUser(user);
        }

        static LogoutRequestBuilder forMultiLogout() {
            return new LogoutRequestBuilder().suppressUserUpdate();
        }

        private LogoutRequestBuilder() {

        }

        LogoutRequestBuilder suppressUserUpdate() {
            logoutRequest.suppressUserUpdate = true;
            return this;
        }

        /**
         * A user that is not logged in is silently skipped, so the request can end up with no
         * users.
         */
        LogoutRequestBuilder forUser(final PersistentUser user) {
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
