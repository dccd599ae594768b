/*
 * Subclass of AppointmentItemView that inflates its layout into itself, looks up the view fields,
 * wires the details icon and fills the three manager fields from their shared instances. build
 * constructs the view and calls onFinishInflate directly, because a view created in code is never
 * inflated from XML, and without that call every view field would stay null. init_ in the
 * constructor must run before inflation: it registers this object with the notifier that
 * onFinishInflate later fires, which in turn calls onViewChanged.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.TimeToDestinationTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentItemView_
    extends AppointmentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call from inflating the layout again and adding a duplicate
     * set of children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentItemView_(Context context) {
        super(context);
        init_();
    }

    public static AppointmentItemView build(Context context) {
        AppointmentItemView_ instance = new AppointmentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_calendar_event_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's own notifier is swapped in only while the view registers itself and the
        // managers are fetched, then the previous one is restored, so the registration goes to
        // this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = LocationManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.tvTime));
        tvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        timeToDestinationTextView = ((TimeToDestinationTextView) hasViews.internalFindViewById(R.id.timeToDestinationTextView));
        ivShowDetails = ((ImageView) hasViews.internalFindViewById(R.id.ivShowDetails));
        ivRecurring = ((ImageView) hasViews.internalFindViewById(R.id.ivRecurring));
        ivAlarm = ((ImageView) hasViews.internalFindViewById(R.id.ivAlarm));
        {
            // The details icon is looked up again for the listener; a layout without it leaves the
            // click handler unset instead of failing.
            View view = hasViews.internalFindViewById(R.id.ivShowDetails);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AppointmentItemView_.this.showAppointmentDetailView();
                    }

                }
                );
            }
        }
    }

}
