/*
 * An empty class with no fields, so an instance carries nothing beyond its type.
 */
package de.tellero.carnet.app.vehicle.honk.events;

public class MaxDistanceToVehicleInvalidEvent {
}
