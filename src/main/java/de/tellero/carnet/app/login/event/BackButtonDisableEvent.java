package de.tellero.carnet.app.login.event;

/**
 * event for disabling the back navigation button
 */
public class BackButtonDisableEvent {
    private boolean disable;

    /**
     * Carries whether the back navigation button should be disabled.
     */
    public BackButtonDisableEvent(boolean disable) {
        this.disable = disable;
    }

    /**
     * True disables the button, false enables it again.
     */
    public boolean isDisable() {
        return disable;
    }
}
