/*
 * List screen showing the timers of the aux heating status held by the shared manager: three on
 * MQB vehicles and two otherwise. Tapping a timer stores it as selected and switches the parent to
 * the edit page. Edits collect in the manager, and while it reports dirty changes and no sync is
 * running, the toolbar offers Cancel and Sync. Sync with an activated timer first opens
 * security-PIN entry, whose result comes back as a sticky event and is then saved with the PIN;
 * without an activated timer the save uses a null PIN. Cancel reloads the timers, which discards
 * the edits.
 */
package de.tellero.carnet.app.combustion.timer;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.combustion.model.heating.status.DepartureTimer;
import de.tellero.carnet.app.combustion.timer.events.CombustionDepartureTimerToolbar;
import de.tellero.carnet.app.combustion.timer.ui.CombustionDepartureTimerView;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.security.SecurityPinActivity_;
import de.tellero.carnet.app.security.event.SecurityPinEvents;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CombustionDepartureTimerListFragment extends BaseFragment {

    public static final String TAG = CombustionDepartureTimerListFragment.class.getSimpleName();
    CombustionDepartureTimerManager combustionDepartureTimerManager;
    CombustionDepartureTimerView combustionTimer1;
    CombustionDepartureTimerView combustionTimer2;
    CombustionDepartureTimerView combustionTimer3;
    TextView tvErrorMessage;
    LinearLayout expiredLayout;
    LinearLayout departureTimerContainer;
    LinearLayout errorContainer;
    ImageView ivExpiredImage;
    TextView tvExpiredHeader;
    TextView tvExpiredContent;
    UnitSpec unitSpec;

    /**
     * Each view's toggle is routed to updateStateChanged with its own view, so the handler knows
     * which timer to keep active.
     */
    void setupViews() {
        combustionTimer1.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                updateStateChanged(combustionTimer1, isChecked);
            }
        });
        combustionTimer2.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                updateStateChanged(combustionTimer2, isChecked);
            }
        });
        combustionTimer3.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                updateStateChanged(combustionTimer3, isChecked);
            }
        });
        refreshUI();
    }

    private void updateStateChanged(CombustionDepartureTimerView view, boolean isChecked) {
        /** Because user cannot have more than one active timer at once, unpress all buttons and press the current one
         * ONLY if it is activated.
         */
        combustionTimer1.setTimerActive(false);
        combustionTimer2.setTimerActive(false);
        combustionTimer3.setTimerActive(false);
        // Unchecking the current view leaves all three inactive, so afterward either zero timers
        // or one timer is active.
        if (isChecked) view.setTimerActive(true);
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
     * Cancel and Sync appear only for unsaved changes with no sync running; during a sync the
     * title bar with a progress indicator is shown instead, even if changes remain.
     */
    @Override
    public void updateToolbar() {
        if (combustionDepartureTimerManager.isDirty() && !combustionDepartureTimerManager.isSyncInProgress()) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(
                            getContext().getString(R.string.Overall_BTN_Cancel),
                            new CombustionDepartureTimerToolbar.CancelSynchronizeEvent(),
                            getContext().getString(R.string.Overall_BTN_Sync),
                            new CombustionDepartureTimerToolbar.PerformSynchronizeEvent()
                    ));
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
     * The press is consumed while the dialog is open. Its confirm action posts the sync event and
     * its dismiss action posts the cancel event, which are handled by the subscribers below.
     */
    @Override
    public boolean handleBackPress() {
        if (combustionDepartureTimerManager.isDirty()) {
            // if there are any changes, ask the user whether the changes are to be synchronized
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new CombustionDepartureTimerToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new CombustionDepartureTimerToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        }

        return false;
    }

    /**
     * The checks run in a fixed order: flight or garage mode redirects to the main menu, a
     * deactivated service shows the expired layout, an invalid status shows the error text, and
     * anything else shows the timers.
     */
    private void refreshUI() {
        AuxHeatingStatus auxHeatingStatus = combustionDepartureTimerManager.getAuxHeatingStatus();
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        } else if (combustionDepartureTimerManager.isDeactivated()) {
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
     * clickedView must be a CombustionDepartureTimerView. The selection has to be set before the
     * switch, because the edit screen reads it in init.
     */
    void departureTimerSelected(View clickedView) {
        CombustionDepartureTimerView combustionTimerView = (CombustionDepartureTimerView) clickedView;
        DepartureTimer departureTimer = combustionTimerView.getDepartureTimer();
        combustionDepartureTimerManager.setSelectedDepartureTimer(departureTimer);
        CombustionDepartureTimerMainFragment parentFragment = (CombustionDepartureTimerMainFragment) getParentFragment();
        // switch to the edit page
        parentFragment.showFragment(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_AUX_HEATING) || dataChangedEvent.isMetaDataChanged()) {
            // reload only while the manager allows refreshing the view
            if (combustionDepartureTimerManager.isViewRefreshAllowed()) {
                // Reloading replaces the timers held by the manager, so the toolbar and the views
                // are rebuilt from the reloaded data.
                combustionDepartureTimerManager.loadDepartureTimers();
                updateToolbar();
                refreshUI();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CombustionDepartureTimerToolbar.PerformSynchronizeEvent synchronizeEvent) {
        // get timers and check for activated
        if (combustionDepartureTimerManager.isTimerActivated()) {
            // PIN entry is needed here, and the actual save happens later in the
            // AuxHeatingTimerActivationEvent handler; refreshUI below still runs at once in both
            // branches.
            SecurityPinActivity_.intent(this).serviceOperation(ServiceOperation.RAH_ACTIVATE_TIMER).start();
        } else {
            combustionDepartureTimerManager.saveDepartureTimers(null);
            updateToolbar();
        }
        refreshUI();
    }

    /**
     * Sticky delivery means an activation event posted while this fragment was unregistered, for
     * example while the PIN screen covered it, arrives when onResume registers again. It is
     * removed first so that it is handled only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SecurityPinEvents.AuxHeatingTimerActivationEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        combustionDepartureTimerManager.saveDepartureTimers(event.getSpin());
        updateToolbar();
        refreshUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CombustionDepartureTimerToolbar.CancelSynchronizeEvent synchronizeEvent) {
        // Loading from the manager discards the unsaved edits, after which the toolbar drops back
        // to the title bar.
        combustionDepartureTimerManager.loadDepartureTimers();
        updateToolbar();
        refreshUI();
    }

    private void showExpiredLayout() {
        expiredLayout.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.GONE);

        // first is used as the header and second as the body text.
        Pair<String, String> longReason = combustionDepartureTimerManager.getDeactivatedReasonLong();
        tvExpiredHeader.setText(longReason.first);
        tvExpiredContent.setText(longReason.second);


        ivExpiredImage.setImageResource(R.drawable.icn_empty_state_rah_setting);
    }

    private void refreshInvalidState(AuxHeatingStatus auxHeatingStatus) {
        expiredLayout.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        // The error string is rendered as HTML.
        AndroidUtils.setHtmlTextToTextView(tvErrorMessage, getString(R.string.RAH_Label_Error));
    }

    private void refreshDefaultState(AuxHeatingStatus auxHeatingStatus) {
        expiredLayout.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);

        // Timers 1 and 2 are always bound, and timer 3 is bound only on MQB vehicles; otherwise
        // its view is hidden.
        combustionTimer1.bind(auxHeatingStatus.getDepartureTimerById(1));
        combustionTimer2.bind(auxHeatingStatus.getDepartureTimerById(2));
        if (combustionDepartureTimerManager.isMQBVehicle())
            combustionTimer3.bind(auxHeatingStatus.getDepartureTimerById(3));
        else
            combustionTimer3.setVisibility(View.GONE);
    }

}
