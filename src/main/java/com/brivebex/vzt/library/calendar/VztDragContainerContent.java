package com.brivebex.vzt.library.calendar;

import android.view.View;

/**
 * Either getter may return null. That side then cannot be revealed by dragging.
 */
public interface VztDragContainerContent {

    /**
     * the left container sub item
     */
    VztDragContainerSubItem getLeftDragContainerSubItem();

    /**
     * right container
     */
    VztDragContainerSubItem getRightDragContainerSubItem();

    /**
     * return a view
     */
    View getView();

    /**
     * Whether the content should intercept touch events; set while a drag item is expanded.
     * @param b true to intercept touch events
     */
    void setInterceptTouchEvents(boolean b);
}
