/*
 * A swipe-revealed item that turns how far a drag container's content has moved into an alarm
 * offset in five-minute steps, shown as a "+N" label. The container reports the content's x
 * position; the first getExpandedItemWidth() pixels of drag only reveal the button, and the
 * remaining width is split into twelve steps. The last computed offset stays available from
 * getSelectedAlarmTimeInMinutes.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.DragContainerSubItem;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cn_view_set_alarm_button)
public class SetAlarmButton extends RelativeLayout implements DragContainerSubItem {
    private static final int NUMBER_OF_STEPS = 12;
    private static final int VALUE_PER_STEP_IN_MINUTE = 5;
    private static final double WIDTH_OF_VIEW_IN_PERCENT = 0.8;
    @ViewById
    LinearLayout buttonContainer;
    @ViewById
    TextView tvAlarmTimeLabel;

    private int selectedAlarmTime = 0;

    public SetAlarmButton(Context context) {
        super(context);
        // The view takes 80 percent of the display width, e.g. 864 px on a 1080 px display.
        int newWidth = (int) (AndroidUtils.getDisplayWidth(getContext()) * WIDTH_OF_VIEW_IN_PERCENT);
        setLayoutParams(new RelativeLayout.LayoutParams(newWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.RIGHT);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_set_alarm));
    }

    @Override
    public void addOnClickListener(OnClickListener listener) {
        buttonContainer.setOnClickListener(listener);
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
    public void onDragContainerContentPositionChanged(float newPositionX) {
        // Example with view width 600 and expanded width 120: a drag of 360 leaves 240, the step
        // area is 480 with 40 per step, so (480 - 240) / 40 = 6 steps stay visible and index 12 -
        // 6 = 6 gives +30 minutes; a drag of exactly 120 gives index 0.
        int dragInXDirection = (int) Math.abs(newPositionX);
        int expandedItemWidth = getExpandedItemWidth();
        if (dragInXDirection < expandedItemWidth) {
            return;
        }
        dragInXDirection = dragInXDirection - expandedItemWidth;
        int widthOfStepContainer = getWidth() - expandedItemWidth;
        int widthOfOneStep = widthOfStepContainer / NUMBER_OF_STEPS;
        int currentVisibleStep = (int) (((float) widthOfStepContainer - (float) dragInXDirection) / (float) widthOfOneStep);
        int indexForCalculation = NUMBER_OF_STEPS - currentVisibleStep;

        updateAlarmLabel(indexForCalculation);

    }

    private void updateAlarmLabel(int indexForCalculation) {
        selectedAlarmTime = indexForCalculation * VALUE_PER_STEP_IN_MINUTE;
        tvAlarmTimeLabel.setText("+"+selectedAlarmTime+" "+getResources().getString(R.string.Overall_Units_86));
    }

    public int getSelectedAlarmTimeInMinutes(){
        return selectedAlarmTime;
    }

    @Override
    public boolean shouldExpandOnDragEndPosition(float endPosition) {
        // Integer division halves the expanded width, so with 120 the item opens when the drag
        // ends 60 px or more from zero in either direction.
        return Math.abs(endPosition) >= getExpandedItemWidth()/2;
    }
}
