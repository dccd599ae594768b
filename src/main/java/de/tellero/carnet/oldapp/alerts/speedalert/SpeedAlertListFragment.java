/*
 * Shows the speed alert definitions as a list, or as an expired, error or empty screen, using the
 * state held by a shared AlertsManager. It also switches the toolbar between a titled back-arrow
 * bar and a Cancel/Sync bar. Events from the default EventBus are handled only between onResume
 * and onPause. Sync saves through the manager and Cancel reloads from it, and both then redraw. A
 * list item click or the add button selects or creates a definition in the manager, then asks the
 * parent container to show its edit screen.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.text.SpannableString;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertBaseListFragment;
import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.base.AlertsManagerStateChangedEvent;
import de.tellero.carnet.oldapp.alerts.base.ui.SpannableTextWithLink;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDefinitionsSavedEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDisclaimerClickedEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertListItemClickEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertConfiguration;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedAlertListFragment extends AlertBaseListFragment {

    public static final String TAG = SpeedAlertListFragment.class.getSimpleName();

    /**
     * Supplies the list rows; it gets a fresh definition list each time updateUI finds
     * definitions.
     */
    SpeedAlertListAdapter speedAlertListAdapter;

    /**
     * Holds the speed alert definitions and their dirty, synching, read-only and deactivated
     * flags; every screen and toolbar decision here reads it.
     */
    AlertsManager alertsManager;

    StringFormatter stringFormatter;

    /**
     * Its visibility follows read mode; the subclass points it at the same view as
     * btnAddNewElement.
     */
    View addDefinitionButton;

    /**
     * Must run only after the views are bound, because it writes to tvAddNewElement and updateUI
     * fills the layouts and the list.
     */
    void init() {
        tvAddNewElement.setText(getString(R.string.RSA_BTN_NewAlert));
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so events are handled only while the fragment is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        // While edits are unsaved, the Cancel/Sync bar stays up; otherwise the title bar is
        // posted, with a progress indicator while a save is running.
        if (alertsManager.isSpeedAlertDirty()) {
            showSyncToolbar();
        } else {
            ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                                                                       .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                                                                       .showTitle(getString(R.string.RSA_TopBar_Title));
            if (alertsManager.isSpeedAlertSynching()) {
                event.showProgress();
            }
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Returning true consumes the back press while edits are unsaved; the dialog posts the
        // same synchronize and cancel events as the toolbar buttons, which the handlers below act
        // on.
        if (alertsManager.isSpeedAlertDirty()) {
            new UnsavedChangesGuardianDialog()
                .withConfirmActionEvent(new GeofenceToolbar.PerformSynchronizeEvent())
                .withDismissActionEvent(new GeofenceToolbar.CancelSynchronizeEvent())
                .show(getContext());

            return true;
        }
        return false;
    }

    private void updateUI() {
        SpeedAlertDefinitionList speedAlertDefinitions = alertsManager.getSpeedAlertDefinitionList();

        // In flight or garage mode the user is sent to the main menu, and the layout and
        // add-button updates below are skipped.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        // The order decides which screen wins: deactivated before invalid, invalid before a list
        // with definitions, and the empty screen when none of these apply.
        if (alertsManager.isSpeedAlertDeactivated()) {
            Pair<String, String> pair = alertsManager.getDeactivatedSpeedAlertReasonLong();
            showExpiredLayout(R.drawable.a_icn_empty_state_speedalert, pair.first, pair.second);
        } else if (speedAlertDefinitions.isInvalid()) {
            showErrorLayout(R.drawable.a_icn_empty_state_speedalert, getString(R.string.RSA_ErrorState_Text2));
        } else if (speedAlertDefinitions.hasDefinitions()) {

            SpeedAlertConfiguration rsaConfig = speedAlertDefinitions.getConfiguration();

            // A maximum of zero or less shows the no-data text instead of a number; for example 0
            // gives VALUE_NO_DATA and 5 gives "5".
            String maxRsaDefinitions = rsaConfig.getMaximalNumberDefinitions() > 0
                                           ? String.valueOf(rsaConfig.getMaximalNumberDefinitions())
                                           : getString(R.string.VALUE_NO_DATA);

            String maxActiveRsaDefinitions = rsaConfig.getMaximalNumberActiveDefinitions() > 0
                                                 ? String.valueOf(rsaConfig.getMaximalNumberActiveDefinitions())
                                                 : getString(R.string.VALUE_NO_DATA);

            String labelMaxRsaDefinitions = stringFormatter.getString(R.string.RSA_Label_MaxNumber, maxRsaDefinitions, maxActiveRsaDefinitions);
            String legalLink = getString(R.string.RSA_Link_Legal);
            // The disclaimer is formatted with a placeholder token, and the same token is passed
            // to SpannableTextWithLink together with the link text, colour and click event.
            String legalDisclaimer = stringFormatter.getString(R.string.RSA_Label_Legal, "LINK_PLACEHOLDER");

            initListLayoutWithFooter(new SpannableString(labelMaxRsaDefinitions),
                new SpannableTextWithLink(legalDisclaimer, "LINK_PLACEHOLDER", legalLink,
                    ContextCompat.getColor(getContext(), R.color.t3),
                    new SpeedAlertDisclaimerClickedEvent()));

            // The adapter gets the current list and is set on listView again on every redraw.
            speedAlertListAdapter.setSpeedAlertDefinitionList(speedAlertDefinitions.getDefinitionList());
            listView.setAdapter(speedAlertListAdapter);
        } else {
            showEmptyLayout(R.drawable.a_icn_empty_state_speedalert, getString(R.string.RSA_EmptyState_Text1));
        }

        // Reached for every screen except flight or garage mode, so read mode hides adding even on
        // the empty or error screen.
        if (alertsManager.isSpeedAlertReadMode()) {
            addDefinitionButton.setVisibility(View.GONE);
        } else {
            addDefinitionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cast is unchecked, so this fragment must be a child of a CnSpeedAlertMainFragment or it
     * throws ClassCastException.
     */
    private CnSpeedAlertMainFragment parentFragment() {
        return (CnSpeedAlertMainFragment) getParentFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertListItemClickEvent event) {
        // The selection is stored in the manager before the switch, because the edit screen
        // receives only the new-definition flag, false here.
        alertsManager.setSelectedSpeedAlertDefinition(event.getSpeedAlertDefinition());
        // 1 = edit fragment
        parentFragment().showFragment(1, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsSavedEvent event) {
        updateToolbar();
        // Shown here unless in read mode.
        btnAddNewElement.setVisibility(alertsManager.isSpeedAlertReadMode() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Reloads only when speed alert data or metadata changed, and reloads before redrawing so
        // the toolbar and the list read the new definitions.
        if (event.isDataChangedForService(Service.REMOTE_SPEED_ALERT) || event.isMetaDataChanged()) {
            alertsManager.loadSpeedAlertDefinitions();
            updateToolbar();
            updateUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlertsManagerStateChangedEvent event) {
        updateToolbar();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsMarkedDirtyEvent event) {
        // Shows the sync bar straight away, without checking the dirty flag again.
        showSyncToolbar();
    }

    private void showSyncToolbar() {

        // Its buttons post the GeofenceToolbar events handled below; getContext must not be null,
        // so the fragment must be attached.
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                                       .showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelSynchronizeEvent(),
                                           getContext().getString(R.string.Overall_BTN_Sync), new GeofenceToolbar.PerformSynchronizeEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.PerformSynchronizeEvent event) {

        // Progress is shown before the save starts; a later updateToolbar call replaces this bar.
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                                       .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                                       .showTitle(getString(R.string.RSA_TopBar_Title))
                                       .showProgress());

        alertsManager.saveSpeedAlertDefinitions();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelSynchronizeEvent event) {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                                       .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                                       .showTitle(getString(R.string.RSA_TopBar_Title)));

        // Unsaved edits are dropped by reloading the definitions from the manager.
        alertsManager.loadSpeedAlertDefinitions();
        updateUI();
    }

    void btnAddNewElement() {
        SpeedAlertDefinitionList speedAlertDefinitionList = alertsManager.getSpeedAlertDefinitionList();
        // At the limit, a dialog shows the maximum, for example "3", and no definition is created.
        if (speedAlertDefinitionList.isMaximumNumberOfDefinitionsReached()) {
            String title = getString(R.string.RSA_Popup_Title_MaxNumber);

            String message = stringFormatter.getString(R.string.RSA_Popup_Desc_MaxNumber,
                String.valueOf(speedAlertDefinitionList.getConfiguration().getMaximalNumberDefinitions()));

            new ConfirmDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .addButton(R.string.Overall_BTN_Okay, true)
                .show();
        } else {
            // The new definition is created in the manager first, so the edit screen opened with
            // true finds it there.
            alertsManager.createNewSpeedAlertDefinition();
            // 1 = edit fragment
            parentFragment().showFragment(1, true);
        }
    }
}
