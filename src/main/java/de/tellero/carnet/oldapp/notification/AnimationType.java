/*
 * Picks how a notification view enters: bouncing, fading, or with no animation.
 */
package de.tellero.carnet.oldapp.notification;

public enum AnimationType {

    BOUNCE_IN, FADE_IN, NONE
}
