/*
 * Empty event classes that signal OK and Cancel clicks on the favorite toolbar.
 */
package de.tellero.carnet.oldapp.favorite.event;

public class FavoriteToolbar {

    public static class OkClickedEvent {
    }

    public static class CancelClickedEvent {
    }
}
