/*
 * Carries one flag saying whether the back button should be disabled, with true meaning disable.
 */
package de.tellero.carnet.oldapp.account.login.event;

public class BackButtonDisableEvent {

    private boolean disable;

    public BackButtonDisableEvent(boolean disable) {
        this.disable = disable;
    }

    public boolean isDisable() {
        return disable;
    }
}
