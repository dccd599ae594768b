/*
 * Creates an AppointmentDayContainer from a context and attributes, then fills its tvDayDivider
 * and llAppointmentItemContainer fields from the day-container layout. Construction only registers
 * the instance with its private notifier. The layout is inflated and the fields are assigned in
 * onFinishInflate, which runs after XML inflation or when build calls it. Until then, both fields
 * are null.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the day's headline and appointment list and binds them into AppointmentDayContainer.
 */
public final class AppointmentDayContainer_
    extends AppointmentDayContainer
    implements HasViews, OnViewChangedListener
{

    /**
     * The flag is set before inflating, so a second onFinishInflate call skips inflation and only
     * runs the superclass method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentDayContainer_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AppointmentDayContainer build(Context context, AttributeSet attrs) {
        AppointmentDayContainer_ instance = new AppointmentDayContainer_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_calendar_day_container, this);
            // Calls onViewChanged on this instance. It runs after inflation so that the ids are
            // found among the new child views.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDayDivider = ((TextView) hasViews.internalFindViewById(R.id.tvDayDivider));
        llAppointmentItemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llAppointmentItemContainer));
    }
}
