package de.tellero.carnet.app.push.event;

/**
 * Holds the toolbar events for push settings
 */
public class PushSettingsToolbar {
    /**
     * Carries no data; the event type alone identifies which toolbar button was clicked.
     */
    public static class CancelClickedEvent {}


    public static class OkClickedEvent {}
}
