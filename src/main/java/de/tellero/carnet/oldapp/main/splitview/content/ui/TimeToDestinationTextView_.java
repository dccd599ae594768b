/*
 * Completes TimeToDestinationTextView. Its constructor injects StringFormatter and Demonstrator,
 * onFinishInflate inflates the layout once and looks up both text views, and updateCalculatedValue
 * is moved onto the UI thread. build creates an instance from code and calls onFinishInflate
 * itself, since otherwise only layout inflation calls it. The text views stay null until
 * inflation, so bind has to come after it.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.route.RouteMapObject;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeToDestinationTextView_
    extends TimeToDestinationTextView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once.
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
            inflate(getContext(), R.layout.old_a_view_time_to_destination_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made current just long enough to register the view as its
        // listener, then the previous notifier is restored so other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTimeToDestination = ((TextView) hasViews.internalFindViewById(R.id.tvTimeToDestination));
        tvTravelTimeBasedOnInfo = ((TextView) hasViews.internalFindViewById(R.id.tvTravelTimeBasedOnInfo));
    }

    @Override
    void updateCalculatedValue(final RouteMapObject routeMapObject) {
        // Whatever thread onCalculated runs on, the state change is run on the UI thread, so the
        // text views are only touched there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TimeToDestinationTextView_.super.updateCalculatedValue(routeMapObject);
            }

        }
        , 0);
    }

}
