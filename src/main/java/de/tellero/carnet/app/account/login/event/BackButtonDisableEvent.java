/*
 * Event carrying one flag, fixed at construction, that tells receivers whether to disable the back
 * button.
 */
package de.tellero.carnet.app.account.login.event;

public class BackButtonDisableEvent {

    private boolean disable;

    public BackButtonDisableEvent(boolean disable) {
        this.disable = disable;
    }

    public boolean isDisable() {
        return disable;
    }
}
