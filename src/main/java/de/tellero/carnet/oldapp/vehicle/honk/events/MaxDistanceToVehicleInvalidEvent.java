package de.tellero.carnet.oldapp.vehicle.honk.events;

/**
 * Event that is send when the max distance to vehicle is invalid.
 */
public class MaxDistanceToVehicleInvalidEvent {
}
