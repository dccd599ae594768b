/*
 * Left-side swipe button of an appointment row, tinted with the edit color. It uses half its width
 * as the threshold for staying open.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.DragContainerSubItem;

public class EditCalendarButton extends LinearLayout implements DragContainerSubItem {

    public EditCalendarButton(Context context){
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams((int)getResources().getDimension(R.dimen.drag_item_width), LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_edit));
    }

    @Override
    public void onDragContainerContentPositionChanged(float xPositionOfDragContainer) {

    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer) {
        return xPositionOfDragContainer >= getCollapseItemPosition();
    }

    @Override
    public int getExpandedItemWidth() {
        return getWidth();
    }

    /**
     * Half the width by integer division. Before layout the width is 0, so any x >= 0 counts as
     * expanded.
     */
    public int getCollapseItemPosition() {
        return getWidth() /2;
    }

    @Override
    public void addOnClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }
}
