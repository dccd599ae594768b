/*
 * Carries one flag telling a receiver whether to show the add-account button, with true meaning
 * show.
 */
package de.tellero.carnet.oldapp.account.login.event;

public class LoginShowAddAccountButtonEvent {
    private final boolean show;

    public LoginShowAddAccountButtonEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
