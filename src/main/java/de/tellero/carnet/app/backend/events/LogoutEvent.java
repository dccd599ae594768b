/*
 * Records whether a demo user logged out. Constructing it with true also resets the shared static
 * ModApp.LoginType to 0.
 */
package de.tellero.carnet.app.backend.events;

import de.tellero.carnet.app.ModApp;

public class LogoutEvent {
    private final boolean demoUserLoggedOut;

    public LogoutEvent(boolean demoUserLoggedOut) {
        this.demoUserLoggedOut = demoUserLoggedOut;
        if (demoUserLoggedOut) {
            ModApp.LoginType = 0;
        }
    }

    public boolean isDemoUserLoggedOut() {
        return demoUserLoggedOut;
    }

}
