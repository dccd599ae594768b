/*
 * Two empty nested classes that carry no data, one marking the start and one the end of sending a
 * destination.
 */
package de.tellero.carnet.app.vehicle.poi.events;

public abstract class DestinationEvent {
    public static class OnStartSendDestination {

    }

    public static class OnSendDestinationFinished {}
}
