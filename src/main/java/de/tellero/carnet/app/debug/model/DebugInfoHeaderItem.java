/*
 * Holds one header string, stored as given, and reports DebugInfoItem.VIEW_TYPE_HEADER as its view
 * type.
 */
package de.tellero.carnet.app.debug.model;

/**
 * A section title in the debug list.
 */
public class DebugInfoHeaderItem extends DebugInfoItem {

    private final String header;

    public DebugInfoHeaderItem(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public int getViewType() {
        return DebugInfoItem.VIEW_TYPE_HEADER;
    }
}
