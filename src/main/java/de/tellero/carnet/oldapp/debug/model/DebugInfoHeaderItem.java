/*
 * Immutable item holding one title string; getViewType always answers VIEW_TYPE_HEADER, the
 * constant inherited from DebugInfoItem.
 */
package de.tellero.carnet.oldapp.debug.model;

/**
 * Section title in the vehicle debug list.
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
    return VIEW_TYPE_HEADER;
  }
}
