/*
 * Names the stages of a two-level pull-to-refresh drag.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh;

public enum  CnPullToRefreshDragState {
    DRAG_TO_FIRST_LEVEL,
    FIRST_LEVEL_SUCCESS,
    DRAG_TO_SECOND_LEVEL,
    HOLD_SECOND_LEVEL,
    SECOND_LEVEL_SUCCESS
}
