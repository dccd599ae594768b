/*
 * Makes a centered vertical panel with the delete-item background color, a fixed width taken from
 * a dimension resource and full parent height, for the alarm-deletion side of a drag row. Its
 * click action is supplied through addOnClickListener. It expands once the row content has been
 * dragged by at least half its width, in either direction.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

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
        setOrientation(VERTICAL);

        setLayoutParams(new LayoutParams((int) getResources().getDimension(R.dimen.drag_item_width), LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_delete));
    }


    @Override
    public int getExpandedItemWidth() {
        return getWidth();
    }

    @Override
    public boolean shouldExpandOnDragEndPosition(float contentPositionX) {
        // Math.abs makes the drag direction irrelevant. With a width of 200, a content position of
        // -120 gives 120 ≥ 100, which expands, while -90 does not. The integer division rounds
        // down, so a width of 201 has a threshold of 100.
        return Math.abs(contentPositionX) >= getWidth() / 2;
    }

    @Override
    public void onDragContainerContentPositionChanged(float contentPositionX) {
        //Nothing to update while dragging
    }

    @Override
    public void addOnClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    @Override
    public View getView() {
        return this;
    }
}
