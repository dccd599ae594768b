/*
 * Base for debug list rows; each subclass reports one of three distinct view-type codes.
 */
package de.tellero.carnet.oldapp.debug.model;

public abstract class DebugInfoItem {

  public static final int VIEW_TYPE_SIMPLE = 2;
  public static final int VIEW_TYPE_SERVICE = 3;
  public static final int VIEW_TYPE_HEADER = 1;

  public abstract int getViewType();

}
