package de.tellero.carnet.app.notification;

/**
 * How a notification view enters its container. NONE adds the view with no entry animation.
 */
public enum AnimationType {
    BOUNCE_IN,
    FADE_IN,
    NONE // just show notification
}
