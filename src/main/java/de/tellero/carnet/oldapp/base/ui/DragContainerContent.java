/*
 * Contract for the view a DragContainer slides, which supplies the sub items revealed on each
 * side.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.view.View;

public interface DragContainerContent {

    DragContainerSubItem getLeftDragContainerSubItem();

    DragContainerSubItem getRightDragContainerSubItem();

    View getView();

    void setInterceptTouchEvents(boolean intercept);
}
