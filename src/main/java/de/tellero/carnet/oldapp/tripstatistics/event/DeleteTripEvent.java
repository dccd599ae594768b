/*
 * Immutable message carrying a single int index, fixed at construction.
 */
package de.tellero.carnet.oldapp.tripstatistics.event;

public class DeleteTripEvent {

    public final int index;

    public DeleteTripEvent(int index) {
        this.index = index;
    }
}
