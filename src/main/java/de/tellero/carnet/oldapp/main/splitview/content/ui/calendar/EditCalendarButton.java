/*
 * Fixed-width swipe action in the edit color, used as the left action of an appointment row; the
 * whole view takes the click listener.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.DragContainerSubItem;

public class EditCalendarButton extends LinearLayout implements DragContainerSubItem {

    public EditCalendarButton(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams((int) getResources().getDimension(R.dimen.drag_item_width), LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_edit));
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
        // Unlike the other buttons, the position is compared with its sign, so only a rightward
        // drag can expand it: with a width of 200 px, x = 100 expands and x = -150 does not.
        return xPositionOfDragContainer >= getCollapseItemPosition();
    }

    @Override
    public void onDragContainerContentPositionChanged(float x) {
        // nothing to do here
    }

    public int getCollapseItemPosition(){
        // Half the measured width, rounded down by integer division; before layout it is 0, so
        // then any non-negative x expands.
        return getWidth() / 2;
    }
}
