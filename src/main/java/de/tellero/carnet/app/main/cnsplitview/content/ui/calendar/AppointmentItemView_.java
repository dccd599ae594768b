/*
 * Subclass that inflates the item layout, binds the child views into the parent's fields, wires
 * the details click and fills in the three manager fields. The static build constructs the view
 * and calls onFinishInflate by hand, so the row is ready for bind as soon as build returns. The
 * constructor registers this instance with its own notifier, and inflation fires that notifier,
 * which leads to onViewChanged.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.TimeToDestinationTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentItemView_ extends de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.AppointmentItemView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating twice, because build calls onFinishInflate itself and the framework
     * may call it again.
     */
    private boolean alreadyInflated_ = false;

    public AppointmentItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this instead of the constructor: the constructor alone leaves the child views null, and
     * bind would then throw a NullPointerException.
     */
    public static AppointmentItemView build(Context context) {
        AppointmentItemView_ instance = new AppointmentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.cn_a_view_split_view_calendar_event_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier so that the registration below attaches to it, then
        // restores the previous notifier so that nested builds stay separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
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
        // The click listener is set only if the layout contains the details button.
        if (ivShowDetails!= null) {
            ivShowDetails.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AppointmentItemView_.this.showAppointmentDetailView();
                }
            });
        }
    }

}
