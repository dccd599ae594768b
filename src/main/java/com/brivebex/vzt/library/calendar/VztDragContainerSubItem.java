package com.brivebex.vzt.library.calendar;

import android.view.View;

/**
 * A view revealed beneath the dragged content. The container adds it at index 0, and as the right
 * item gives it right gravity. Positions passed in are negative for the right item and positive
 * for the left.
 */
public interface VztDragContainerSubItem {

    /**
     * The DragContainer will perform this call to indicate that the position of the dragged
     * Item has changed. This allows you to change the contents of your view according to
     * the position.
     *
     * @param newX The new position of the dragged item.
     */
    void onDragContainerContentPositionChanged(float newX);

    /**
     * Should the given position lead to the item being fully expanded and fill up the drawer
     * or should it be closed afterwards.
     * In case that the item should expand on the given position this method should always return
     * true, even if the position is twice the size of the containing item.
     *
     * @param xPositionOfDragContainer The current x position of the dragged view
     * @return True if the view should be fully expanded after the drag is finished, otherwise false
     */
    boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer);

    /**
     * It's important to return the right expandedItemWidth for your items otherwise
     * the animation might behave strange.
     *
     * @return The width of the item in expanded state.
     */
    int getExpandedItemWidth();

    /**
     * @return The inflated view of the item
     */
    View getView();

    /**
     * Trigger onClickListeners for the view
     *
     * @param listener The onClickListener that the view should call
     */
    void addOnClickListener(View.OnClickListener listener);
}
