/*
 * Contract for a view revealed behind the content, which decides on release whether it stays open.
 */
package de.tellero.carnet.app.base.ui;

import android.view.View;

public interface DragContainerSubItem {

    void addOnClickListener(View.OnClickListener onClickListener);
    boolean shouldExpandOnDragEndPosition(float xPosition);
    int getExpandedItemWidth();
    void onDragContainerContentPositionChanged(float xPosition);
    View getView();
}
