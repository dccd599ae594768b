/*
 * Drag stages of the pull-to-refresh gesture, which the background view turns into header text and
 * the second-level icon.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh;

public enum PullToRefreshDragState {
    DRAG_TO_FIRST_LEVEL, FIRST_LEVEL_SUCCESS, DRAG_TO_SECOND_LEVEL, HOLD_SECOND_LEVEL, SECOND_LEVEL_SUCCESS
}
