/*
 * Clickable header that flips between expanded and collapsed when tapped, swaps its indicator icon
 * and reports the new state to an optional callback.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;

public class PreviousAppointmentToggle extends LinearLayout implements View.OnClickListener {

    /**
     * The child indicator from the layout, bound once inflated.
     */
    ImageView ivToggleIndicator;

    /**
     * Starts collapsed, so the first tap expands.
     */
    private boolean isExpanded;
    private OnPreviousAppointmentToggle callback;

    public PreviousAppointmentToggle(Context context, AttributeSet attrs){
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.RIGHT);

        isExpanded = false;

        // The whole layout acts as the click target, not only the indicator.
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after the XML children exist. A tap before inflation, or a layout without this
        // id, leaves it null, and onClick would fail.
        ivToggleIndicator = findViewById(R.id.ivToggleIndicator);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void onClick(View view) {
        // Flips the state first, then shows the show-less icon when expanded and the show-more
        // icon when collapsed.
        isExpanded = !isExpanded;
        if (isExpanded) {
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_less);
        } else {
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_more);
        }
        // With no callback set, a tap only changes the icon.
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
