/*
 * Tap target that flips between expanded and collapsed, swaps the indicator icon and tells the
 * registered callback the new state. It starts collapsed and listens for clicks on itself; the
 * indicator field must be set before the first click.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

public class PreviousAppointmentToggle extends LinearLayout implements View.OnClickListener {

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

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void onClick(View v) {
        isExpanded = !isExpanded;

        // The icon reflects the state after the flip, so the first tap sets the show-less icon.
        if (isExpanded) {
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_less);
        } else {
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_more);
        }

        // With no callback the state and the icon still change, and isExpanded can be read later.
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
