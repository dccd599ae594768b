/*
 * Shows the trip statistics settings, where the user picks a trip period (short term, long term or
 * cyclic) and the unit the graph shows. updateUI reads the current type, period and unit from the
 * trip statistics manager and mirrors them into the checkable views, or leaves the screen when
 * statistics are deactivated. Each tap checks its option, stores the choice in the manager and
 * posts a sticky TripSettingsChangedEvent. While resumed, the fragment listens for data changes
 * and redraws when trip statistics or metadata change. Fields and views are assigned by the
 * generated subclass before init runs.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.tripstatistics.event.TripSettingsChangedEvent;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripStatisticsSettingsFragment extends BaseFragment {

    public static final String TAG = TripStatisticsSettingsFragment.class.getSimpleName();


    TripStatisticsManager tripStatisticsManager;
    UnitSpec unitSpec;

    /**
     * Bound to views on each view creation and nulled when the view is destroyed, so they are only
     * usable between those points.
     */
    CheckableTextView rbShortTerm;
    CheckableTextView rbLongTerm;
    CheckableTextView rbCyclicTerm;

    CheckableTextView rbConsumption;
    CheckableTextView rbEConsumption;
    CheckableTextView rbDistance;
    CheckableTextView rbTime;

    /**
     * Called once the views are bound, so updateUI can touch them.
     */
    void init() {
        updateUI();
    }

    private void updateUI() {
        // In demo mode with the vehicle in flight or garage mode, the screen asks for the main
        // menu and returns before reading any manager state.
        if (ModApp.getInstance().getDemo() && isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        // When statistics are deactivated, the fragment removes itself from its parent's child
        // stack instead of showing options.
        if (tripStatisticsManager.isDeactivated()) {
            parentFragment().popCurrentChildFragment();
        } else {
            TripStatisticType tripStatisticType = tripStatisticsManager.getTripStatisticType();
            TripType tripType = tripStatisticsManager.getCurrentTripType();
            GraphUnit graphUnit = tripStatisticsManager.getCurrentUnit();

            // Short and long term are always made visible here. The cyclic option's visibility is
            // left as the layout sets it.
            rbShortTerm.setVisibility(View.VISIBLE);
            rbLongTerm.setVisibility(View.VISIBLE);

            // The three cases show consumption and hide only the e-consumption option. HYBRID
            // shows both consumption options. Any other type hides both. A null type, trip type or
            // unit would throw NullPointerException at its switch.
            switch (tripStatisticType) {
                case ELECTRIC_REDUCED:
                case ELECTRIC_COMPLETE:
                case COMBUSTION:
                    rbConsumption.setVisibility(View.VISIBLE);
                    rbEConsumption.setVisibility(View.GONE);
                    break;
                case HYBRID:
                    // these are the types that show both rb
                    rbConsumption.setVisibility(View.VISIBLE);
                    rbEConsumption.setVisibility(View.VISIBLE);
                    break;
                default:
                    rbConsumption.setVisibility(View.GONE);
                    rbEConsumption.setVisibility(View.GONE);
                    break;
            }

            // Any period other than cyclic or long term falls back to short term.
            switch (tripType) {
                case CYCLIC:
                    selectCyclic();
                    break;
                case LONG_TERM:
                    selectLongTerm();
                    break;
                case SHORT_TERM:
                default:
                    selectShortTerm();
                    break;
            }

            // Any unit other than the three named ones falls back to time, so exactly one unit
            // option ends up checked.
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
                case TIME:
                default:
                    selectTime();
                    break;
            }
        }
    }

    private TripStatisticMainFragment parentFragment() {
        // Throws ClassCastException if the parent is not a TripStatisticMainFragment.
        return (TripStatisticMainFragment) getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so events reach the fragment only while it is
        // resumed. This also keeps it from registering twice across resumes, which EventBus
        // rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Changes to other services are ignored. The type is recomputed before updateUI so the
        // visibility switch sees the new value.
        if (event.isDataChangedForService(Service.REMOTE_TRIP_STATISTICS) || event.isMetaDataChanged()) {
            tripStatisticsManager.updateTripStatisticType();
            updateUI();
        }
    }

    /**
     * The select helpers keep each group exclusive by hand: one view checked, the rest cleared.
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

    /**
     * Each tap handler checks its view, stores the choice, then posts a sticky event so
     * subscribers that register later still receive the latest settings change.
     */
    void rbShortTerm() {
        selectShortTerm();
        tripStatisticsManager.setCurrentTripType(TripType.SHORT_TERM);
        EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
    }

    void rbLongTerm() {
        selectLongTerm();
        tripStatisticsManager.setCurrentTripType(TripType.LONG_TERM);
        EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
    }

    void rbCyclicTerm() {
        selectCyclic();
        tripStatisticsManager.setCurrentTripType(TripType.CYCLIC);
        EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
    }

    void rbConsumption() {
        selectConsumption();
        tripStatisticsManager.setCurrentUnit(GraphUnit.CONSUMPTION);
        EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
    }

    void rbEConsumption() {
        selectEConsumption();
        tripStatisticsManager.setCurrentUnit(GraphUnit.E_CONSUMPTION);
        EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
    }

    void rbDistance() {
        selectDistance();
        tripStatisticsManager.setCurrentUnit(GraphUnit.DISTANCE);
        EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
    }

    void rbTime() {
        selectTime();
        tripStatisticsManager.setCurrentUnit(GraphUnit.TIME);
        EventBus.getDefault().postSticky(new TripSettingsChangedEvent());
    }

    /**
     * Shows a back arrow and the trip statistics title.
     */
    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.RTS_TopBar_Title))
        );
    }
}
