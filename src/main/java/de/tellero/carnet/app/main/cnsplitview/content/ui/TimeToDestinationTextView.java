/*
 * Shows travel time and distance to a route's destination in one bold-prefixed line, plus an
 * optional traffic-time note. bind shows a loading text and asks RouteManager for the time; the
 * answer comes back through onCalculated into updateCalculatedValue, which shows either an error
 * or the result and then notifies the callback. While attached, EventBus events re-bind to the
 * manager's current route or force the loading or error state. Clicking a shown result opens a
 * travel-type dialog, and a changed type restarts the calculation. The TextViews, stringFormatter
 * and demonstrator are not set here and must be assigned before any state is shown.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.cnevents.RouteEvents;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnroute.RouteMapObject;
import de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.SelectTravelTypeDialog;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeToDestinationTextView extends LinearLayout implements View.OnClickListener,
        RouteManager.GetTravelTimeCallback {

    /**
     * Receives the route after a successful calculation, and also right away after a travel-type
     * change, before the new time arrives.
     */
    public interface TimeToDestinationTextViewCallback {
        void onRouteUpdate(RouteMapObject routeMapObject);
    }

    TextView tvTimeToDestination;

    TextView tvTravelTimeBasedOnInfo;

    private RouteManager routeManager;
    private RouteMapObject routeMapObject;

    /**
     * When true, a travel-type change is also pushed to RouteManager as the current route.
     */
    private boolean updateRouteManager = true;
    private boolean isBasedOnTrafficLabelEnabled = true;
    /**
     * Stays null until updateSlidingPanelState is called; null counts as not collapsed, so the
     * traffic note is shown.
     */
    private SlidingUpPanelLayout.PanelState splitViewPanelState;
    private TimeToDestinationTextViewCallback callback;

    StringFormatter stringFormatter;

    Demonstrator demonstrator;

    /**
     * Compared with a route length in meters, so the switch to the larger unit happens above 1000
     * meters.
     */
    private static final long THOUSAND_KM = 1000;
    private static final long MINUTES_IN_A_HOUR = 60;
    private static final long MILLIS_IN_A_MINUTE = MINUTES_IN_A_HOUR;

    public TimeToDestinationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        routeManager = RouteManager_.getInstance_(context);
    }

    public void bind(RouteMapObject routeMapObject) {
        // A null route is ignored with a warning, leaving the previous route and text in place.
        if(routeMapObject == null) {
            L.w("Trying to bind routeMapObject == null in TimeToDestinationTextView");
            return;
        }

        this.routeMapObject = routeMapObject;
        setLoadingState();
        calculateTravelTimeFor(this.routeMapObject);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteEvents.RouteUpdatedEvent event) {
        // Each route update restarts the loading and calculation cycle with the manager's current
        // route.
        bind(routeManager.getRouteObject());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteEvents.TimeViewState.TimeLoadingState event) {
        setLoadingState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteEvents.TimeViewState.TimeErrorState event) {
        setErrorState();
    }

    private void calculateTravelTimeFor(RouteMapObject routeMapObject) {
        // An invalid route goes straight to the error state without asking RouteManager.
        if (!routeMapObject.isValidForRouteCalculation()) {
            setErrorState();
            return;
        }
        routeManager.retrieveTimeToDestination(this, routeMapObject);
    }

    @Override
    public void onCalculated(RouteMapObject routeMapObject) {
        updateCalculatedValue(routeMapObject);
    }

    void updateCalculatedValue(RouteMapObject routeMapObject) {
        // Long.MIN_VALUE marks a failed calculation, and the callback is not notified in that
        // case.
        if (routeMapObject.getTimeToDestination() == Long.MIN_VALUE) {
            setErrorState();
        } else {
            setResultState(routeMapObject);
            if (hasCallback()) {
                callback.onRouteUpdate(routeMapObject);
            }
        }
    }

    private void setLoadingState() {
        tvTimeToDestination.setText(getContext().getString(R.string.TM_Label_Loading));
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        // Removing the click listener keeps the travel-type dialog from opening without a result.
        setOnClickListener(null);
        tvTravelTimeBasedOnInfo.setText(null);
    }

    private void setErrorState() {
        tvTimeToDestination.setText(getContext().getString(demonstrator.isInDemoMode() ? R.string.Demo_Label_Timeout : R.string.TM_Label_Timeout));
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        setOnClickListener(null);
        tvTravelTimeBasedOnInfo.setText(null);
    }

    private void setResultState(RouteMapObject updatedRouteMapObject) {
        final long MINUTES_IN_A_HOUR = 60;
        long timeToDestination = updatedRouteMapObject.getTimeToDestination();
        // Divides by 60 and rounds up any remainder: 125 gives 3, while 120 gives 2.
        long travelMinutes = timeToDestination % MINUTES_IN_A_HOUR > 0 ?
                (timeToDestination / MINUTES_IN_A_HOUR) + 1 :
                timeToDestination / MINUTES_IN_A_HOUR;
        CharSequence travelTimeText = formatTravelTimeAndDistance(travelMinutes,
                updatedRouteMapObject.getLengthInMeters(),
                updatedRouteMapObject.getTravelType());
        Log.e("test",travelTimeText +"wmz");
        tvTimeToDestination.setText(travelTimeText);
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t3));
        // Only the result state is clickable, so onClick can rely on routeMapObject being set.
        setOnClickListener(this);
        if (isBasedOnTrafficLabelEnabled && showTrafficLabelForTravelType(updatedRouteMapObject.getTravelType())) {
            // The note shows the current clock time at the moment the result is displayed.
            final String time = FormatUtils.getDateAsShortTimeString(getContext(), new Date());
            tvTravelTimeBasedOnInfo.setText(getContext().getResources().getString(R.string.TM_Text_TrafficTime, time));
        } else {
            // GONE stays in effect afterwards, because the show and hide methods act only when the
            // label is enabled and the route is by car.
            tvTravelTimeBasedOnInfo.setVisibility(GONE);
            tvTravelTimeBasedOnInfo.setText(null);
        }

        // A collapsed panel makes the note INVISIBLE, which keeps its space, rather than GONE.
        if (showTrafficLabelForPanelState()) {
            showBasedOnTrafficInfoTextView();
        } else {
            hideBasedOnTrafficInfoTextView();
        }

        String distance = "";
        String units = "";
        if (updatedRouteMapObject.getLengthInMeters() > THOUSAND_KM) {
            float distanceF = ((float) Math.round(updatedRouteMapObject.getLengthInMeters() / 100)/10.0f);
            if(distanceF<10) {
                distance = String.valueOf(distanceF);
            } else {
                distance = String.valueOf((int)distanceF);
            }
            units = getContext().getString(R.string.Overall_Units_10);
        } else {
            distance = String.valueOf(updatedRouteMapObject.getLengthInMeters());
            units = getContext().getString(R.string.Overall_Units_120);
        }

        // Posted after every displayed result, but not after the loading or error states.
        EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent1());
    }

    @Override
    public void onClick(View v) {
        // The dialog starts on the route's current type, and its confirm action changes the route
        // only when a different type was picked.
        final SelectTravelTypeDialog.Builder builder = new SelectTravelTypeDialog.Builder(getContext());
        builder.setTravelType(routeMapObject.getTravelType());
        builder.setConfirmAction(new Runnable() {
            @Override
            public void run() {
                if (builder.getTravelType() != routeMapObject.getTravelType()) {
                    routeMapObject.setTravelType(builder.getTravelType());
                    onChangeTravelTypeClicked();
                }
            }
        }).show();
    }

    /**
     * Builds the result line. A time over 60 minutes chooses one prefix string, and 60 or less
     * chooses the other. The formatted time, distance and unit then go into the driving or walking
     * template.
     */
    private CharSequence formatTravelTimeAndDistance(long time, long distance, TravelType travelType) {

        String timeStr = FormatUtils.getTimeStringFromMinutes(time);
        String timeToReach;
        if(time > MINUTES_IN_A_HOUR) {
            timeToReach = getContext().getString(R.string.Overall_Units_85);
        } else {
            timeToReach = getContext().getString(R.string.Overall_Units_86);
        }

        timeToReach += " ";
        String distanceStr;
        String units;
        if(distance > 1000) {
            // distance / 100 is long division, so tenths are truncated before rounding: 2399 gives
            // 23 and shows 2.3, while 12345 gives 123, i.e. 12.3, which is 10 or more and shows as
            // 12. Exactly 1000 stays in the smaller unit.
            float distanceF = ((float) Math.round(distance / 100)/10.0f);
            if(distanceF<10) {
                distanceStr = String.valueOf(distanceF);
            } else {
                distanceStr = String.valueOf((int)distanceF);
            }
            units = getContext().getString(R.string.Overall_Units_10);
        } else {
            distanceStr = String.valueOf(distance);
            units = getContext().getString(R.string.Overall_Units_120);
        }

        SpannableStringBuilder formattedText;
        // Every travel type other than CAR uses the walking template.
        if(travelType == TravelType.CAR) {
            formattedText = new SpannableStringBuilder(stringFormatter.getString(R.string.TM_Label_ToDrive,
                    timeToReach, timeStr, distanceStr, units));
        } else {
            formattedText = new SpannableStringBuilder(stringFormatter.getString(R.string.TM_Label_ToWalk,
                    timeToReach, timeStr, distanceStr, units));
        }
        // The bold span covers the prefix, the time and one more character. That matches the time
        // part only while the template begins with those two arguments separated by one character.
        formattedText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, timeToReach.length() + timeStr.length() + 1, 33);
        return formattedText;
    }

    public void showBasedOnTrafficInfoTextView() {
        // Both show and hide change visibility only for car routes with the label enabled, and
        // they need routeMapObject to be set.
        if (isBasedOnTrafficLabelEnabled && showTrafficLabelForTravelType(routeMapObject.getTravelType())) {
            tvTravelTimeBasedOnInfo.setVisibility(VISIBLE);
        }
    }

    public void hideBasedOnTrafficInfoTextView() {
        if (isBasedOnTrafficLabelEnabled && showTrafficLabelForTravelType(routeMapObject.getTravelType())) {
            tvTravelTimeBasedOnInfo.setVisibility(INVISIBLE);
        }
    }

    public void setUpdateRouteManager(boolean updateRouteManager) {
        this.updateRouteManager = updateRouteManager;
    }

    private void onChangeTravelTypeClicked() {
        // The loading state is shown and the recalculation started before the callback and
        // RouteManager learn of the new type.
        setLoadingState();
        calculateTravelTimeFor(routeMapObject);
        if (hasCallback()) {
            callback.onRouteUpdate(routeMapObject);
        }

        if (updateRouteManager) {
            routeManager.updateCurrentRoute(routeMapObject);
        }
    }

    private boolean showTrafficLabelForTravelType(TravelType travelType) {
        return travelType == TravelType.CAR;
    }

    private boolean showTrafficLabelForPanelState() {
        return splitViewPanelState != SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    /**
     * Only stores the state; it takes effect when the next result is displayed.
     */
    public void updateSlidingPanelState(SlidingUpPanelLayout.PanelState newState) {
        splitViewPanelState = newState;
    }

    public void setCallback(TimeToDestinationTextViewCallback callback) {
        this.callback = callback;
    }

    private boolean hasCallback() {
        return callback != null;
    }

    public void setBasedOnTrafficLabelEnabled(boolean basedOnTrafficLabelEnabled) {
        isBasedOnTrafficLabelEnabled = basedOnTrafficLabelEnabled;
    }

}
