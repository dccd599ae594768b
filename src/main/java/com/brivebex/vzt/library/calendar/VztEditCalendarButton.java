package com.brivebex.vzt.library.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brivebex.vzt.library.R;

/**
 * Fixed item of drag_item_width that fills the container's height.
 */
public class VztEditCalendarButton extends LinearLayout implements VztDragContainerSubItem {

    public VztEditCalendarButton(final Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_drag_item_edit_calendar_button, this);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.drag_item_width), ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_edit));
    }

    @Override
    public void onDragContainerContentPositionChanged(final float newX) {
        //do nothing as there is no content to update in this view
    }

    @Override
    public boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer) {
        // Compares the signed x, so only the content dragged right can reach the threshold, and a
        // negative x never expands. Example: width 200 expands from x 100.
        return xPositionOfDragContainer >= getCollapseItemPosition();
    }

    /**
     * Position on the drag distance that the item should expand. Item will collapse
     * if moved less than that distance.
     *
     * @return half of item width
     */
    public int getCollapseItemPosition() {
        // getWidth is 0 before layout, so then any x >= 0 expands.
        return getWidth()/2;
    }

    @Override
    public int getExpandedItemWidth() {
        return getWidth();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addOnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
