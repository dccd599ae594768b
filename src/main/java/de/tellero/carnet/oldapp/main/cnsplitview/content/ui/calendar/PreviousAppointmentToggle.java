/*
 * A vertical, right-aligned layout that works as an expand/collapse switch: a click anywhere on
 * the view flips an expanded flag, swaps the indicator icon between show-less and show-more, and
 * reports the new state to an optional callback.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

public class PreviousAppointmentToggle extends LinearLayout implements View.OnClickListener{
    /**
     * Looked up in onFinishInflate, so onClick relies on an inflated child with id
     * ivToggleIndicator.
     */
    ImageView ivToggleIndicator;
    private boolean isExpanded;
    private OnPreviousAppointmentToggle callback;

    public PreviousAppointmentToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.RIGHT);
        isExpanded = false;
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivToggleIndicator = findViewById(R.id.ivToggleIndicator);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void onClick(View view) {
        // XOR with true flips the flag; starting from false, the first click expands.
        isExpanded ^= true;
        if (isExpanded) {
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_less);
        } else {
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_more);
        }
        if (callback != null) {
            callback.showPreviousAppointments(isExpanded);
        }
    }

    public void setCallback(OnPreviousAppointmentToggle callback) {
        this.callback = callback;
    }

    public interface OnPreviousAppointmentToggle{
        void showPreviousAppointments(boolean show);
    }
}
