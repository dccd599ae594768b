/*
 * Right-side swipe button of an appointment row, tinted with the delete color, that reports
 * whether a swipe went far enough to leave it open.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.DragContainerSubItem;

public class DeleteAlarmButton extends LinearLayout implements DragContainerSubItem {

    public DeleteAlarmButton(Context context){
        super(context);
        setOrientation(VERTICAL);
        // Fixed width taken from the drag_item_width dimension, full height of the row.
        setLayoutParams(new LayoutParams((int)getResources().getDimension(R.dimen.drag_item_width), LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_delete));
    }

    @Override
    public void onDragContainerContentPositionChanged(float xPositionOfDragContainer) {

    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public int getExpandedItemWidth() {
        return getWidth();
    }

    @Override
    public void addOnClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    @Override
    public boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer) {
        return Math.abs(xPositionOfDragContainer) >= getWidth()/2;
    }
}
