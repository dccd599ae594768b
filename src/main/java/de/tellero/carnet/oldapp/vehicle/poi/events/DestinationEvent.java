/*
 * Declares two empty nested classes that carry no data, so only their types can tell them apart.
 */
package de.tellero.carnet.oldapp.vehicle.poi.events;

public abstract class DestinationEvent {

    public static class OnSendDestinationFinished {

    }

    public static class OnStartSendDestination{

    }
}
