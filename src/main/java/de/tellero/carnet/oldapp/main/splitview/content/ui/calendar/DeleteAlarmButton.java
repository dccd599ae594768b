/*
 * Fixed-width swipe action in the delete color, shown behind a row whose reminder is active.
 * addOnClickListener puts the listener on the whole view, and its expanded width is its own
 * measured width.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.DragContainerSubItem;

public class DeleteAlarmButton extends LinearLayout implements DragContainerSubItem {

    public DeleteAlarmButton(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams((int) getResources().getDimension(R.dimen.drag_item_width), LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_delete));
    }

    @Override
    public void addOnClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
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
    public boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer) {
        // A leftward swipe gives a negative position, so its magnitude is compared: with a width
        // of 200 px, a release at -100 expands and one at -99 does not.
        return Math.abs(xPositionOfDragContainer) >= getWidth() / 2;
    }

    @Override
    public void onDragContainerContentPositionChanged(float x) {
        // nothing to do here
    }

}
