/*
 * Holds a key and a value string, both fixed at construction and stored as given, and reports
 * DebugInfoItem.VIEW_TYPE_SIMPLE, which sets it apart from header items.
 */
package de.tellero.carnet.app.debug.model;

/**
 * A key and its value in the debug list.
 */
public class SimpleDebugInfoItem extends DebugInfoItem {

    private final String key;
    private final String value;

    public SimpleDebugInfoItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getViewType() {
        return DebugInfoItem.VIEW_TYPE_SIMPLE;
    }
}
