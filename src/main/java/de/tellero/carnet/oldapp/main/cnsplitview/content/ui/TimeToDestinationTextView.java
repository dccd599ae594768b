/*
 * Shows the travel time to a route's destination and lets the user change the travel type by
 * tapping it. A route arrives through bind or a RouteUpdatedEvent on the bus and is sent to the
 * route manager, which answers through onCalculated. The view moves from a loading state to an
 * error state or a result state, and only the result state makes it clickable. Picking a different
 * travel type in the dialog starts a new calculation, notifies the optional callback and can push
 * the change back to the route manager. The two TextViews and the injected helpers are assigned by
 * the subclass, so they must be set before bind is called.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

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
import de.tellero.carnet.oldapp.main.cnevents.RouteEvents;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.SelectTravelTypeDialog;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View to show time to destination of a given destination coordinate
 */
public class TimeToDestinationTextView extends LinearLayout implements View.OnClickListener,
                                                                       CnRouteManager.GetTravelTimeCallback {

    /**
     * Set from the inflated layout by the subclass; both stay null until then, so bind must not
     * run earlier.
     */
    TextView tvTimeToDestination;

    TextView tvTravelTimeBasedOnInfo;

    /**
     * Injected by the subclass; it chooses between the demo and the normal timeout text in the
     * error state.
     */
    Demonstrator demonstrator;

    StringFormatter stringFormatter;

    private static final long MINUTES_IN_A_HOUR = 60;
    /**
     * Divisor for getTimeToDestination in setResultState: a value of 5400 gives 5400 / 60 = 90,
     * which is then formatted as minutes.
     */
    private static final long MILLIS_IN_A_MINUTE = 60;

    private RouteMapObject routeMapObject;

    private TimeToDestinationTextViewCallback callback;

    /**
     * Null until updateSlidingPanelState is called; null counts as not collapsed, so the traffic
     * label is shown.
     */
    private SlidingUpPanelLayout.PanelState splitViewPanelState;

    private CnRouteManager routeManager;

    private boolean updateRouteManager = true; //set to false to keep this view from updating the current route of the CnRouteManager

    /**
     * Gates the traffic label; it is read only when a result is shown or show/hide is called.
     */
    private boolean isBasedOnTrafficLabelEnabled = true;


    public TimeToDestinationTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        routeManager = CnRouteManager_.getInstance_(context);
    }

    public void bind(RouteMapObject routeMapObject){
        // A null route is logged and ignored, leaving the previous route and display unchanged.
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
        // Receives RouteUpdatedEvent only while attached; the matching unregister is in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unused")
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(RouteEvents.RouteUpdatedEvent event) {
        // Rebinds to the manager's current route; if the manager has none, bind logs it and keeps
        // the old route.
        bind(routeManager.getRouteObject());
    }

    private void calculateTravelTimeFor(RouteMapObject routeMapObject){
        // An invalid route shows the error state at once and sends no request.
        if (routeMapObject.isValidForRouteCalculation()) {
            setLoadingState();
            // Asynchronous; the result comes back through onCalculated, with this view as the
            // callback.
            routeManager.retrieveTimeToDestination(this, routeMapObject);
        } else {
            setErrorState();
        }
    }

    //region callback
    @Override
    public void onCalculated(RouteMapObject routeMapObject) {
        updateCalculatedValue(routeMapObject);
    }

    void updateCalculatedValue(RouteMapObject routeMapObject) {
        // Long.MIN_VALUE marks a failed calculation; the callback is notified only on success.
        if(routeMapObject.getTimeToDestination() == Long.MIN_VALUE){
            setErrorState();
        }else{
            setResultState(routeMapObject);
            if (hasCallback()){
                callback.onRouteUpdate(routeMapObject);
            }
        }
    }
    //endregion

    //region setStates
    private void setLoadingState(){
        tvTimeToDestination.setText(getContext().getString(R.string.TM_Label_Loading));
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        // With no listener, the travel type dialog cannot open before a result exists, so
        // routeMapObject is always set when onClick runs.
        setOnClickListener(null);
        tvTravelTimeBasedOnInfo.setText(null);
    }

    private void setErrorState(){
        tvTimeToDestination.setText(getContext().getString(
                demonstrator.isInDemoMode() ? R.string.Demo_Label_Timeout : R.string.TM_Label_Timeout));
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        setOnClickListener(null);
        tvTravelTimeBasedOnInfo.setText(null);
    }

    private void setResultState(RouteMapObject routeMapObject){
        CharSequence text = formatTravelTime(routeMapObject.getTimeToDestination() / MILLIS_IN_A_MINUTE,
                                       routeMapObject.getTravelType());
        tvTimeToDestination.setText(text);
        tvTimeToDestination.setTextColor(ContextCompat.getColor(getContext(), R.color.t3));
        setOnClickListener(this);

        //if the showBasedOnTrafficLabel is set, show the basedOnTraffic-label for CAR only
        if (isBasedOnTrafficLabelEnabled && showTrafficLabelForTravelType(routeMapObject.getTravelType())) {
            // The label carries the clock time at which the result was shown, not the time the
            // route was requested.
            String timeString = FormatUtils.getDateAsShortTimeString(getContext(), new Date());
            tvTravelTimeBasedOnInfo.setText(getContext().getResources()
                    .getString(R.string.TM_Text_TrafficTime, timeString));
        } else {
            //label disabled or travelType is not car, always hide the text
            tvTravelTimeBasedOnInfo.setVisibility(GONE);
            // For any type other than CAR the label is GONE; the show/hide calls below do nothing
            // for such types, so it stays gone.
            tvTravelTimeBasedOnInfo.setText(null);
        }

        //if the splitView panel state isn't collapsed, show the basedOnTraffic-label (if it is set; and it should be set for travelType==CAR)
        if(showTrafficLabelForPanelState()){
            showBasedOnTrafficInfoTextView();
        }else{
            //don't show basedOnTraffic at all
            hideBasedOnTrafficInfoTextView();
        }
    }
    //endregion

    //region onClick
    @Override
    public void onClick(View v) {
        final SelectTravelTypeDialog.Builder builder = new SelectTravelTypeDialog.Builder(getContext());
        builder.setTravelType(routeMapObject.getTravelType());
        builder.setConfirmAction(new Runnable() {
            @Override
            public void run() {
                // Confirming the same type does nothing, so no recalculation starts.
                if (builder.getTravelType() != routeMapObject.getTravelType()) {
                    routeMapObject.setTravelType(builder.getTravelType());
                    onChangeTravelTypeClicked();
                }
            }
        }).show();
    }

    private CharSequence formatTravelTime(long travelTimeinMinutes, TravelType travelType) {
        String hmString = FormatUtils.getTimeStringFromMinutes(travelTimeinMinutes);
        String durationUnitString;
        SpannableStringBuilder durationInfoString;
        // Strictly greater: 60 minutes uses Units_86 and 61 minutes uses Units_85.
        if (travelTimeinMinutes > MINUTES_IN_A_HOUR) {
            durationUnitString = getContext().getString(R.string.Overall_Units_85);
        } else {
            durationUnitString = getContext().getString(R.string.Overall_Units_86);
        }
        // CAR has its own text; every other travel type uses the on-foot text.
        if (travelType == TravelType.CAR) {
            durationInfoString = new SpannableStringBuilder(
                    stringFormatter.getString(R.string.old_travel_time_by_car, durationUnitString, hmString));
        } else {
            durationInfoString =  new SpannableStringBuilder(
                    stringFormatter.getString(R.string.old_travel_time_on_foot, durationUnitString, hmString));
        }
        // bolden the time
        durationInfoString.setSpan(new StyleSpan(Typeface.BOLD),
                                   0,
                                   hmString.length() + durationUnitString.length() + 1,
                                   Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The bold span set above covers unit length + time length + 1 characters from index 0: a
        // 3-character unit and a 5-character time string bold indices 0 through 8, and
        // SPAN_EXCLUSIVE_INCLUSIVE stretches it over text appended at its end.
        return durationInfoString;
    }
    //endregion

    //region basedOnTraffic
    public void showBasedOnTrafficInfoTextView() {
        // Reads routeMapObject, so it throws if nothing has been bound yet; it changes visibility
        // only when the label applies, meaning it is enabled and the type is CAR.
        if (isBasedOnTrafficLabelEnabled && showTrafficLabelForTravelType(routeMapObject.getTravelType())) {
            tvTravelTimeBasedOnInfo.setVisibility(VISIBLE);
        }
    }

    public void hideBasedOnTrafficInfoTextView() {
        // Same guard as in show; INVISIBLE rather than GONE keeps the label's space in the layout.
        if (isBasedOnTrafficLabelEnabled && showTrafficLabelForTravelType(routeMapObject.getTravelType())) {
            tvTravelTimeBasedOnInfo.setVisibility(INVISIBLE);
        }
    }
    //endregion

    public void setUpdateRouteManager(boolean updateRouteManager) {
        this.updateRouteManager = updateRouteManager;
    }
    private void onChangeTravelTypeClicked() {
        setLoadingState();
        calculateTravelTimeFor(routeMapObject);
        // The callback fires now with the new type, before the recalculation finishes, and fires
        // again from updateCalculatedValue when a result arrives.
        if (hasCallback()){
            callback.onRouteUpdate(routeMapObject);
        }
        // When updateRouteManager is false, the change stays local to this view and its callback.
        if(updateRouteManager){
            routeManager.updateCurrentRoute(routeMapObject);
        }
    }

    //region App Logic
    private boolean showTrafficLabelForTravelType(TravelType travelType){
        return (travelType == TravelType.CAR);
    }

    private boolean showTrafficLabelForPanelState(){
        return splitViewPanelState != SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    //endregion


    public void updateSlidingPanelState(SlidingUpPanelLayout.PanelState slidingViewPanelState) {
        // Only stores the state; visibility is not refreshed until the next result or an explicit
        // show/hide call.
        this.splitViewPanelState = slidingViewPanelState;
    }


    //region callback
    public interface TimeToDestinationTextViewCallback {

        /**
         * Called when the route object was updated, either after a travel time calculation
         * or after the user changed the travel type.
         */
        void onRouteUpdate(RouteMapObject modifiedRouteMapObject);
    }

    public void setCallback(TimeToDestinationTextViewCallback callback){
        // Passing null removes the callback; hasCallback guards every use.
        this.callback = callback;
    }

    private boolean hasCallback(){
        return callback != null;
    }
    //endregion callback

    public void setBasedOnTrafficLabelEnabled(boolean isBasedOnTrafficLabelEnabled) {
        // Takes effect on the next result; the label currently shown is not redrawn.
        this.isBasedOnTrafficLabelEnabled = isBasedOnTrafficLabelEnabled;
    }
}
