/*
 * Empty marker class with no state; its type alone carries meaning.
 */
package de.tellero.carnet.oldapp.tripstatistics.event;

public class TripSettingsChangedEvent {
}
