/*
 * Names five stages of a pull-to-refresh drag across a first and a second level.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh;

public enum PullToRefreshDragState {
DRAG_TO_FIRST_LEVEL,
FIRST_LEVEL_SUCCESS,
DRAG_TO_SECOND_LEVEL,
HOLD_SECOND_LEVEL,
SECOND_LEVEL_SUCCESS,
}
