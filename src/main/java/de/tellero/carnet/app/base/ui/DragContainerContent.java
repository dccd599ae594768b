/*
 * Contract for the swipeable view that DragContainer places on top and moves sideways.
 */
package de.tellero.carnet.app.base.ui;

import android.view.View;

public interface DragContainerContent {

    View getView();
    DragContainerSubItem getLeftDragContainerSubItem();
    DragContainerSubItem getRightDragContainerSubItem();
    void setInterceptTouchEvents(boolean value);
}
