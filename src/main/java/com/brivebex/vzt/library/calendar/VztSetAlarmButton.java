/*
 * A wide sub item that turns how far the content is dragged past its base width into a count of
 * five-minute steps. It shows that value in a label and passes the last value to the listener from
 * setAlarmClickListener when the button container is tapped. The drag container calls
 * onDragContainerContentPositionChanged on each move. The expand check and expanded width use the
 * drag_item_width dimension, not the view's own width.
 */
package com.brivebex.vzt.library.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.DisplayUtils;

public class VztSetAlarmButton extends RelativeLayout implements VztDragContainerSubItem {
    private static final int NUMBER_OF_STEPS = 12;
    private static final double WIDTH_OF_VIEW_IN_PERCENT = 0.7;
    private static final int VALUE_PER_STEP_IN_MINUTE = 5;
    private int selectedAlarmTime = 0;

    LinearLayout buttonContainer;
    TextView tvAlarmTimeLabel;
    Alarmlistener alarmlistener;

    public VztSetAlarmButton(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_drag_item_set_alarm_button, this);
        buttonContainer = (LinearLayout) findViewById(R.id.llbuttonContainer);
        tvAlarmTimeLabel = findViewById(R.id.tvAlarmTimeLabel);
        // The width is 0.7 of the first value returned by DisplayUtils.getScreenHeight, and the
        // height fills the parent.
        int width = (int) (DisplayUtils.getScreenHeight(getContext())[0] * WIDTH_OF_VIEW_IN_PERCENT);
        setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.RIGHT);
        setBackgroundColor(ContextCompat.getColor(context, R.color.a_drag_sub_item_set_alarm));

        buttonContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    alarmlistener.onAlarmlistener(selectedAlarmTime);
                }
         });
    }

    public void setAlarmClickListener( Alarmlistener alarmlistener){
        this.alarmlistener=alarmlistener;
    }

    @Override
    public void addOnClickListener(View.OnClickListener listener) {
    }

    @Override
    public void onDragContainerContentPositionChanged(final float newX) {
        // A drag within the base width leaves the value unchanged. Example with width 700 and base
        // 100, so each of the 12 steps is 50 wide: a drag of 400 leaves 300 past the base. That
        // gives xPosition 300, 300 / 50 = 6 and step 12 - 6 = 6, which is 30 minutes.
        int dragInXDirection = (int) Math.abs(newX);
        int expandedItemWidth = getExpandedItemWidth();
        if (dragInXDirection < expandedItemWidth) {
            return;
        }

        dragInXDirection -= expandedItemWidth;

        int widthOfStepContainer = getWidth() - expandedItemWidth;
        int widthOfOneStep = widthOfStepContainer / NUMBER_OF_STEPS;

        //normalize start position of the drag into 0 to widthOfOneStep*NUMBER_OF_STEPS
        float xPositionInStepContainer = widthOfStepContainer - dragInXDirection;

        int currentVisibleStep = (int) (xPositionInStepContainer / widthOfOneStep);
        currentVisibleStep= NUMBER_OF_STEPS-currentVisibleStep;
        // A drag of exactly the base width gives step 12 - 12 = 0, which is raised to 1, so an
        // update never sets less than 5 minutes. A drag of the full width gives xPosition 0 and
        // step 12, which is 60 minutes.
        if(currentVisibleStep==0){
            currentVisibleStep=1;
        }

        updateAlarmLabel(currentVisibleStep);
    }

    private void updateAlarmLabel(int i) {
        selectedAlarmTime = i * VALUE_PER_STEP_IN_MINUTE;
        tvAlarmTimeLabel.setText("+" + selectedAlarmTime + " " + getResources().getString(R.string.Overall_Units_86));
    }

    public int getSelectedAlarmTimeInMinutes() {
        return selectedAlarmTime;
    }

    @Override
    public boolean shouldExpandOnDragEndPosition(float xPositionOfDragContainer) {
        return Math.abs(xPositionOfDragContainer) >= getExpandedItemWidth() / 2;
    }

    @Override
    public int getExpandedItemWidth() {
       return (int) getContext().getResources().getDimension(R.dimen.drag_item_width);
    }

    @Override
    public View getView() {
        return this;
    }

    interface Alarmlistener{
        void onAlarmlistener(int selectedTime);
    }
}
