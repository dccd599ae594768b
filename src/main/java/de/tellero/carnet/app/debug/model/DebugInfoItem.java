/*
 * Base for debug list entries; each subtype reports which row view renders it.
 */
package de.tellero.carnet.app.debug.model;

public abstract class DebugInfoItem {

    static public final int VIEW_TYPE_HEADER = 1;
    static public final int VIEW_TYPE_SIMPLE = 2;
    static public final int VIEW_TYPE_SERVICE = 3;

    public abstract int getViewType();
}
