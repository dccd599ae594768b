/*
 * Turns the horizontal drag of its container into an alarm offset in multiples of five minutes,
 * from 0 to 60. The container reports its x position through
 * onDragContainerContentPositionChanged. Once the drag passes the expanded item width, the rest of
 * the panel is split into twelve steps, and selectedAlarmTime and the label are updated.
 * getSelectedAlarmTimeInMinutes reads back the last value. On release,
 * shouldExpandOnDragEndPosition decides whether the panel stays open.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.DragContainerSubItem;
import de.tellero.carnet.app.utils.AndroidUtils;

public class SetAlarmButton extends RelativeLayout implements DragContainerSubItem {


    private static final double WIDTH_OF_VIEW_IN_PERCENT = 0.8;
    private final static int NUMBER_OF_STEPS = 12;
    private static final int VALUE_PER_STEP_IN_MINUTE = 5;

    LinearLayout buttonContainer;
    TextView tvAlarmTimeLabel;

    private int selectedAlarmTime = 0; // in minutes

    public SetAlarmButton(Context context) {
        super(context);
        // Width is 80% of the display, so 1080 px gives 864 px. The step math below uses
        // getWidth(), so this size sets how wide each step is.
        int width = (int) (AndroidUtils.getDisplayWidth(getContext()) * WIDTH_OF_VIEW_IN_PERCENT);
        setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.RIGHT);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_set_alarm));

    }

    @Override
    public void addOnClickListener(OnClickListener clickListener) {
        buttonContainer.setOnClickListener(clickListener);
    }

    @Override
    public int getExpandedItemWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.drag_item_width);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDragContainerContentPositionChanged(float xPositionOfDragContainer) {
        int dragInXDirection = (int) Math.abs(xPositionOfDragContainer);
        int expandedItemWidth = getExpandedItemWidth();

        // Until the drag exceeds the expanded item width, nothing is updated and the label keeps
        // its last value.
        if (dragInXDirection < expandedItemWidth) {
            // drag container itself has not been swiped out completely
            return;
        }

        dragInXDirection -= expandedItemWidth;

        int widthOfStepContainer = getWidth() - expandedItemWidth;
        int widthOfOneStep = widthOfStepContainer / NUMBER_OF_STEPS;

        // Step holds 5 minutes  * numberOfStep
        float xPositionInStepContainer = widthOfStepContainer - dragInXDirection;
        // Example: a width of 800 and an expanded width of 200 give a 600 px step area with 50 px
        // steps. A drag of 350 leaves 150, which gives position 450, visible step 9, index 3 and
        // 15 minutes. A full 800 px drag reaches index 12, which is 60 minutes.
        int currentVisibleStep = (int)(xPositionInStepContainer / widthOfOneStep);
        int indexForCalculation = NUMBER_OF_STEPS - currentVisibleStep;
        updateAlarmLabel(indexForCalculation);
    }

    private void updateAlarmLabel(int stepId) {
        selectedAlarmTime = stepId * VALUE_PER_STEP_IN_MINUTE;
        String units = getResources().getString(R.string.Overall_Units_86);
        tvAlarmTimeLabel.setText("+" + selectedAlarmTime + " " + units);
    }

    public int getSelectedAlarmTimeInMinutes() {
        return selectedAlarmTime;
    }

    @Override
    public boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer) {
        // Integer division halves the width, so 201 becomes 100. Dragging at least half the
        // expanded width keeps the panel open.
        return Math.abs(xPositionOfDragContainer) >= getExpandedItemWidth() / 2;
    }
}
