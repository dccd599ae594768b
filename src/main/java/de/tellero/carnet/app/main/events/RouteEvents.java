/*
 * Holds a single empty marker class with no fields.
 */
package de.tellero.carnet.app.main.events;

public class RouteEvents {

    public static class RouteUpdatedEvent {
    }
}
