/*
 * Holds no fields or methods, so an instance carries nothing beyond its type.
 */
package de.tellero.carnet.app.backend.events;

public class LogoutTwoEvent {
}
