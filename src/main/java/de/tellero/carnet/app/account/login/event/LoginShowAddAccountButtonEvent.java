/*
 * Event carrying one final flag that tells receivers whether to show the add-account button.
 */
package de.tellero.carnet.app.account.login.event;

public class LoginShowAddAccountButtonEvent {

    private final boolean show;

    public LoginShowAddAccountButtonEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
