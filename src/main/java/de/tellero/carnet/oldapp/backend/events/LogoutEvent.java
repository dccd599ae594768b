/*
 * Immutable event carrying one boolean, fixed at construction, reporting whether a demo user was
 * logged out.
 */
package de.tellero.carnet.oldapp.backend.events;

public class LogoutEvent {
    private final boolean demoUserLoggedOut;

    public LogoutEvent(boolean demoUserLoggedOut) {
        this.demoUserLoggedOut = demoUserLoggedOut;
    }

    public boolean isDemoUserLoggedOut() {
        return demoUserLoggedOut;
    }
}
