/*
 * Shows a vehicle's trip statistics: a graph of trips, buttons to step between them, and the
 * selected trip's date, distance, travel time, speed and consumption figures for its drive type.
 * Init sizes the graph once layout is known. In the non-demo, logged-in case it loads trips
 * through CarDrivingDataManager, and the results come back through mHandler messages 0, 1 and 2;
 * otherwise it renders at once from TripStatisticsManager. TripStatisticsManager holds the
 * selected index, the current trip type and the delete-in-progress flag, which every render path
 * reads. EventBus events are received only between onResume and onPause, and they re-render or
 * move the selection; setUiState chooses which of five view groups is visible.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.bo.carinfo.CarDrivingDataManager;
import de.tellero.carnet.oldapp.bo.carinfo.DBTripDataInfo;
import de.tellero.carnet.oldapp.bo.carinfo.DBTripDataManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.tripstatistics.event.DeleteTripEvent;
import de.tellero.carnet.oldapp.tripstatistics.event.SelectedTripChangedEvent;
import de.tellero.carnet.oldapp.tripstatistics.event.TripSettingsChangedEvent;
import de.tellero.carnet.oldapp.tripstatistics.event.UpdateTimeIntervalEvent;
import de.tellero.carnet.oldapp.tripstatistics.model.TripData;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;
import de.tellero.carnet.oldapp.tripstatistics.ui.GraphView;
import de.tellero.carnet.oldapp.tripstatistics.ui.ScrollViewWithMaxHeight;
import de.tellero.carnet.oldapp.tutorial.TutorialManager;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripStatisticsOverviewFragment extends BaseFragment
{

    /**
     * Chooses the view group setUiState shows; ERROR and EMPTY share one layout and differ only in
     * the text that showErrorLayout or showEmptyLayout puts into it.
     */
    private enum UIState{
        ERROR,
        EMPTY,
        HALF_EMPTY,
        FULL,
        EXPIRED;
    }

    public static final String TAG = TripStatisticsOverviewFragment.class.getSimpleName();
    /**
     * Preference key read by getTripSetIndexFromFile, which falls back to 0 when the key is absent
     * or no preference manager is set.
     */
    public static final String CARINFO_TRIPSET_INDEX = "tripSetIndex";

    /**
     * Converted to pixels in Init's layout listener and subtracted from the graph's maximum
     * height, but only while the navigation bar is visible.
     */
    private final int HEIGHT_DP_NAVIGATION_BAR = 40;
    /**
     * Also prefixed to unit strings, so the span split in updateTextWithUnit puts the space in the
     * unit's text style rather than the value's.
     */
    private final String VALUE_UNIT_SPACE = " ";

    UnitSpec unitSpec;
    TripStatisticsManager tripStatisticsManager;
    TutorialManager tutorialManager;

    ScrollViewWithMaxHeight scrollViewWithMaxHeight;
    GraphView graphView;
    ImageButton leftButton;
    TextView leftTime;
    View leftArrow;
    ImageButton rightButton;
    TextView rightTime;
    View rightArrow;
    TextView unitButton;

    View navigationBar;
    View infoBar;

    TextView distance;
    TextView time;
    TextView speed;
    TextView consumptionLabel;
    TextView consumption;
    TextView eConsumptionLabel;
    TextView eConsumption;
    TextView consumptionAuxLabel;
    TextView consumptionAux;
    TextView recuperationLabel;
    TextView recuperation;

    View dataLayout;
    View graphLayout;
    TextView dateText;

    View divider;

    LinearLayout emptyOrErrorLayout;
    LinearLayout emptyCombinationLayout;
    TextView tvEmptyOrErrorContent;
    LinearLayout expiredLayout;
    TextView tvExpiredHeader;
    TextView tvExpiredContent;
    ImageView ivExpiredImage;
    View vContainer;

    private CarDrivingDataManager drivingDataManager;
    /**
     * Lets changeValuesForTrip skip re-rendering an unchanged trip; it is reset to null whenever
     * the next render must not be skipped.
     */
    private TripData currentTripData;
    private SharedPreferenceManager sharedPreferenceManager;

    /**
     * Filled only by readLocalTripData and null until that runs.
     */
    private List<TripData> tripDataList;


	void Init() {

		// The container's height is only known after a layout pass, so sizing waits for one; the
		// listener removes itself, so later layouts do not resize the graph again.
		vContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Example: measured 1000 px with 20 px padding top and bottom gives 960, so
                // maxGraphHeight is 480; a 40 dp bar at density 2 is 80 px, leaving a scroll
                // maximum of 400, or 480 when the bar is GONE.
                int fullHeight = vContainer.getMeasuredHeight() - vContainer.getPaddingTop() - vContainer.getPaddingBottom();
                int maxGraphHeight = fullHeight / 2;
                int navBarHeightInPixel = (int) LayoutUtils.convertDPToPixel(getContext(),HEIGHT_DP_NAVIGATION_BAR);

                if(navigationBar.getVisibility() == View.GONE){
                    navBarHeightInPixel = 0;
                }

                scrollViewWithMaxHeight.setMaxHeight(maxGraphHeight - navBarHeightInPixel);

                // The placeholder shown in HALF_EMPTY takes the whole half height with no bar
                // deduction, because that state hides the navigation bar.
                emptyCombinationLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxGraphHeight));

                vContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Cleared so the first changeValuesForTrip call does not match a stale trip and skip
        // rendering.
        currentTripData = null;

        // Load old trip data when not in demo mode and logged in
        boolean isFleetMode = !ModApp.getInstance().getDemo();
        if (isFleetMode && AppUserManager.getInstance().isLogin()) {
            // The UI is not drawn here; it is drawn when mHandler receives message 2 at the end of
            // the load chain.
            loadOldTripData();
        } else {
            // The demo or logged-out path renders straight away from the manager's data and then
            // sizes the divider.
            updateUI();
            startMeasureDividerHeight();
        }
    }

    /**
     * Sets up the shared CarDrivingDataManager on first use only, then each call restarts the
     * chain at trip set 0, with results arriving in mHandler.
     */
    private void loadOldTripData() {
        if (drivingDataManager == null) {
            drivingDataManager = CarDrivingDataManager.getInstance();
            drivingDataManager.setContext(getContext());
            drivingDataManager.setSharedPreferenceManager(sharedPreferenceManager);
        }
        drivingDataManager.initTripData(0, mHandler);
    }

    /**
     * Drives the remote load in sequence: message 0 carries trip set 0, message 1 carries set 1,
     * and message 2 triggers the redraw. Other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    List<NIGetLastTripReportData> dataList = (List<NIGetLastTripReportData>) msg.obj;
                    // Set 1 is requested before set 0 is handed over, so the second fetch starts
                    // while the manager processes the first.
                    drivingDataManager.initTripData(1, mHandler);
                    tripStatisticsManager.loadOldTripData(dataList, 0, mHandler);
                }
                break;

                case 1: {
                    List<NIGetLastTripReportData> dataList = (List<NIGetLastTripReportData>) msg.obj;
                    // The last set; no further request follows, and the manager receives mHandler
                    // again for the later message.
                    tripStatisticsManager.loadOldTripData(dataList, 1, mHandler);
                }
                break;

                case 2: {
                    // Clears the flag that onEvent(DeleteTripEvent) sets, so updateToolbar drops
                    // the progress indicator and showFullLayout re-enables long press before the
                    // redraw.
                    tripStatisticsManager.setIsSingleDeleteActionRunning(false);
                    updOldDUI();
                    startMeasureDividerHeight();
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Makes the divider as tall as dataLayout once dataLayout has been measured after the next
     * layout pass; each render path calls this after it changes visibility.
     */
    private void startMeasureDividerHeight() {
        dataLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int dataLayoutHeight = dataLayout.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)divider.getLayoutParams();
                params.height = dataLayoutHeight;
                divider.setLayoutParams(params);
                dataLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume also delivers a pending sticky TripSettingsChangedEvent that was
        // posted while the fragment was paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, so no event handler touches views while the fragment
        // is paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();
        toolbarEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        toolbarEvent.showTitle(getActivity().getString(R.string.RTS_TopBar_Title));

        if (tripStatisticsManager.isSingleDeleteActionRunning()) {
            toolbarEvent.showProgress();
        }

        EventBus.getDefault().post(toolbarEvent);
	}

    /**
     * Checks in order: flight or garage mode leaves for the main menu; a deactivated service shows
     * the expired layout; then data is loaded and checked for validity, for emptiness and for
     * trips of the current type. The labels at the end are set only on the full and empty paths,
     * because the other paths return early.
     */
    private void updateUI() {
        boolean isVehicleInFlightOrGarageMode = isVehicleInFlightOrGarageMode();

        if (isVehicleInFlightOrGarageMode) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }
        updateToolbar();

        //Check if the service is deactivated
        if (tripStatisticsManager.isDeactivated()) {
            showExpiredLayout();
            return;
        }
        // Loading comes after the deactivation check, so an expired service shows its layout
        // without loading anything.
        tripStatisticsManager.loadTripData();
        if (tripStatisticsManager.isInvalid()) {
            //show error message
            showErrorLayout();
            return;
        }
        if (!tripStatisticsManager.isEmpty()) {
            List<TripData> tripDataList = tripStatisticsManager.getTripsForCurrentType();
            if (tripDataList.isEmpty()) {
                // Nulled so that a later full render is not skipped by the equality check in
                // changeValuesForTrip.
                currentTripData = null;
                showHalfLayout();
                updateUnitButton();
                return;
            }
            int currentIndex = tripStatisticsManager.getLastSelectedTripIndex();
            // Example: a stored index of 7 or -1 with 5 trips is replaced by 4, the last trip; the
            // value returned by the setter is the one rendered.
            if (currentIndex < 0 || currentIndex >= tripDataList.size()) {
                currentIndex = tripStatisticsManager.setLastSelectedTripIndex(tripDataList.size() - 1);
            }
            showFullLayout();
            updateUnitButton();
            changeValuesForTrip(currentIndex, tripDataList);
        } else {
            //show empty message
            showEmptyLayout();
        }

        consumptionLabel.setText(TripStatisticUtil.getFuelConsumptionLabel(unitSpec));
        eConsumptionLabel.setText(TripStatisticUtil.getEConsumptionLabel(unitSpec));
    }

    /**
     * Repeats updateUI's data branch without the flight-mode, deactivation, load and validity
     * checks; it runs after the remote chain has already filled the manager.
     */
    private void updOldDUI() {
        updateToolbar();
        if(!tripStatisticsManager.isEmpty()){
            List<TripData> dataChunkList = tripStatisticsManager.getTripsForCurrentType();
            if(!dataChunkList.isEmpty()) {
                int currentIndex = tripStatisticsManager.getLastSelectedTripIndex();
                if (currentIndex < 0 || currentIndex >= dataChunkList.size()) {
                    currentIndex = tripStatisticsManager.setLastSelectedTripIndex(dataChunkList.size() - 1);
                }
                showFullLayout();
                updateUnitButton();
                changeValuesForTrip(currentIndex, dataChunkList);
            } else {
                currentTripData = null;
                showHalfLayout();
                updateUnitButton();
                return;
            }
        }
        else{
            showEmptyLayout();
        }
        consumptionLabel.setText(TripStatisticUtil.getFuelConsumptionLabel(unitSpec));
        eConsumptionLabel.setText(TripStatisticUtil.getEConsumptionLabel(unitSpec));
    }

    public List<TripData> getTripDataList(){
        return tripDataList;
    }

    /**
     * Reads the rows for the current account and stored trip set, then converts each one; the list
     * is replaced even when no rows come back, so it ends up empty rather than null.
     */
    private void readLocalTripData(){
        String accountId= AppUserManager.getInstance().getCurrAccountId();

        List<DBTripDataInfo> values= DBTripDataManager.getInstance().readDBTripDataList(accountId, getTripSetIndexFromFile());
        this.tripDataList=new ArrayList<TripData>();
        if(values!=null && !values.isEmpty()){
            int lenth=values.size();
            for(int i=0;i<lenth;i++){
                DBTripDataInfo data=values.get(i);
                this.tripDataList.add(converDBToCarTripData(data));
            }
        }
    }

    public int getTripSetIndexFromFile() {
        int tripSetIndex = 0;

        SharedPreferenceManager sharedPreferenceManager = this.sharedPreferenceManager;

        if (sharedPreferenceManager != null) {
            tripSetIndex = sharedPreferenceManager.getInt(CARINFO_TRIPSET_INDEX, 0);
        }

        return tripSetIndex;
    }

    /**
     * Returns null for null input. The (int) casts narrow the source values, so any fractional
     * part is dropped. The stored consumptions are tenths, as the gateway sends them.
     */
    public TripData converDBToCarTripData(DBTripDataInfo data){
        TripData tripData = null;
        if(data != null){
            tripData = new TripData();
            tripData.setTimestamp(data.getDateTime());
            tripData.setStartMileage((int)data.getStartMieage());
            tripData.setOverallMileage((int)data.getEndMieage());
            tripData.setRangeGainDistance((int)data.getDistance());
            tripData.setAverageSpeed((int)data.getAverageSpeed());
            tripData.setTraveltime((int)data.getTravelTime());
            tripData.setAverageFuelConsumption((int) data.getAvgFelConsumption());
            tripData.setAverageElectricEngineConsumption((int) data.getAvgElecengncnsmptn());
            tripData.setAverageAuxConsumerConsumption((int)data.getAuxconsumercnsmptn());
        }

        return tripData;
    }

    /**
     * Navigation buttons are refreshed on every call, but values are rendered only when the trip
     * differs by equals from the one shown. tripIndex must be inside the list, or get throws. The
     * consumption fields filled per type match the rows setConsumptionVisibilityState makes
     * visible; any other type leaves them as they were.
     */
    private void changeValuesForTrip(int tripIndex, List<TripData> tripDataList ){
        updateNavigationButtons(tripIndex, tripDataList.size());
        TripData tripData = tripDataList.get(tripIndex);
        // Example: reselecting the trip already shown only updates the buttons.
        if (!tripData.equals(currentTripData)) {
            currentTripData = tripData;
            setCommonValues();

            TripStatisticType tripType = tripStatisticsManager.getTripStatisticType();
            String fuelConsumptionUnit = VALUE_UNIT_SPACE + unitSpec.consumptionFuelUnit();
            String evUnit = VALUE_UNIT_SPACE + unitSpec.consumptionEvUnit();
            switch (tripType) {
                case HYBRID:
                    updateConsumptionValue(currentTripData.getAverageFuelConsumption(), consumption, fuelConsumptionUnit, false);
                    updateConsumptionValue(currentTripData.getAverageElectricEngineConsumption(), eConsumption, evUnit, true);
                    break;
                // The reduced electric type puts the electric engine value into the main
                // consumption field, with the EV unit.
                case ELECTRIC_REDUCED:
                    updateConsumptionValue(currentTripData.getAverageElectricEngineConsumption(), consumption, evUnit, true);
                    break;
                case ELECTRIC_COMPLETE:
                    updateConsumptionValue(currentTripData.getAverageElectricOverAllConsumption(), consumption, evUnit, true);
                    updateConsumptionValue(currentTripData.getAverageAuxConsumerConsumption(), consumptionAux, evUnit, true);
                    updateConsumptionValue(currentTripData.getAverageRecuperation(), recuperation, evUnit, true);
                    break;
                case COMBUSTION:
                    updateConsumptionValue(currentTripData.getAverageFuelConsumption(), consumption, fuelConsumptionUnit, false);
                    break;
            }
        }
    }

    /**
     * A value of exactly 0 means no value and shows the no-value placeholder with the default
     * unit. Any other value is converted by unitSpec into a value and unit pair for the user's
     * units. Float.compare ranks -0.0f below 0.0f and NaN above it, so both of those are formatted
     * as values.
     */
    private void updateConsumptionValue(float value, TextView consumptionView, String unit, boolean isEv){
        if (Float.compare(value, 0.0f) != 0) {
            Pair<String, String> valueWithUnit;
            if(isEv){
                valueWithUnit = unitSpec.consumptionEvUnitValuePair(value);
            }
            else{
                valueWithUnit = unitSpec.consumptionFuelUnitValuePair(value);
            }
            updateTextWithUnit(valueWithUnit.first, VALUE_UNIT_SPACE + valueWithUnit.second, consumptionView);
        }
        else {
            String noValueString = unitSpec.getNoValueStringWithDecimalSeperator();
            updateTextWithUnit(noValueString, unit, consumptionView);
        }
    }

	/**
	 * The text comes from the trip period (cyclic, long-term, or short-term for any other type),
	 * and the start icon comes from the graph unit and statistic type.
	 */
	private void updateUnitButton() {
        TripType tripType = tripStatisticsManager.getCurrentTripType();
		switch (tripType) {
            case CYCLIC:
                unitButton.setText(R.string.RTS_Label_CyclicTerm_Short);
                break;
            case LONG_TERM:
                unitButton.setText(R.string.RTS_Label_LongTerm_Short);
                break;
            default:
                unitButton.setText(R.string.RTS_Label_ShortTerm_Short);
        }

        GraphUnit unit = tripStatisticsManager.getCurrentUnit();
        TripStatisticType type = tripStatisticsManager.getTripStatisticType();
        unitButton.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableResIdForGraph(unit, type), 0, 0, 0);
    }

    /**
     * Formats epoch milliseconds with the device's locale date format; it is called on selection
     * and time-interval events, not by the render paths.
     */
    private void updateStartEndDate(long start, long end){
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getContext());

        String startDate = dateFormat.format(start);
        String endDate = dateFormat.format(end);
        leftTime.setText(startDate);
        rightTime.setText(endDate);
    }

    /**
     * Needs currentTripData to be non-null. A zero or negative timestamp, distance, time or speed
     * shows formatNumber(0) with the default unit.
     */
    private void setCommonValues() {
        String emptyValue = unitSpec.formatNumber(0);
        String unitTime = VALUE_UNIT_SPACE + getString(R.string.Overall_Units_85);
        String unitDistance = VALUE_UNIT_SPACE + unitSpec.distanceMetricsUnitString();
        String unitSpeed = VALUE_UNIT_SPACE + unitSpec.speedMetricsUnitString();

        long timestamp = currentTripData.getTimestamp();
        if (timestamp > 0) {
            Pair<String, String> datePair = unitSpec.getDateTimePair(timestamp);
            dateText.setText(String.format("%s, %s", datePair.first, datePair.second));
        } else {
            dateText.setText(emptyValue);
        }

        int totalDistance = currentTripData.getMileage();
        if (totalDistance > 0) {
            Pair<String, String> valueWithUnit = unitSpec.distanceUnitValuePair(totalDistance);
            updateTextWithUnit(valueWithUnit.first, VALUE_UNIT_SPACE + valueWithUnit.second, distance);
        } else {
            updateTextWithUnit(emptyValue, unitDistance, distance);
        }

        // Travel time is in minutes: under 60 it is shown as a plain number with the Units_86
        // string, otherwise as h:mm with Units_85.
        int travelTime = currentTripData.getTraveltime();
        if (travelTime > 0) {
            if (travelTime < 60) {
                unitTime = VALUE_UNIT_SPACE + getString(R.string.Overall_Units_86);
                updateTextWithUnit(String.format("%d", travelTime), unitTime, time);
            } else {
                long hours = TimeUnit.MINUTES.toHours(travelTime);
                // Example: 135 minutes gives 2 hours and 135 - 120 = 15, shown as "2:15"; 45
                // minutes shows "45".
                long minutes = TimeUnit.MINUTES.toMinutes(travelTime) - 60 * hours;
                updateTextWithUnit(String.format("%d:%02d", hours, minutes), unitTime, time);
            }
        } else {
            updateTextWithUnit(emptyValue, unitTime, time);
        }

        int averageSpeed = currentTripData.getAverageSpeed();
        if (averageSpeed > 0) {
            Pair<String, String> valueWithUnit = unitSpec.speedUnitValuePair(averageSpeed);
            updateTextWithUnit(valueWithUnit.first, VALUE_UNIT_SPACE + valueWithUnit.second, speed);
        } else {
            updateTextWithUnit(emptyValue, unitSpeed, speed);
        }
    }

    private void updateNavigationButtons(int index, int size) {

        // Checked first because with one trip index 0 is also the last index, and both buttons
        // must be off.
        if(size == 1){
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
        }else if (index == 0) {//first set: left button is disabled and right button is enabled
            leftButton.setEnabled(false);
            rightButton.setEnabled(true);
        }else if (index == (size - 1)) {//last set: left button is enabled and right button is disabled
            leftButton.setEnabled(true);
            rightButton.setEnabled(false);
        }else {//both buttons are enabled, if there are more than two sets
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
        }
    }

    /**
     * CONSUMPTION uses the EV icon for the two electric types and the fuel icon otherwise; any
     * unit not listed gets the time icon.
     */
    private int getDrawableResIdForGraph(GraphUnit unit, TripStatisticType tripType) {
        int imageResId;
        switch (unit) {
            case DISTANCE:
                imageResId = R.drawable.a_icn_distance_small;
                break;

            case E_CONSUMPTION:
                imageResId = R.drawable.a_icn_ev_consumt_small;
                break;

            case CONSUMPTION:
                if (tripType == TripStatisticType.ELECTRIC_REDUCED || tripType == TripStatisticType.ELECTRIC_COMPLETE) {
                    imageResId = R.drawable.a_icn_ev_consumt_small;
                }
                else {
                    imageResId = R.drawable.a_icn_fuel_consumt_small;
                }
                break;

            default:
                imageResId = R.drawable.a_icn_time_small;
        }

        return imageResId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForService(Service.REMOTE_TRIP_STATISTICS) || event.isMetaDataChanged()) {
            updateUI();
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(TripSettingsChangedEvent event) {
        // Removing the sticky event makes it act once, so it is not redelivered at the next
        // registration in onResume.
        EventBus.getDefault().removeStickyEvent(event);
        if (ModApp.getInstance().getDemo()) {
            updateUI();
        } else {
            loadOldTripData();
        }
    }

    @Subscribe
    public void onEvent(SelectedTripChangedEvent event) {
        List<TripData> tripDataList = tripStatisticsManager.getTripsForCurrentType();
        tripStatisticsManager.setLastSelectedTripIndex(event.getTripIndex());
        changeValuesForTrip(event.getTripIndex(), tripDataList);
        updateStartEndDate(event.getStartTime(), event.getEndTime());
    }

    @Subscribe
    public void onEvent(UpdateTimeIntervalEvent event) {
        updateStartEndDate(event.getStartTime(), event.getEndTime());
    }

    @Subscribe
    public void onEvent(DeleteTripEvent event) {
        List<TripData> tripDataList = tripStatisticsManager.getTripsForCurrentType();

        // Indices past the end are ignored.
        if (event.index < tripDataList.size()) {
            tripStatisticsManager.setIsSingleDeleteActionRunning(true);

            int lastSelectedIndex = tripStatisticsManager.getLastSelectedTripIndex();
            // Keeps the same trip selected: with trip 3 selected, deleting trip 1 moves the
            // selection to 2. Deleting the selected trip or a later one keeps the index.
            if (event.index < lastSelectedIndex) {
                tripStatisticsManager.setLastSelectedTripIndex(lastSelectedIndex - 1);
            }

            // Long press stays off until showFullLayout runs again with the delete flag cleared.
            graphView.setIsLongPress(false);
            updateToolbar();

            boolean isDemoMode = ModApp.getInstance().getDemo();
            if (isDemoMode) {
                tripStatisticsManager.deleteTrip(tripDataList.get(event.index));
            } else {
                tripStatisticsManager.setIsSingleDeleteActionRunning(true);
                // Uses the manager set up by loadOldTripData; the redraw follows when mHandler
                // receives message 2.
                drivingDataManager.deleteTripInfo(tripDataList.get(event.index).getTripID(), mHandler, tripStatisticsManager.getCurrentTripType());
            }
        }

    }

    /**
     * The graph is asked to select whatever index the setter returns; updateNavigationButtons
     * disables this button at index 0.
     */
    void leftButtonClicked() {
        int tripIndex = tripStatisticsManager.setLastSelectedTripIndex(tripStatisticsManager.getLastSelectedTripIndex() - 1);
        graphView.selectTripWithIndex(tripIndex, true);
    }
    void rightButtonClicked() {
        int tripIndex = tripStatisticsManager.setLastSelectedTripIndex(tripStatisticsManager.getLastSelectedTripIndex() + 1);
        graphView.selectTripWithIndex(tripIndex, true);
    }

    void unitButtonClicked() {
        // The parent must be a TripStatisticMainFragment, or the cast throws.
        parentFragment().showFragment(1);
    }

    private TripStatisticMainFragment parentFragment() {
        return (TripStatisticMainFragment) getParentFragment();
    }

    /**
     * Two spans split at valueString.length(): for "12.5" + " km" the value style covers 0 to 4
     * and the unit style covers 4 to 7, including the space.
     */
    private void updateTextWithUnit(String valueString, String unitString, TextView view) {
        SpannableString unitValueWithDifferentFormat = new SpannableString(valueString + unitString);
        //value part
        unitValueWithDifferentFormat.setSpan(new TextAppearanceSpan(getContext(),
                        R.style.typo_01_t1), 0,
                valueString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        unitValueWithDifferentFormat.setSpan(new TextAppearanceSpan(getContext(),
                        R.style.typo_05_t1), valueString.length(),
                unitValueWithDifferentFormat.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(unitValueWithDifferentFormat);
    }

    /**
     * ERROR, EMPTY and EXPIRED leave dataLayout, emptyCombinationLayout and the consumption rows
     * untouched. FULL also sets the consumption rows for the current statistic type.
     */
    private void setUiState(UIState uiState) {
        switch (uiState) {
            case ERROR:
            case EMPTY:
                emptyOrErrorLayout.setVisibility(View.VISIBLE);
                graphLayout.setVisibility(View.GONE);
                graphView.setVisibility(View.GONE);
                scrollViewWithMaxHeight.setVisibility(View.GONE);

                navigationBar.setVisibility(View.GONE);
                infoBar.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.GONE);
                break;
            case EXPIRED:
                emptyOrErrorLayout.setVisibility(View.GONE);
                graphLayout.setVisibility(View.GONE);
                graphView.setVisibility(View.GONE);
                scrollViewWithMaxHeight.setVisibility(View.GONE);

                navigationBar.setVisibility(View.GONE);
                infoBar.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.VISIBLE);
                break;
            case HALF_EMPTY:
                emptyOrErrorLayout.setVisibility(View.GONE);
                graphLayout.setVisibility(View.VISIBLE);
                graphView.setVisibility(View.VISIBLE);
                scrollViewWithMaxHeight.setVisibility(View.VISIBLE);

                navigationBar.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
                emptyCombinationLayout.setVisibility(View.VISIBLE);
                infoBar.setVisibility(View.VISIBLE);
                expiredLayout.setVisibility(View.GONE);
                setTimesVisibility(View.GONE);
                break;
            case FULL:
                emptyOrErrorLayout.setVisibility(View.GONE);
                graphLayout.setVisibility(View.VISIBLE);
                graphView.setVisibility(View.VISIBLE);
                scrollViewWithMaxHeight.setVisibility(View.VISIBLE);

                navigationBar.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.VISIBLE);
                infoBar.setVisibility(View.VISIBLE);
                emptyCombinationLayout.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.GONE);
                setTimesVisibility(View.VISIBLE);
                TripStatisticType type = tripStatisticsManager.getTripStatisticType();
                setConsumptionVisibilityState(type);
            break;
        }
    }

    /**
     * ELECTRIC_COMPLETE hides the separate electric row because changeValuesForTrip puts its
     * overall electric value in the main consumption field; any type not listed hides all four
     * rows.
     */
    private void setConsumptionVisibilityState(TripStatisticType type) {

        switch (type) {
            case COMBUSTION:
            case ELECTRIC_REDUCED:
                setRecuperationVisibility(View.GONE);
                setEConsumptionVisibility(View.GONE);
                setConsumptionAuxVisibility(View.GONE);
                setConsumptionVisibility(View.VISIBLE);
                break;
            case ELECTRIC_COMPLETE:
                setEConsumptionVisibility(View.GONE);
                setConsumptionVisibility(View.VISIBLE);
                setConsumptionAuxVisibility(View.VISIBLE);
                setRecuperationVisibility(View.VISIBLE);
                break;
            case HYBRID:
                setConsumptionAuxVisibility(View.GONE);
                setRecuperationVisibility(View.GONE);
                setEConsumptionVisibility(View.VISIBLE);
                setConsumptionVisibility(View.VISIBLE);
                break;
            default:
                setConsumptionVisibility(View.GONE);
                setRecuperationVisibility(View.GONE);
                setEConsumptionVisibility(View.GONE);
                setConsumptionAuxVisibility(View.GONE);
                break;
        }
    }

    private void showExpiredLayout(){
        // The reason pair supplies the header (first) and the body text (second).
        Pair<String, String> textLongPair = tripStatisticsManager.getDeactivatedReasonLong();
        setUiState(UIState.EXPIRED);

        tvExpiredHeader.setText(textLongPair.first);
        tvExpiredContent.setText(textLongPair.second);
        ivExpiredImage.setImageResource(R.drawable.a_icn_empty_state_rts);
    }

    private void showEmptyLayout() {
        setUiState(UIState.EMPTY);
        // The text is parsed as HTML, and LinkMovementMethod makes any links in it respond to
        // taps.
        tvEmptyOrErrorContent.setText(Html.fromHtml(getString(R.string.RTS_EmptyState_Text1)));
        tvEmptyOrErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showErrorLayout() {
        setUiState(UIState.ERROR);
        tvEmptyOrErrorContent.setText(Html.fromHtml(getString(R.string.RTS_EmptyState_Text2)));
        tvEmptyOrErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showFullLayout() {
        setUiState(UIState.FULL);

        // Long press is allowed only while no single delete is in progress.
        graphView.setIsLongPress(!tripStatisticsManager.isSingleDeleteActionRunning());
        graphView.showDataWithEmptyOrFullState(false, tripStatisticsManager.getCurrentUnit(), tripStatisticsManager.getTripStatisticType(), tripStatisticsManager.getTripsForCurrentType(), tripStatisticsManager.getLastSelectedTripIndex());
    }

    private void showHalfLayout() {
        setUiState(UIState.HALF_EMPTY);
        // Draws the manager's placeholder data in the empty graph state, with a fixed selection
        // index of 2.
        graphView.showDataWithEmptyOrFullState(true, tripStatisticsManager.getCurrentUnit(), tripStatisticsManager.getTripStatisticType(), tripStatisticsManager.getEmptyData(), 2);
    }

    /**
     * These helpers always toggle a value together with its label, so the two never show apart.
     */
    private void setConsumptionVisibility(int visibility) {
        consumption.setVisibility(visibility);
        consumptionLabel.setVisibility(visibility);
    }

    private void setEConsumptionVisibility(int visibility) {
        eConsumption.setVisibility(visibility);
        eConsumptionLabel.setVisibility(visibility);
    }

    private void setConsumptionAuxVisibility(int visibility) {
        consumptionAux.setVisibility(visibility);
        consumptionAuxLabel.setVisibility(visibility);
    }

    private void setRecuperationVisibility(int visibility) {
        recuperation.setVisibility(visibility);
        recuperationLabel.setVisibility(visibility);
    }

    private void setTimesVisibility(int visibility) {
        leftTime.setVisibility(visibility);
        leftArrow.setVisibility(visibility);
        rightTime.setVisibility(visibility);
        rightArrow.setVisibility(visibility);
    }

}
