/*
 * Gives AppointmentItemView its layout, its child views and its three managers. build constructs
 * the view and then calls onFinishInflate itself. That call inflates the event-item layout into
 * the view once and then notifies onViewChanged, which looks up every child field and wires the
 * details-icon click. The managers are set during construction, while this instance's own notifier
 * is in place, so any listener registered meanwhile goes to it rather than to another view's.
 * Callers must use build and call bind only afterwards, since bind uses the child fields that
 * onViewChanged sets.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.TimeToDestinationTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentItemView_
    extends AppointmentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate is called both from build and by the
     * framework.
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
            inflate(getContext(), R.layout.old_cn_a_view_split_view_calendar_event_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is put back at the end, so building one view does not leave its
        // notifier in place for the next.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        routeManager = CnRouteManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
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
        // The click listener is attached only if the layout has this view; a missing view leaves
        // the field null and no listener is set.
        if (ivShowDetails!= null) {
            ivShowDetails.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AppointmentItemView_.this.showAppointmentDetailView();
                }

            });
        }
    }

}
