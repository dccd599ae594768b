/*
 * Immutable key/value item: the constructor fixes both strings without checking them, and
 * getViewType always answers VIEW_TYPE_SIMPLE for every instance.
 */
package de.tellero.carnet.oldapp.debug.model;

/**
 * One key/value row in the vehicle debug list.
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
    return VIEW_TYPE_SIMPLE;
  }
}
