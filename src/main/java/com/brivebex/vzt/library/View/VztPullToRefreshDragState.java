/*
 * States a pull can be in, reported to the header and activity.
 */
package com.brivebex.vzt.library.View;

public enum VztPullToRefreshDragState {
    DRAG_TO_FIRST_LEVEL,
    FIRST_LEVEL_SUCCESS,

    DRAG_TO_SECOND_LEVEL,
    HOLD_SECOND_LEVEL,
    SECOND_LEVEL_SUCCESS,

}
