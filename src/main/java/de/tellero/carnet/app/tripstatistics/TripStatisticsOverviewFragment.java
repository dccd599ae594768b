/*
 * Shows the trip statistics overview: a graph of recorded trips above a panel with the selected
 * trip's date, distance, travel time, speed and consumption values. updateUI reads the state of
 * the TripStatisticsManager and picks one of the layouts in UIState through setUiState, then fills
 * the panel through changeValuesForTrip and setCommonValues. While the fragment is resumed,
 * EventBus events trigger a full refresh, a new selection, a new date range or a single delete.
 * The field currentTripData holds the trip now on screen, so the panel is rewritten only when the
 * selection points to a different trip. Init must run after the views exist, because its one-shot
 * layout listeners size the graph and data halves from measured heights.
 */
package de.tellero.carnet.app.tripstatistics;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.tripstatistics.event.DeleteTripEvent;
import de.tellero.carnet.app.tripstatistics.event.SelectedTripChangedEvent;
import de.tellero.carnet.app.tripstatistics.event.TripSettingsChangedEvent;
import de.tellero.carnet.app.tripstatistics.event.UpdateTimeIntervalEvent;
import de.tellero.carnet.app.tripstatistics.model.TripData;
import de.tellero.carnet.app.tripstatistics.model.TripType;
import de.tellero.carnet.app.tripstatistics.ui.GraphView;
import de.tellero.carnet.app.tripstatistics.ui.ScrollViewWithMaxHeight;
import de.tellero.carnet.app.tutorial.TutorialManager;
import de.tellero.carnet.app.utils.LayoutUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripStatisticsOverviewFragment extends BaseFragment {

    public static final String TAG = TripStatisticsOverviewFragment.class.getSimpleName();
    /**
     * Height in dp of the navigation bar, taken off the data area's maximum height only while the
     * bar is visible.
     */
    private final int HEIGHT_DP_NAVIGATION_BAR = 40;
    /**
     * Separator put in front of every unit string, so each unit passed to updateTextWithUnit
     * already starts with this space.
     */
    private final String VALUE_UNIT_SPACE = " ";
	View navigationBar;

	UnitSpec unitSpec;
	/**
	 * Year-first pattern used when isZh is true; any other language gets the day-first pattern
	 * below.
	 */
	private static String CN_DATE_FORMAT = "yyyy/MM/dd";
	private static String EN_DATE_FORMAT = "dd/MM/yyyy";

	View vContainer;

	View dataLayout;

	View divider;

	TextView dateText;

	TextView distance;

	TextView speed;

	TextView time;

	TextView consumption;

	TextView consumptionLabel;

	TextView eConsumption;

	TextView eConsumptionLabel;

	TextView consumptionAux;

	TextView consumptionAuxLabel;

	TextView recuperation;

	TextView recuperationLabel;

    LinearLayout emptyCombinationLayout;

    LinearLayout emptyOrErrorLayout;

    LinearLayout expiredLayout;

    ImageView ivExpiredImage;

    TextView tvExpiredHeader;

    TextView tvExpiredContent;

    TextView tvEmptyOrErrorContent;

    ImageButton leftButton;

    ImageButton rightButton;

    TextView leftTime;

    TextView rightTime;

    View infoBar;

    View leftArrow;

    View rightArrow;

    GraphView graphView;

    View graphLayout;

    ScrollViewWithMaxHeight scrollViewWithMaxHeight;

    TextView unitButton;

	TutorialManager tutorialManager;

	TripStatisticsManager tripStatisticsManager;

	/**
	 * Trip whose values the panel now shows, or null to force the next changeValuesForTrip call to
	 * rewrite everything.
	 */
	private TripData currentTripData;

	void Init() {

		// Registered before updateUI runs, so by the first layout pass setUiState has already set
		// the navigation bar's visibility that this listener reads. The listener removes itself,
		// so the sizing happens once per Init.
		vContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
			    // the graph area and the data area each take half of the available height
			    int totalHeight = vContainer.getMeasuredHeight() - vContainer.getPaddingTop() - vContainer.getPaddingBottom();
                // Example: a measured height of 1000 px with 20 px top and bottom padding gives
                // 960. A 40 dp bar at density 2 is 80 px, so the scroll view's maximum becomes 480
                // − 80 = 400 and the empty-combination layout gets 480. A bar that is GONE takes
                // nothing off.
                int height = (int) LayoutUtils.convertDPToPixel(getContext(), HEIGHT_DP_NAVIGATION_BAR);
                if(navigationBar.getVisibility() == View.GONE){
                    height = 0;
                }

                scrollViewWithMaxHeight.setMaxHeight(totalHeight / 2 - height);
                emptyCombinationLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight / 2));
                vContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// Clearing the cached trip makes sure the first changeValuesForTrip call fills the panel
		// even if the same trip is selected again.
		currentTripData = null;
		updateUI();

		startMeasureDividerHeight();
	}

	private void startMeasureDividerHeight() {

		// The divider is stretched to the data layout's height as measured in the next layout
		// pass; the listener then removes itself, so later changes in height do not resize the
		// divider.
		dataLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = dataLayout.getMeasuredHeight();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
				params.height = height;
				divider.setLayoutParams(params);
				dataLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Events are received only between onResume and onPause. A sticky TripSettingsChangedEvent
		// posted while paused is delivered as soon as this registration happens.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();
		configureToolbarElementsEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
		configureToolbarElementsEvent.showTitle(getString(R.string.RTS_TopBar_Title));
		// While a single-trip delete is running, the toolbar also shows progress;
		// onEvent(DeleteTripEvent) sets the flag before calling this method so the indicator
		// appears at once.
		if(tripStatisticsManager.isSingleDeleteActionRunning()) {
			configureToolbarElementsEvent.showProgress();
		}

		EventBus.getDefault().post(configureToolbarElementsEvent);
	}

	void unitButtonClicked() {
		// Hands control to the parent TripStatisticMainFragment, which must be the parent for the
		// cast in parentFragment to succeed.
		parentFragment().showFragment(1);
	}

	private TripStatisticMainFragment parentFragment() {
		return (TripStatisticMainFragment) getParentFragment();
	}

	void leftButtonClicked() {
		//Scroll left
		int currentTripIndex = tripStatisticsManager.setLastSelectedTripIndex(tripStatisticsManager.getLastSelectedTripIndex() - 1);
		graphView.selectTripWithIndex(currentTripIndex, true);
	}

	void rightButtonClicked() {
		//Scroll right
		int currentTripIndex = tripStatisticsManager.setLastSelectedTripIndex(tripStatisticsManager.getLastSelectedTripIndex() + 1);
		graphView.selectTripWithIndex(currentTripIndex, true);
	}

	private void updateUI() {

		// In flight or garage mode nothing here is shown; the app is sent back to the main menu
		// and no trip data is loaded.
		if(isVehicleInFlightOrGarageMode()){
			EventBus.getDefault().post(new Main.ShowMainMenuEvent());
			return;
		}

		updateToolbar();
		// A deactivated service shows the expired layout and skips loading, so the invalid and
		// empty checks below never run in that case.
		if (tripStatisticsManager.isDeactivated()) {
			showExpiredLayout();
			return;
		} else {
			tripStatisticsManager.loadTripData();
		}

		if (tripStatisticsManager.isInvalid()) {
			showErrorLayout();
			return;
		}

		if (!tripStatisticsManager.isEmpty()) {
			List<TripData> tripDataList = tripStatisticsManager.getTripsForCurrentType();
			// There is stored data, but none for the current trip type: the graph shows
			// placeholder data in the half layout and the cached trip is cleared, so a later
			// selection rewrites the panel.
			if (tripDataList.isEmpty()) {
                currentTripData = null;
				showHalfLayout();
                updateUnitButton();
				return;
			}
			tripStatisticsManager.getLastSelectedTripIndex();
			// Selection is reset to the last trip in the list on every refresh, and the manager's
			// returned index is used from here on.
			int currentTripIndex = tripStatisticsManager.setLastSelectedTripIndex(tripDataList.size() - 1);

			showFullLayout();

			updateUnitButton();
			changeValuesForTrip(currentTripIndex, tripDataList);

		} else {
			showEmptyLayout();
		}

		// Labels are refreshed from the current unit settings on every path that reaches this
		// point, the empty-layout path included.
		consumptionLabel.setText(TripStatisticUtil.getFuelConsumptionLabel(unitSpec));
        eConsumptionLabel.setText(TripStatisticUtil.getEConsumptionLabel(unitSpec));

        // Also reached after the empty layout, so each refresh that gets here ends by stepping the
        // selection one index right through the manager and the graph.
        rightButtonClicked();
	}

	private void changeValuesForTrip(int index, List<TripData> data) {
        // Button states are updated on every call, even when the trip is unchanged. data.get needs
        // an index inside the list, so callers must pass one within 0..size−1.
        updateNavigationButtons(index, data.size());
        TripData tripData = data.get(index);
		// TripData.equals decides whether anything is rewritten. An equal trip keeps the values
		// already on screen, which is why currentTripData is set to null wherever a redraw must be
		// forced.
		if (!tripData.equals(currentTripData)) {
            currentTripData = tripData;
            setCommonValues();
            TripStatisticType tripStatisticType = this.tripStatisticsManager.getTripStatisticType();

            String consumptionFuelUnit = VALUE_UNIT_SPACE + this.unitSpec.consumptionFuelUnit();
            String consumptionEvUnit = VALUE_UNIT_SPACE  +this.unitSpec.consumptionEvUnit();

            // The views filled here match the ones setConsumptionVisibilityState makes visible:
            // one consumption view for combustion and reduced electric, three for complete
            // electric, and fuel plus electric for hybrid. Any other type leaves the consumption
            // views as they were.
            switch (tripStatisticType) {
                case COMBUSTION:
                    updateConsumptionValue(this.currentTripData.getAverageFuelConsumption(), consumption,
                            consumptionFuelUnit, false);
                    break;
                case ELECTRIC_REDUCED:
                    updateConsumptionValue(this.currentTripData.getAverageElectricEngineConsumption(), consumption,
                            consumptionEvUnit, true);
                    break;
                case ELECTRIC_COMPLETE:
                    updateConsumptionValue(this.currentTripData.getAverageElectricOverAllConsumption(), consumption,
                            consumptionEvUnit, true);
                    updateConsumptionValue(this.currentTripData.getAverageAuxConsumerConsumption(), consumptionAux,
                            consumptionEvUnit, true);
                    updateConsumptionValue(this.currentTripData.getAverageRecuperation(), recuperation,
                            consumptionEvUnit, true);
                    break;
                case HYBRID:
                    updateConsumptionValue(this.currentTripData.getAverageFuelConsumption(), consumption,
                            consumptionFuelUnit, false);
                    updateConsumptionValue(this.currentTripData.getAverageElectricEngineConsumption(), eConsumption,
                            consumptionEvUnit, true);
                    break;
                default:
                    break;
            }
		}
	}

    /**
     * Exactly zero counts as missing data and shows the no-value placeholder with the unit passed
     * in. Any other value gets its text and unit from the UnitSpec pair, and the passed unit is
     * not used. Float.compare treats -0.0 and NaN as different from 0.0, so only positive zero
     * takes the placeholder branch.
     */
    private void updateConsumptionValue(float averageFuelConsumption, TextView view, String unit, boolean isEv) {
        if(Float.compare(averageFuelConsumption, 0f) != 0){
            Pair<String, String> consumptionAndUnit;
            if(isEv){
                consumptionAndUnit = this.unitSpec.consumptionEvUnitValuePair(averageFuelConsumption);
            } else {
                consumptionAndUnit = this.unitSpec.consumptionFuelUnitValuePair(averageFuelConsumption);
            }
            updateTextWithUnit(consumptionAndUnit.first, VALUE_UNIT_SPACE + consumptionAndUnit.second, view);
        } else {
            String noConsumptionData = unitSpec.getNoValueStringWithDecimalSeperator();
            updateTextWithUnit(noConsumptionData, unit, view);
        }
    }

    private void updateUnitButton() {
        TripType tripType = this.tripStatisticsManager.getCurrentTripType();
        // CYCLIC and LONG_TERM get their own short labels; every other trip type falls through to
        // the short-term label.
        switch (tripType) {
            case CYCLIC:
                unitButton.setText(R.string.RTS_Label_CyclicTerm_Short);
                break;
            case LONG_TERM:
                unitButton.setText(R.string.RTS_Label_LongTerm_Short);
                break;
            default:
                unitButton.setText(R.string.RTS_Label_ShortTerm_Short);
                break;
        }

        GraphUnit currentUnit = this.tripStatisticsManager.getCurrentUnit();
        TripStatisticType tripStatisticType = this.tripStatisticsManager.getTripStatisticType();
        int resId = getDrawableResIdForGraph(currentUnit, tripStatisticType);
        // The icon is set on the start side, so it sits on the right in right-to-left layouts.
        unitButton.setCompoundDrawablesRelativeWithIntrinsicBounds(resId,0,0,0);
    }

    /**
     * Start and end are epoch milliseconds, as SimpleDateFormat.format accepts a Long through its
     * Object overload. Both dates use the same pattern, chosen by isZh.
     */
    private void updateStartEndDate(long start, long end) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        String startDate, endDate;
        if(isZh()) {
            formatter = new SimpleDateFormat(CN_DATE_FORMAT);
            startDate = formatter.format(start);
            endDate = formatter.format(end);
        } else {
            formatter = new SimpleDateFormat(EN_DATE_FORMAT);
            startDate = formatter.format(start);
            endDate = formatter.format(end);
        }


        leftTime.setText(startDate);
        rightTime.setText(endDate);
    }

    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String lstr = locale.getLanguage();
        // The test is on the language code only, so region variants of the same language get the
        // same result.
        if(lstr.endsWith("zh")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Each metric shows the number formatted for zero as its placeholder when its value is not
     * positive, together with the default unit for that metric. Positive values take both number
     * and unit from UnitSpec.
     */
    private void setCommonValues() {
        String unkonwnTimeUnit = VALUE_UNIT_SPACE + this.getString(R.string.Overall_Units_85);
        String distanceUnit =  VALUE_UNIT_SPACE + this.unitSpec.distanceMetricsUnitString();
        String speedString = VALUE_UNIT_SPACE + this.unitSpec.speedMetricsUnitString();
        String noValuesString = unitSpec.formatNumber(0);
        long timeStamp = this.currentTripData.getTimestamp();
        if(timeStamp > 0) {
            Pair<String, String> dateAndTime = this.unitSpec.getDateTimePair(timeStamp);
            dateText.setText(String.format("%s, %s", dateAndTime.first, dateAndTime.second));
        } else {
            dateText.setText(noValuesString);
        }

        int distanceInt = this.currentTripData.getMileage();
        if(distanceInt > 0) {
            Pair<String, String> distancePair = this.unitSpec.distanceUnitValuePair(distanceInt);
            String distanceUnit_temp = VALUE_UNIT_SPACE + distancePair.second;
            updateTextWithUnit(distancePair.first, distanceUnit_temp, distance);
        } else {
            updateTextWithUnit(noValuesString, distanceUnit, distance);
        }

        // Travel time is read as minutes. Under 60 it shows the plain count with the minute-style
        // unit: 45 shows "45". From 60 up it shows hours and zero-padded minutes with the other
        // unit: 135 gives hours 2 and minutes 135 − 120 = 15, shown as "2:15".
        int travelTime = this.currentTripData.getTraveltime();
        if(travelTime > 0) {
            if(travelTime < 60) {
                unkonwnTimeUnit = VALUE_UNIT_SPACE + this.getString(R.string.Overall_Units_86);
                String timeString = String.format("%d", travelTime);
                updateTextWithUnit(timeString, unkonwnTimeUnit, time);
            } else {
                long hours = TimeUnit.MINUTES.toHours(travelTime);
                long minutes = TimeUnit.MINUTES.toMinutes(travelTime) - 60 * hours;
                String timeString = String.format("%d:%02d", hours, minutes);
                updateTextWithUnit(timeString, unkonwnTimeUnit, time);
            }
        } else {
            updateTextWithUnit(noValuesString, unkonwnTimeUnit, time);
        }

        int averageSpeed = this.currentTripData.getAverageSpeed();
        if(averageSpeed > 0) {
            Pair<String, String> speedPair = unitSpec.speedUnitValuePair(averageSpeed);
            String speedUnit_temp = VALUE_UNIT_SPACE + speedPair.second;
            updateTextWithUnit(speedPair.first, speedUnit_temp, speed);
        } else {
            updateTextWithUnit(noValuesString, speedString, speed);
        }
    }

    /**
     * Buttons are disabled at the ends of the list. With size 3, index 0 disables left only, index
     * 2 disables right only and index 1 enables both; a single trip disables both.
     */
    private void updateNavigationButtons(int index, int size) {
        if(size == 1) {
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
        } else if (index == 0) {
            leftButton.setEnabled(false);
            rightButton.setEnabled(true);
        } else if (index == size - 1){
            leftButton.setEnabled(true);
            rightButton.setEnabled(false);
        } else{
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
        }
    }

    /**
     * A CONSUMPTION graph uses the EV icon for both electric types and the fuel icon otherwise.
     * Any unit not listed here gets the time icon.
     */
    private int getDrawableResIdForGraph(GraphUnit currentUnit, TripStatisticType tripStatisticType) {
        switch (currentUnit){
            case DISTANCE:
                return R.drawable.a_icn_distance_small;
            case CONSUMPTION:
                if(tripStatisticType == TripStatisticType.ELECTRIC_REDUCED || tripStatisticType == TripStatisticType.ELECTRIC_COMPLETE){
                    return R.drawable.a_icn_ev_consumt_small;
                }
                return R.drawable.a_icn_fuel_consumt_small;
            case E_CONSUMPTION:
                return R.drawable.a_icn_ev_consumt_small;
            default:
                return R.drawable.a_icn_time_small;
        }
    }

    /**
     * Screen states used by setUiState. ERROR and EMPTY share one set of visibilities and differ
     * only in the message text that showErrorLayout and showEmptyLayout set.
     */
    private enum UIState {
        ERROR, EMPTY, HALF_EMPTY, FULL, EXPIRED
    }

    /**
     * Delivered on the main thread because updateUI touches views. Only changes to trip statistics
     * data or to metadata cause a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
		if (event.isDataChangedForService(Service.REMOTE_TRIP_STATISTICS) || event.isMetaDataChanged()) {
			updateUI();
		}
    }

	/**
	 * The sticky event is removed once it has been handled, so the next registration in onResume
	 * does not deliver the same settings change again.
	 */
	@Subscribe(sticky = true)
	public void onEvent(TripSettingsChangedEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		updateUI();
	}

	/**
	 * These subscribers use the default thread mode and run on the posting thread. The stored
	 * index is updated before the panel is redrawn, and the event's time range replaces the date
	 * labels.
	 */
	@Subscribe
	public void onEvent(SelectedTripChangedEvent event) {
		List<TripData> tripDataList = this.tripStatisticsManager.getTripsForCurrentType();
		this.tripStatisticsManager.setLastSelectedTripIndex(event.getTripIndex());
        changeValuesForTrip(event.getTripIndex(), tripDataList);
        updateStartEndDate(event.getStartTime(), event.getEndTime());
	}

    @Subscribe
    public void onEvent(UpdateTimeIntervalEvent event) {
        updateStartEndDate(event.getStartTime(), event.getEndTime());
    }

	/**
	 * Indexes outside the current list are ignored. When the removed trip comes before the
	 * selected one, the selection moves down by one so the same trip stays selected: selected 5
	 * and deleting 2 gives 4. The running flag is set before updateToolbar so that progress is
	 * shown, and long press is turned off on the graph before the delete starts.
	 */
	@Subscribe
	public void onEvent(DeleteTripEvent event) {
        List<TripData> tripDataList = this.tripStatisticsManager.getTripsForCurrentType();

        if(event.index < tripDataList.size()) {
            this.tripStatisticsManager.setIsSingleDeleteActionRunning(true);
            int lastSectedTripIndex = this.tripStatisticsManager.getLastSelectedTripIndex();
            if(event.index < lastSectedTripIndex) {
                this.tripStatisticsManager.setLastSelectedTripIndex(lastSectedTripIndex - 1);
            }
            graphView.setIsLongPress(false);
            updateToolbar();
            this.tripStatisticsManager.deleteTrip(tripDataList.get(event.index));
        }
	}

    /**
     * The value and the unit get different text appearances. The second span starts where the
     * value ends, so the unit's leading space is styled with the unit.
     */
    private void updateTextWithUnit(String stringValue, String stringUnit, TextView tv) {
        SpannableString ss = new SpannableString(stringValue + stringUnit);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.typo_01_t1), 0, stringValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.typo_05_t1), stringValue.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

	/**
	 * The EXPIRED, ERROR and EMPTY states do not touch dataLayout or emptyCombinationLayout. They
	 * are hidden only through graphLayout and scrollViewWithMaxHeight being GONE. HALF_EMPTY hides
	 * the navigation bar and the date labels, which also removes the bar's height from the sizing
	 * done in Init.
	 */
	private void setUiState(UIState state) {
		switch (state) {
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

				// Only the full state picks which consumption rows are visible; the half state
				// hides the whole data layout instead.
				setConsumptionVisibilityState(this.tripStatisticsManager.getTripStatisticType());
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
		}
	}

	/**
	 * ELECTRIC_REDUCED shows the same single row as COMBUSTION; only its value and unit, set in
	 * changeValuesForTrip, differ. A type not listed here hides all four consumption rows.
	 */
	private void setConsumptionVisibilityState(TripStatisticType tripStatisticType){
		switch (tripStatisticType){
			case COMBUSTION:
				setRecuperationVisibility(View.GONE);
				setEConsumptionVisibility(View.GONE);
				setConsumptionAuxVisibility(View.GONE);
				setConsumptionVisibility(View.VISIBLE);
				break;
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

    private void showExpiredLayout() {
        // The reason pair supplies the header as first and the body text as second.
        Pair<String, String> deactivationReason = tripStatisticsManager.getDeactivatedReasonLong();
        setUiState(UIState.EXPIRED);
        tvExpiredHeader.setText(deactivationReason.first);
        tvExpiredContent.setText(deactivationReason.second);
        ivExpiredImage.setImageResource(R.drawable.a_icn_empty_state_rts);
    }

    private void showEmptyLayout() {
        setUiState(UIState.EMPTY);
        // The message resource is parsed as HTML, and LinkMovementMethod makes any links in it
        // respond to taps.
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
        // Long press on the graph is enabled only while no single delete is running, which keeps a
        // second delete from starting during one already in progress.
        this.graphView.setIsLongPress(!this.tripStatisticsManager.isSingleDeleteActionRunning());
        this.graphView.showDataWithEmptyOrFullState(false, this.tripStatisticsManager.getCurrentUnit(),
                this.tripStatisticsManager.getTripStatisticType(), this.tripStatisticsManager.getTripsForCurrentType(),
                this.tripStatisticsManager.getLastSelectedTripIndex());
    }

    private void showHalfLayout() {
        setUiState(UIState.HALF_EMPTY);
        // The graph draws the manager's placeholder data in its empty state at a fixed selected
        // index instead of using the real trip list.
        graphView.showDataWithEmptyOrFullState(true, this.tripStatisticsManager.getCurrentUnit(),
                this.tripStatisticsManager.getTripStatisticType(), this.tripStatisticsManager.getEmptyData() , 2);
    }

    /**
     * Each helper below sets a value view and its label together, so a row is never half visible.
     */
    private void setConsumptionVisibility(int visibility){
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

    /**
     * The date labels and their arrows are shown or hidden as a group.
     */
    private void setTimesVisibility(int visibility) {
        leftTime.setVisibility(visibility);
        leftArrow.setVisibility(visibility);
        rightTime.setVisibility(visibility);
        rightArrow.setVisibility(visibility);
    }
}
