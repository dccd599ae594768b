/*
 * Connects TimeToDestinationTextView to its layout and helpers, and moves result handling onto the
 * UI thread. The constructor injects the string formatter and the demonstrator and registers for
 * view-change notices. onFinishInflate inflates the layout once and then triggers onViewChanged,
 * which looks up the two TextViews. build serves instances made in code, where onFinishInflate
 * would not otherwise run.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeToDestinationTextView_ extends TimeToDestinationTextView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called again.
     */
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_time_to_destination_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for this setup, so the listener registration goes to
        // this instance's notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTimeToDestination = (TextView) hasViews.internalFindViewById(R.id.tvTimeToDestination);
        // Both views must exist in the layout, because the state methods use them without null
        // checks.
        tvTravelTimeBasedOnInfo = (TextView) hasViews.internalFindViewById(R.id.tvTravelTimeBasedOnInfo);
    }

    @Override
    void updateCalculatedValue(final RouteMapObject routeMapObject) {
        // Whatever thread calls onCalculated, the state change runs on the UI thread, posted with
        // no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TimeToDestinationTextView_.super.updateCalculatedValue(routeMapObject);
            }
        }, 0L);
    }

}
