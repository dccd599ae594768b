/*
 * Holds two empty nested event classes that carry meaning only through their type.
 */
package de.tellero.carnet.app.cnfavorite.event;

public class FavoriteToolbar
{

    public static class OkClickedEvent
    {

    }

    public static class CancelClickedEvent
    {

    }
}
