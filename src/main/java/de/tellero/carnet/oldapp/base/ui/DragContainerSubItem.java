/*
 * Contract for a view revealed behind DragContainer content; it tracks the content's x and decides
 * on release whether to expand.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.view.View;

public interface DragContainerSubItem {

    View getView();

    void onDragContainerContentPositionChanged(float newXPosition);

    int getExpandedItemWidth();

    void addOnClickListener(View.OnClickListener listener);

    boolean shouldExpandOnDragEndPosition(float xPositionOnDragEnd);
}
