/*
 * Empty event types that are told apart only by their class, one for OK and one for Cancel.
 */
package de.tellero.carnet.oldapp.cnfavorite.event;

public class FavoriteToolbar {

    public static class OkClickedEvent {

    }

    public static class CancelClickedEvent {

    }
}
