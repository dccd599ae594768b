/*
 * Carries one boolean, set once in the constructor and read back through isDisable.
 */
package de.tellero.carnet.oldapp.login.event;

public class BackButtonDisableEvent {
    private boolean disable;

    public BackButtonDisableEvent(boolean disable) {
        this.disable = disable;
    }

    public boolean isDisable() {
        return disable;
    }
}
