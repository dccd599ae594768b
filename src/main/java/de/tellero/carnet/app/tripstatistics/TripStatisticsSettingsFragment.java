/*
 * Settings screen for the trip statistics: lets the user pick a trip period (short term, long
 * term, cyclic) and a graph unit (consumption, electric consumption, distance, time). updateUI
 * reads the current choices from TripStatisticsManager, shows only the options that the vehicle
 * type and manager support, and marks the stored selections. Each click updates the checked state,
 * stores the choice in the manager and posts a sticky TripSettingsChangedEvent. While resumed, the
 * fragment listens for data changes and redraws.
 */
package de.tellero.carnet.app.tripstatistics;

import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.tripstatistics.event.TripSettingsChangedEvent;
import de.tellero.carnet.app.tripstatistics.model.TripType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripStatisticsSettingsFragment extends BaseFragment {

	public static final String TAG = TripStatisticsSettingsFragment.class.getSimpleName();

	@Bean
	TripStatisticsManager tripStatisticsManager;

	@Bean
	UnitSpec unitSpec;

	@ViewById
	CheckableTextView rbShortTerm;
	@ViewById
	CheckableTextView rbLongTerm;
	@ViewById
	CheckableTextView rbCyclicTerm;
	@ViewById
	CheckableTextView rbConsumption;
	@ViewById
	CheckableTextView rbEConsumption;
	@ViewById
	CheckableTextView rbDistance;
	@ViewById
	CheckableTextView rbTime;

	@AfterViews
	void init() {
		updateUI();
	}

	/**
	 * Also rerun on every relevant DataChangedEvent. It dereferences all seven option views
	 * without checks, so the layout must contain each of them.
	 */
	private void updateUI() {
		// In flight or garage mode the screen is abandoned in favour of the main menu, and nothing
		// else is updated.
		if (isVehicleInFlightOrGarageMode()) {
			EventBus.getDefault().post(
					new Main.ShowMainMenuEvent());
			return;
		}

		if (tripStatisticsManager.isDeactivated()) {
			// Removes this screen from its parent when trip statistics are deactivated. Requires
			// the parent to be a TripStatisticMainFragment (see parentFragment).
			parentFragment().popCurrentChildFragment();
			return;
		}

		TripStatisticType tripStatisticType = tripStatisticsManager.getTripStatisticType();
		TripType tripType = tripStatisticsManager.getCurrentTripType();
		GraphUnit graphUnit = tripStatisticsManager.getCurrentUnit();

		rbCyclicTerm.setVisibility(tripStatisticsManager.isCyclicSupported() ? View.VISIBLE : View.GONE);
		rbShortTerm.setVisibility(tripStatisticsManager.isShortTermSupported() ? View.VISIBLE : View.GONE);
		rbLongTerm.setVisibility(tripStatisticsManager.isLongTermSupported() ? View.VISIBLE : View.GONE);

		// Only the fuel and electric consumption options change visibility here, while distance
		// and time stay as laid out. For example, HYBRID shows both consumption options,
		// COMBUSTION shows only fuel consumption, and any type not listed hides both.
		switch (tripStatisticType) {
			case HYBRID:
				rbConsumption.setVisibility(View.VISIBLE);
				rbEConsumption.setVisibility(View.VISIBLE);
				break;
			case ELECTRIC_COMPLETE:
			case ELECTRIC_REDUCED:
			case COMBUSTION:
				rbConsumption.setVisibility(View.VISIBLE);
				rbEConsumption.setVisibility(View.GONE);
				break;
			default:
				rbConsumption.setVisibility(View.GONE);
				rbEConsumption.setVisibility(View.GONE);
				break;
		}

		// Any trip type other than CYCLIC or LONG_TERM checks the short-term option.
		switch (tripType) {
			case CYCLIC:
				selectCyclic();
				break;
			case LONG_TERM:
				selectLongTerm();
				break;
			default:
				selectShortTerm();
				break;
		}

		// Any unit not matched above falls back to checking the time option.
		switch (graphUnit) {
			case CONSUMPTION:
				selectConsumption();
				break;
			case E_CONSUMPTION:
				selectEConsumption();
				break;
			case DISTANCE:
				selectDistance();
				break;
			default:
				selectTime();
				break;
		}

		// Labels are refreshed on every update, so a change in unitSpec shows the matching
		// consumption unit text.
		rbConsumption.setText(getString(TripStatisticUtil.getFuelConsumptionLabel(unitSpec)));
		rbEConsumption.setText(getString(TripStatisticUtil.getEConsumptionLabel(unitSpec)));
	}

	/**
	 * The cast throws ClassCastException if this fragment is hosted by any other parent.
	 */
	private TripStatisticMainFragment parentFragment() {
		return (TripStatisticMainFragment) getParentFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The subscription exists only between onResume and onPause, so events posted while the
		// screen is paused are not delivered to onEvent.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataChangedEvent event) {
		// Reacts only to changes for the trip statistics service or to metadata changes. The type
		// is recomputed before updateUI so the visible options match the new data.
		if (event.isDataChangedForService(Service.REMOTE_TRIP_STATISTICS) || event.isMetaDataChanged()) {
			tripStatisticsManager.updateTripStatisticType();
			updateUI();
		}
	}

	/**
	 * The select helpers keep the options mutually exclusive within each group, acting as a radio
	 * group built from CheckableTextViews.
	 */
	private void selectShortTerm() {
		rbShortTerm.setChecked(true);
		rbLongTerm.setChecked(false);
		rbCyclicTerm.setChecked(false);
	}

	private void selectLongTerm() {
		rbShortTerm.setChecked(false);
		rbLongTerm.setChecked(true);
		rbCyclicTerm.setChecked(false);
	}

	private void selectCyclic() {
		rbShortTerm.setChecked(false);
		rbLongTerm.setChecked(false);
		rbCyclicTerm.setChecked(true);
	}

	private void selectConsumption() {
		rbConsumption.setChecked(true);
		rbEConsumption.setChecked(false);
		rbDistance.setChecked(false);
		rbTime.setChecked(false);
	}

	private void selectEConsumption() {
		rbConsumption.setChecked(false);
		rbEConsumption.setChecked(true);
		rbDistance.setChecked(false);
		rbTime.setChecked(false);
	}

	private void selectDistance() {
		rbConsumption.setChecked(false);
		rbEConsumption.setChecked(false);
		rbDistance.setChecked(true);
		rbTime.setChecked(false);
	}

	private void selectTime() {
		rbConsumption.setChecked(false);
		rbEConsumption.setChecked(false);
		rbDistance.setChecked(false);
		rbTime.setChecked(true);
	}

	@Click
	void rbShortTerm() {
		// The view state changes first, then the choice is stored in the manager. A sticky post
		// lets a subscriber that registers later, such as a screen resumed after this one closes,
		// still receive the latest TripSettingsChangedEvent.
		selectShortTerm();
		tripStatisticsManager.setCurrentTripType(TripType.SHORT_TERM);

		EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
	}

	@Click
	void rbLongTerm() {
		selectLongTerm();
		tripStatisticsManager.setCurrentTripType(TripType.LONG_TERM);

		EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
	}

	@Click
	void rbCyclicTerm() {
		selectCyclic();
		tripStatisticsManager.setCurrentTripType(TripType.CYCLIC);

		EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
	}

	@Click
	void rbConsumption() {
		selectConsumption();
		tripStatisticsManager.setCurrentUnit(GraphUnit.CONSUMPTION);
		EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
	}

	@Click
	void rbEConsumption() {
		selectEConsumption();
		tripStatisticsManager.setCurrentUnit(GraphUnit.E_CONSUMPTION);
		EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
	}

	@Click
	void rbDistance() {
		selectDistance();
		tripStatisticsManager.setCurrentUnit(GraphUnit.DISTANCE);
		EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
	}

	@Click
	void rbTime() {
		selectTime();
		tripStatisticsManager.setCurrentUnit(GraphUnit.TIME);
		EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
	}

	@Override
	public void updateToolbar() {
		EventBus.getDefault().post(
				new ToolbarEvent.ConfigureToolbarElementsEvent()
						.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
						.showTitle(getString(R.string.RTS_TopBar_Title)));
	}
}
