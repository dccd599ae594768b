/*
 * A fixed-width vertical button shown behind dragged content in the drag container. It inflates
 * its layout into itself, fills the full height and colours its background. It answers the
 * container's expand and width queries from its own measured width.
 */
package com.brivebex.vzt.library.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brivebex.vzt.library.R;

public class VztDeleteCalendarButton extends LinearLayout implements VztDragContainerSubItem {

    public VztDeleteCalendarButton(final Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_drag_item_delete_alarm_button, this);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.drag_item_width), ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_delete));
    }

    @Override
    public void onDragContainerContentPositionChanged(final float newX) {
        //do nothing as there is no content to update in this view
    }

    @Override
    public boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer) {
        // Uses the absolute position so the check works on either side. With a width of 120, a
        // content x of -70 gives 70 >= 60 and expands, while -50 collapses back.
        return Math.abs(xPositionOfDragContainer) >= getWidth()/2;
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
