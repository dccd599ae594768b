package de.tellero.carnet.app.main.menu.pulltorefresh;

/**
 * Stages of a pull-to-refresh drag that has two refresh levels.
 */
public enum PullToRefreshDragState {
    DRAG_TO_FIRST_LEVEL, // drag for the first refresh level
    FIRST_LEVEL_SUCCESS, // first refresh level finished successfully
    DRAG_TO_SECOND_LEVEL, // drag for the second refresh level
    HOLD_SECOND_LEVEL, // hold view at second refresh level
    SECOND_LEVEL_SUCCESS // second refresh level finished successfully
}
