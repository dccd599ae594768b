/*
 * Shows up to three aux heating departure timers and drives their synchronisation. setupViews
 * links the three timer views so that at most one is active, then refreshUI shows the expired,
 * error or timer layout based on manager state. Tapping a timer stores it in the manager as
 * selected and asks the parent to show page 1. While the manager reports unsaved changes, the
 * toolbar and the back press offer sync or cancel. A sync asks for a security PIN when a timer
 * activation is pending, and the sticky PIN result then triggers the save; otherwise it saves
 * right away. Cancel, and allowed data changes, reload the timers from the manager.
 */
package de.tellero.carnet.oldapp.combustion.timer;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.combustion.model.heating.status.DepartureTimer;
import de.tellero.carnet.oldapp.combustion.timer.events.CombustionDepartureTimerToolbar;
import de.tellero.carnet.oldapp.combustion.timer.ui.CombustionDepartureTimerView;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.security.SecurityPinActivity_;
import de.tellero.carnet.oldapp.security.event.SecurityPinEvents;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CombustionDepartureTimerListFragment extends BaseFragment {
    public static final String TAG = CombustionDepartureTimerListFragment.class.getSimpleName();

    /**
     * Holds the timers, the dirty and sync state, and the selection; the selection set here is
     * what a screen calling getSelectedDepartureTimer sees.
     */
    CombustionDepartureTimerManager combustionDepartureTimerManager;

    UnitSpec unitSpec;

    LinearLayout errorContainer;

    TextView tvErrorMessage;

    LinearLayout expiredLayout;

    ImageView ivExpiredImage;

    TextView tvExpiredHeader, tvExpiredContent;

    LinearLayout departureTimerContainer;

    /**
     * Three fixed slots, bound to timer ids 1, 2 and 3; the third is hidden for non-MQB vehicles.
     */
    CombustionDepartureTimerView combustionTimer1;

    CombustionDepartureTimerView combustionTimer2;

    CombustionDepartureTimerView combustionTimer3;

    /**
     * Must run once the views and the manager exist; it ends with a first refreshUI.
     */
    void setupViews() {
        combustionTimer1.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean newCheckedState) {
                updateStateChanged(combustionTimer1, newCheckedState);
            }
        });

        combustionTimer2.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean newCheckedState) {
                updateStateChanged(combustionTimer2, newCheckedState);
            }
        });

        combustionTimer3.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean newCheckedState) {
                updateStateChanged(combustionTimer3, newCheckedState);
            }
        });

        refreshUI();
    }

    /**
     * Keeps at most one timer active. All three are cleared first, then only the toggled view is
     * set if it was switched on, so switching a timer off leaves none active. Turning on slot 2
     * while slot 1 is active leaves only slot 2 active. The toolbar is then redrawn so it reflects
     * the manager's dirty state.
     */
    private void updateStateChanged(CombustionDepartureTimerView thisTimerView, boolean newCheckedState) {
        combustionTimer1.setTimerActive(false);
        combustionTimer2.setTimerActive(false);
        combustionTimer3.setTimerActive(false);

        if (newCheckedState) {
            thisTimerView.setTimerActive(true);
        }

        updateToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    /**
     * Sync and Cancel buttons appear only while there are unsaved changes and no sync is running.
     * Otherwise the toolbar shows the back arrow and title, plus progress during a sync.
     */
    @Override
    public void updateToolbar() {
        if (combustionDepartureTimerManager.isDirty() && !combustionDepartureTimerManager.isSyncInProgress()) {

            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(
                            getContext().getString(R.string.Overall_BTN_Cancel), new CombustionDepartureTimerToolbar.CancelSynchronizeEvent(),
                            getContext().getString(R.string.Overall_BTN_Sync), new CombustionDepartureTimerToolbar.PerformSynchronizeEvent())
            );
        } else {
            ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RAH_TopBar_Title));

            if (combustionDepartureTimerManager.isSyncInProgress()) {
                event.showProgress();
            }

            EventBus.getDefault().post(event);
        }
    }

    /**
     * On unsaved changes, the dialog's confirm posts the same sync event as the toolbar button and
     * its dismiss posts cancel. Returning true consumes the back press until one of them is
     * chosen.
     */
    @Override
    public boolean handleBackPress() {
        if (combustionDepartureTimerManager.isDirty()) {
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new CombustionDepartureTimerToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new CombustionDepartureTimerToolbar.CancelSynchronizeEvent())
                    .show(getContext());

            return true;
        }

        return false;
    }

    /**
     * The checks run in order: flight or garage mode wins, then deactivation, then an invalid
     * status. Only when none applies are the timers shown.
     */
    private void refreshUI() {
        AuxHeatingStatus auxHeatingStatus = combustionDepartureTimerManager.getAuxHeatingStatus();

        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        if (combustionDepartureTimerManager.isDeactivated()) {
            showExpiredLayout();

            return;
        }

        if (auxHeatingStatus.isInvalid()) {
            refreshInvalidState(auxHeatingStatus);
        } else {
            refreshDefaultState(auxHeatingStatus);
        }
    }

    /**
     * Assumes v is a CombustionDepartureTimerView and the parent is
     * CombustionDepartureTimerMainFragment. The selection is stored before switching so the next
     * page can read it from the manager.
     */
    void departureTimerSelected(View v) {
        // select timer for further details and switch to the detail page
        DepartureTimer selectedDepartureTimer = ((CombustionDepartureTimerView) v).getDepartureTimer();

        // remember the selected timer
        combustionDepartureTimerManager.setSelectedDepartureTimer(selectedDepartureTimer);

        ((CombustionDepartureTimerMainFragment) getParentFragment()).showFragment(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dce) {
        // Skipped while isViewRefreshAllowed is false. Otherwise loadDepartureTimers replaces the
        // shown timers with the stored ones, as the cancel handler also relies on.
        if ((dce.isDataChangedForService(Service.REMOTE_AUX_HEATING) || dce.isMetaDataChanged()) && combustionDepartureTimerManager.isViewRefreshAllowed()) {
            combustionDepartureTimerManager.loadDepartureTimers();

            updateToolbar();

            refreshUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CombustionDepartureTimerToolbar.PerformSynchronizeEvent event) {
        // A pending activation opens the PIN screen for RAH_ACTIVATE_TIMER, and saving waits for
        // its result event; without one, saving runs at once with a null PIN.
        if (combustionDepartureTimerManager.isTimerActivated()) {
            // if there is a timer to be activated by changes - we need a spin and model will be saved after
            SecurityPinActivity_.intent(this)
                    .serviceOperation(ServiceOperation.RAH_ACTIVATE_TIMER)
                    .start();
        } else {
            // otherwise we can save departure timers immediately
            //noinspection ConstantConditions
            combustionDepartureTimerManager.saveDepartureTimers(null);

            updateToolbar();
        }

        refreshUI();
    }

    /**
     * Sticky, so a PIN result posted while this fragment is paused behind the PIN activity is
     * delivered when onResume registers again. Removing it prevents a second save on the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SecurityPinEvents.AuxHeatingTimerActivationEvent ayce) {
        EventBus.getDefault().removeStickyEvent(ayce);

        combustionDepartureTimerManager.saveDepartureTimers(ayce.getSpin());

        updateToolbar();

        refreshUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CombustionDepartureTimerToolbar.CancelSynchronizeEvent event) {
        // load stored timers
        combustionDepartureTimerManager.loadDepartureTimers();

        updateToolbar();

        refreshUI();
    }

    private void showExpiredLayout() {
        expiredLayout.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.GONE);

        // The manager supplies the header in first and the body text in second.
        Pair<String, String> explanationPair = combustionDepartureTimerManager.getDeactivatedReasonLong();

        tvExpiredHeader.setText(explanationPair.first);
        tvExpiredContent.setText(explanationPair.second);

        ivExpiredImage.setImageResource(R.drawable.icn_empty_state_rah_setting);
    }

    private void refreshInvalidState(AuxHeatingStatus auxHeatingStatus) {
        expiredLayout.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);

        // The error text is rendered as HTML into the message view.
        AndroidUtils.setHtmlTextToTextView(tvErrorMessage, getString(R.string.RAH_Label_Error));
    }

    private void refreshDefaultState(AuxHeatingStatus auxHeatingStatus) {
        expiredLayout.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);

        // Slots are bound by fixed id, so slot 1 always shows the timer with id 1.
        combustionTimer1.bind(auxHeatingStatus.getDepartureTimerById(1));
        combustionTimer2.bind(auxHeatingStatus.getDepartureTimerById(2));

        if (combustionDepartureTimerManager.isMQBVehicle()) {
            combustionTimer3.bind(auxHeatingStatus.getDepartureTimerById(3));
        } else {
            // hide third timer slot for non-MQB vehicles
            combustionTimer3.setVisibility(View.GONE);
        }
    }
}
