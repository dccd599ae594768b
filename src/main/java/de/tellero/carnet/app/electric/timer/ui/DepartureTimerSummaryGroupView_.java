/*
 * Extends DepartureTimerSummaryGroupView so that the first onFinishInflate inflates the summary
 * group layout into this view. It then binds the three DepartureTimerSummaryView children to
 * departureTimer1 through departureTimer3. The constructor only registers this view with its own
 * notifier. build() creates an instance and runs onFinishInflate, so binding happens without XML
 * inflation.
 */
package de.tellero.carnet.app.electric.timer.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.model.TimerElement;
import de.tellero.carnet.app.electric.timer.model.TimerProfile;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class DepartureTimerSummaryGroupView_ extends DepartureTimerSummaryGroupView implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate runs more than once, such as a
     * framework call after build() already ran it.
     */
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_gen_ui_departure_timer_summary_group_view, this);
            // Fires only on the first pass, after the layout's views are children of this view, so
            // the lookups in onViewChanged can find them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes registerOnViewChangedListener target this view's notifier; restoring the
        // previous one leaves any other object under construction unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if its ID is missing from the layout, and a view of another type
        // throws ClassCastException.
        departureTimer1 = ((DepartureTimerSummaryView) hasViews.internalFindViewById(R.id.departureTimer1));
        departureTimer2 = ((DepartureTimerSummaryView) hasViews.internalFindViewById(R.id.departureTimer2));
        departureTimer3 = ((DepartureTimerSummaryView) hasViews.internalFindViewById(R.id.departureTimer3));
    }

}
