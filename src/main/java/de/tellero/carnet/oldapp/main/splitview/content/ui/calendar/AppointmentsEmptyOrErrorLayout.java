package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

/**
 * Shown instead of the appointment list when there is nothing to list: no appointments, or no
 * permission to read the calendar.
 */
public class AppointmentsEmptyOrErrorLayout extends LinearLayout {

    private final TextView messageView;

    public AppointmentsEmptyOrErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void showEmptyLayout() {
        messageView.setText(R.string.old_appointments_empty);
    }

    public void showNoPermissionLayout() {
        messageView.setText(R.string.old_appointments_no_calendar_permission);
    }
}
