/*
 * Shows the travel time to a route's destination and lets the user change the travel type by
 * tapping it. bind, or a RouteUpdatedEvent received while attached, stores the route object and
 * asks RouteManager for the time while a loading label is shown. RouteManager answers through
 * onCalculated, which switches the view to an error state or a result state. A tap on a result
 * opens a travel-type dialog, and a changed type is written into the stored route object and
 * recalculated. The panel state and the traffic-label flag set by callers only decide whether the
 * "based on traffic" line is shown.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.events.RouteEvents;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.route.RouteMapObject;
import de.tellero.carnet.oldapp.main.splitview.content.ui.calendar.SelectTravelTypeDialog;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeToDestinationTextView extends LinearLayout implements View.OnClickListener, RouteManager.GetTravelTimeCallback {

    private static final long MINUTES_IN_A_HOUR = 60;
    private static final long MILLIS_IN_A_MINUTE = 60;

    TextView tvTimeToDestination;
    TextView tvTravelTimeBasedOnInfo;

    StringFormatter stringFormatter;
    Demonstrator demonstrator;
    private RouteManager routeManager;

    private RouteMapObject routeMapObject;
    private SlidingUpPanelLayout.PanelState splitViewPanelState;

    private TimeToDestinationTextViewCallback callback;
    /**
     * When true, a travel type changed through the dialog is also pushed to RouteManager as the
     * current route.
     */
    private boolean updateRouteManager = true;
    /**
     * Disabling this keeps the traffic line GONE for every result, because the show and hide
     * methods check this flag too.
     */
    private boolean isBasedOnTrafficLabelEnabled = true;


    public TimeToDestinationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        routeManager = RouteManager_.getInstance_(context);
    }

    public void bind(RouteMapObject routeMapObject) {
        // A null route is only logged, so the view keeps what it showed before and the stored
        // route is unchanged.
        if (routeMapObject == null) {
            L.w("Trying to bind routeMapObject == null in TimeToDestinationTextView");
            return;
        }

        this.routeMapObject = routeMapObject;
        calculateTravelTimeFor(routeMapObject);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered only while attached to a window, so a detached view ignores route
        // updates.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteEvents.RouteUpdatedEvent event) {
        // Rebinds to whatever route RouteManager now holds, which replaces the stored route
        // object; MAIN delivery keeps the view changes on the UI thread.
        bind(routeManager.getRouteObject());
    }

    private void calculateTravelTimeFor(RouteMapObject routeMapObject) {
        // A route that is not valid for calculation goes straight to the error state without
        // asking RouteManager; otherwise the loading label stays until onCalculated arrives.
        if (routeMapObject.isValidForRouteCalculation()) {
            setLoadingState();
            routeManager.retrieveTimeToDestination(this, routeMapObject);
        } else {
            setErrorState();
        }
    }

    @Override
    public void onCalculated(RouteMapObject routeMapObject) {
        updateCalculatedValue(routeMapObject);
    }

    void updateCalculatedValue(RouteMapObject routeMapObject) {
        // Long.MIN_VALUE in the time field marks a failed calculation, and only a real result
        // reaches the callback.
        if (routeMapObject.getTimeToDestination() == Long.MIN_VALUE) {
            setErrorState();
        } else {
            setResultState(routeMapObject);
            if (hasCallback()) {
                callback.onRouteUpdate(routeMapObject);
            }
        }
    }

    /**
     * Loading and error both drop the click listener, so the travel-type dialog can only be opened
     * from a result.
     */
    private void setLoadingState() {
        tvTimeToDestination.setText(getContext().getString(R.string.TM_Label_Loading));
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        setOnClickListener(null);

        tvTravelTimeBasedOnInfo.setText(null);
    }

    private void setErrorState() {
        // Demo mode picks its own timeout text.
        tvTimeToDestination.setText(getContext().getString(demonstrator.isInDemoMode() ? R.string.Demo_Label_Timeout : R.string.TM_Label_Timeout));
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        setOnClickListener(null);

        tvTravelTimeBasedOnInfo.setText(null);
    }

    private void setResultState(RouteMapObject routeMapObject) {
        // Integer division drops any remainder, e.g. 150 divided by 60 gives 2.
        CharSequence result = formatTravelTime(routeMapObject.getTimeToDestination() / MILLIS_IN_A_MINUTE, routeMapObject.getTravelType());

        tvTimeToDestination.setText(result);
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t3));
        setOnClickListener(this);

        // The traffic line gets a text only for CAR with the label enabled; otherwise it is set
        // GONE, and the show and hide calls below leave it so because they check the same two
        // conditions.
        if (isBasedOnTrafficLabelEnabled && showTrafficLabelForTravelType(routeMapObject.getTravelType())) {
            String now = FormatUtils.getDateAsShortTimeString(getContext(), new Date());
            tvTravelTimeBasedOnInfo.setText(getContext().getResources().getString(R.string.TM_Text_TrafficTime, now));
        } else {
            tvTravelTimeBasedOnInfo.setVisibility(GONE);
            tvTravelTimeBasedOnInfo.setText(null);
        }
        // When the panel is COLLAPSED the line becomes INVISIBLE, which keeps its space, instead
        // of GONE; a null panel state counts as not collapsed.
        if (showTrafficLabelForPanelState()) {
            showBasedOnTrafficInfoTextView();
        } else {
            hideBasedOnTrafficInfoTextView();
        }
    }

    @Override
    public void onClick(View v) {

        // This is only reachable from the result state, so routeMapObject is set. The confirm
        // action does nothing when the chosen type equals the current one, which avoids a needless
        // recalculation.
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
                })
                .show();

    }

    private CharSequence formatTravelTime(long travelTimeInMinutes, TravelType travelType) {
        String time = FormatUtils.getTimeStringFromMinutes(travelTimeInMinutes);
        String unit;
        // More than 60 minutes picks Overall_Units_85, and 60 or fewer picks Overall_Units_86,
        // e.g. 60 gives 86 and 61 gives 85.
        if (travelTimeInMinutes > MINUTES_IN_A_HOUR) {
            unit = getContext().getString(R.string.Overall_Units_85);
        } else {
            unit = getContext().getString(R.string.Overall_Units_86);
        }


        SpannableStringBuilder navigation;
        // Every type other than CAR uses the walking label.
        if (travelType == TravelType.CAR) {
            navigation = new SpannableStringBuilder(
                    stringFormatter.getString(R.string.TM_Label_ToDrive, unit, time));
        } else {
            navigation = new SpannableStringBuilder(
                    stringFormatter.getString(R.string.TM_Label_ToWalk, unit, time));
        }

        // Bolds the first time.length() + unit.length() + 1 characters, e.g. a 4-character time
        // and a 3-character unit bold characters 0 to 7.
        navigation.setSpan(new StyleSpan(Typeface.BOLD), 0, time.length() + unit.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return navigation;
    }

    /**
     * Both methods act only for a CAR traffic line with the label enabled, and both need a bound
     * routeMapObject; hide uses INVISIBLE so the layout height stays the same.
     */
    public void showBasedOnTrafficInfoTextView() {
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

    /**
     * The callback and RouteManager hear of the new type at once, before the recalculated time
     * arrives through onCalculated, so the callback can fire twice for one change.
     */
    private void onChangeTravelTypeClicked() {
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
     * The state is only stored here and takes effect at the next result, not at once.
     */
    public void updateSlidingPanelState(SlidingUpPanelLayout.PanelState panelState) {
        splitViewPanelState = panelState;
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

    /**
     * Told of the route after each successful calculation and right after each travel-type change.
     */
    public interface TimeToDestinationTextViewCallback {
        void onRouteUpdate(RouteMapObject routeMapObject);
    }

}
