/*
 * Subclass that completes TimeToDestinationTextView: the constructor injects stringFormatter and
 * demonstrator. The first onFinishInflate inflates the time-to-destination layout into this view,
 * and onViewChanged then looks up both TextViews. It also reroutes updateCalculatedValue onto the
 * main thread, so RouteManager may report a result from any thread. build creates an instance in
 * code and calls onFinishInflate itself, since no layout inflater does so.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.cnroute.RouteMapObject;
import de.tellero.carnet.app.utils.StringFormatter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeToDestinationTextView_
        extends TimeToDestinationTextView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeToDestinationTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TimeToDestinationTextView build(Context context, AttributeSet attrs) {
        TimeToDestinationTextView_ instance = new TimeToDestinationTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even when both build and the framework call
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_time_to_destination_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so the registration below lands on it, and the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTimeToDestination = ((TextView)hasViews.internalFindViewById(R.id.tvTimeToDestination));
        // No init method runs after the lookup; the base class only uses these fields once bind or
        // an event sets a state.
        tvTravelTimeBasedOnInfo = ((TextView)hasViews.internalFindViewById(R.id.tvTravelTimeBasedOnInfo));
    }

    @Override
    void updateCalculatedValue(final RouteMapObject routeMapObject) {
        // The base method, and so every text change and callback it makes, runs on the main thread
        // with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TimeToDestinationTextView_.super.updateCalculatedValue(routeMapObject);
            }
        }, 0L);
    }

}
