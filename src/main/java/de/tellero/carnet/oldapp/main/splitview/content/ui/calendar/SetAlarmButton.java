/*
 * Wide swipe action that sets a reminder whose offset in minutes follows how far the row is
 * dragged past the first button width. It spans 80 percent of the display width; dragging further
 * splits the remaining width into 12 steps of 5 minutes and updates the label. The click handler
 * reads the last value through getSelectedAlarmTimeInMinutes.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.DragContainerSubItem;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

public class SetAlarmButton extends RelativeLayout implements DragContainerSubItem {

    private static final int NUMBER_OF_STEPS = 12;
    private static final int VALUE_PER_STEP_IN_MINUTE = 5;
    private static final double WIDTH_OF_VIEW_IN_PERCENT = 0.8;
    private int selectedAlarmTime = 0;

    TextView tvAlarmTimeLabel;

    LinearLayout buttonContainer;

    public SetAlarmButton(Context context) {
        super(context);
        int newWidth = (int) (AndroidUtils.getDisplayWidth(getContext()) * WIDTH_OF_VIEW_IN_PERCENT);
        setLayoutParams(new RelativeLayout.LayoutParams(newWidth, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.RIGHT);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_set_alarm));
    }

    @Override
    public void addOnClickListener(OnClickListener onClickListener) {
        // Only the inner button container takes clicks, not the full width.
        buttonContainer.setOnClickListener(onClickListener);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer) {
        // The threshold is half of the fixed expanded width, not half of this view's own width.
        return Math.abs(xPositionOfDragContainer) >= getExpandedItemWidth() / 2;
    }

    @Override
    public int getExpandedItemWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.drag_item_width);
    }


    @Override
    public void onDragContainerContentPositionChanged(float x) {
        int dragInXDirection = (int) Math.abs(x);

        int expandedItemWidth = getExpandedItemWidth();
        // Below one expanded width the label and the selection are left as they were.
        if (dragInXDirection < expandedItemWidth) {
            return;
        }

        int dragWithoutExpandedView = dragInXDirection - expandedItemWidth;
        int widthOfStepContainer = getWidth() - expandedItemWidth;


        int widthOfOneStep = widthOfStepContainer / NUMBER_OF_STEPS;
        float xPositionInStepContainer = (float) widthOfStepContainer - (float) dragWithoutExpandedView;

        // Example: width 1000 px and expanded width 200 px give a step area of 800 and one step of
        // 66 px; a drag of 500 leaves 300, so xPosition is 800 - 300 = 500, the visible step is
        // 500 / 66 = 7, and the index 12 - 7 = 5 gives 25 minutes.
        int currentVisibleStep = (int) (xPositionInStepContainer / (float) widthOfOneStep);
        int indexForCalculation = NUMBER_OF_STEPS - currentVisibleStep;

        updateAlarmLabel(indexForCalculation);
    }

    private void updateAlarmLabel(int step) {
        selectedAlarmTime = step * VALUE_PER_STEP_IN_MINUTE;
        tvAlarmTimeLabel.setText("+" + selectedAlarmTime + " " + getResources().getString(R.string.Overall_Units_86));
    }

    public int getSelectedAlarmTimeInMinutes() {
        return selectedAlarmTime;
    }
}
