/*
 * Builds a DepartureTimerSummaryGroupView with its three timer slots. The constructor registers
 * this view on its own notifier. onFinishInflate inflates the group layout once and fires the
 * notifier, and onViewChanged then assigns the three DepartureTimerSummaryView slot fields that
 * setDepartureTimers writes into. Code-built instances go through build, which calls
 * onFinishInflate itself.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.content.Context;
import android.view.View;
import android.widget.*;
import com.qualatra.vw.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires DepartureTimerSummaryGroupView as its annotations asked: layout, views and managers.
 */
public final class DepartureTimerSummaryGroupView_ extends DepartureTimerSummaryGroupView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DepartureTimerSummaryGroupView_(Context context) {
        super(context);
        init_();
    }

    public static DepartureTimerSummaryGroupView build(Context context) {
        DepartureTimerSummaryGroupView_ instance = new DepartureTimerSummaryGroupView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag prevents a second inflation, which would add another copy of the layout's
        // children to this view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_departure_timer_summary_group_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in the view's own notifier makes the registration target it. The caller's
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setDepartureTimers needs these slot fields set first, so it must not be called before
        // onFinishInflate has run.
        departureTimer1 = ((DepartureTimerSummaryView) hasViews.internalFindViewById(R.id.departureTimer1));
        departureTimer2 = ((DepartureTimerSummaryView) hasViews.internalFindViewById(R.id.departureTimer2));
        departureTimer3 = ((DepartureTimerSummaryView) hasViews.internalFindViewById(R.id.departureTimer3));
    }
}
