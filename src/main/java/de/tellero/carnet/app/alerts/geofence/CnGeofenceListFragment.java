/*
 * Shows the user's geofence alert definitions and lets them open one or add a new one. Each
 * refresh asks AlertsManager for its state and picks one of the main-menu redirect, expired,
 * error, list or empty layouts. The fragment is registered on EventBus only between onResume and
 * onPause, so data-change, sync and toolbar events posted while it is paused are not handled here.
 * Unsaved edits (the manager's dirty flag) swap the toolbar to Cancel/Sync buttons and make back
 * press open a guard dialog. PerformSynchronizeEvent saves the edits, and CancelSynchronizeEvent
 * reloads the definitions, dropping them. All fields are filled by the injecting subclass before
 * init runs.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.text.SpannableString;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertBaseListFragment;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.base.AlertsManagerStateChangedEvent;
import de.tellero.carnet.app.alerts.base.ui.SpannableTextWithLink;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceDefinitionsSavedEvent;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceDisclaimerClickedEvent;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceListItemClickedEvent;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingConfiguration;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CnGeofenceListFragment extends AlertBaseListFragment {

    public static final String TAG = CnGeofenceListFragment.class.getSimpleName();

    GeofenceMainFragment.GeoFenceState geoFenceUIState;

    /**
     * Read from the fragment arguments, and used as the area of a new definition when no device
     * location is known.
     */
    MapProperties mapProperties;

    /**
     * Points at the same view as btnAddNewElement, and is hidden in read mode.
     */
    View addDefinitionButton;

    AlertsManager alertsManager;

    GeoFenceListAdapter geofenceListAdapter;

    CnLocationManager locationManager;

    StringFormatter stringFormatter;

    /**
     * Resolved once at creation, and reused whenever a sync event rebuilds the toolbar.
     */
    String toolbarTitle;

    /**
     * Runs only after the views are bound, so tvAddNewElement and listView are non-null here.
     */
    void init() {
        tvAddNewElement.setText(getString(R.string.GEO_BTN_AddAnAlert));
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handlers below receive events only while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        // Unsaved edits take priority: the back arrow and title give way to Cancel and Sync
        // buttons whose events this fragment handles itself.
        if (alertsManager.isGeofenceDirty()) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(
                            getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelSynchronizeEvent(),
                            getContext().getString(R.string.Overall_BTN_Sync), new GeofenceToolbar.PerformSynchronizeEvent()
                    ));
            return;
        }

        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.GEO_TopBar_Title));

        // Shows a spinner next to the title while a save is still running.
        if (alertsManager.isGeofenceSynching()) {
            event.showProgress();
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {

        // always clear any search result if pressed list view
        EventBus.getDefault().postSticky(new MapEvents.ClearGeoEditSearchEvent());

        // Returning true consumes the back press while the dialog is open, and its confirm and
        // dismiss post the same sync and cancel events as the toolbar buttons. Returning false
        // lets the caller handle back as usual.
        if (alertsManager.isGeofenceDirty()) {
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new GeofenceToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new GeofenceToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        }

        return false;
    }

    /**
     * The order of checks sets priority: flight or garage mode leaves for the main menu, then
     * deactivated, then invalid data, then list or empty. The three early returns skip the
     * add-button visibility update at the end.
     */
    private void updateUI() {
        final GeofencingDefinitionList geofenceDefinitions = alertsManager.getGeofenceDefinitionList();

        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        if (alertsManager.isGeofenceDeactivated()) {
            Pair<String, String> reason = alertsManager.getDeactivatedGeofenceAlertReasonLong();
            showExpiredLayout(R.drawable.a_icn_empty_state_boundaries, reason.first, reason.second);
            return;
        }

        if (geofenceDefinitions.isInvalid() || geofenceDefinitions.getConfiguration().isInvalid()) {
            showErrorLayout(R.drawable.a_icn_empty_state_boundaries, getString(R.string.GEO_Label_Error));
            return;
        }

        if (geofenceDefinitions.hasDefinitions()) {
            final GeofencingConfiguration geoConfig = geofenceDefinitions.getConfiguration();

            String maxGeoDefinitions;
            // A maximum of zero or less is shown as the no-data text, e.g. 0 gives VALUE_NO_DATA,
            // while 5 gives "5".
            if (geoConfig.getMaximalNumberDefinitions() > 0) {
                maxGeoDefinitions = String.valueOf(geoConfig.getMaximalNumberDefinitions());
            } else {
                maxGeoDefinitions = getString(R.string.VALUE_NO_DATA);
            }

            String maxActiveGeoDefinitions;
            if (geoConfig.getMaximalNumberActiveDefinitions() > 0) {
                maxActiveGeoDefinitions = String.valueOf(geoConfig.getMaximalNumberActiveDefinitions());
            } else {
                maxActiveGeoDefinitions = getString(R.string.VALUE_NO_DATA);
            }

            String labelMaxGeoDefinitions = stringFormatter.getString(R.string.GEO_Label_MaxNumber, maxGeoDefinitions, maxActiveGeoDefinitions);
            String legalLink = getString(R.string.GEO_Link_Legal);
            // The same literal token goes into the formatted disclaimer and to
            // SpannableTextWithLink with the link text, so both must stay identical for the link
            // to be found.
            String legalDisclaimer = stringFormatter.getString(R.string.GEO_Label_Legal, "LINK_PLACEHOLDER");
            initListLayoutWithFooter(
                    new SpannableString(labelMaxGeoDefinitions),
                    new SpannableTextWithLink(legalDisclaimer, "LINK_PLACEHOLDER", legalLink, ContextCompat.getColor(getContext(), R.color.t3), new GeofenceDisclaimerClickedEvent()));

            // The adapter is refilled and reattached on every refresh, so the list always reflects
            // the manager's current definitions.
            geofenceListAdapter.setGeoDefinitionList(geofenceDefinitions.getDefinitionList());
            listView.setAdapter(geofenceListAdapter);

        } else {
            showEmptyLayout(R.drawable.a_icn_empty_state_boundaries, getString(R.string.GEO_Label_Empty));
        }

        if (alertsManager.isGeofenceReadMode()) {
            addDefinitionButton.setVisibility(View.GONE);
        } else {
            addDefinitionButton.setVisibility(View.VISIBLE);
        }
    }

    void btnAddNewElement() {
        GeofencingDefinitionList geofenceDefinitionList = alertsManager.getGeofenceDefinitionList();
        // At the limit, only a dialog is shown and no definition is created, because the method
        // returns here. Neither button has an action attached.
        if (geofenceDefinitionList.isMaximumNumberOfDefinitionsReached()) {
            final String title = getString(R.string.GEO_Popup_Title_MaxNumber);
            final String message = stringFormatter.getString(
                    R.string.GEO_Popup_Desc_MaxNumber,
                    String.valueOf(geofenceDefinitionList.getConfiguration().getMaximalNumberDefinitions()));

            new ConfirmDialog.Builder(getActivity()).setTitle(title)
                    .setMessage(message)
                    .addButton(R.string.Overall_BTN_Okay, true)
                    .addButton(R.string.Overall_BTN_Cancel, false)
                    .show();
            return;
        }

        boolean isNewGeoFenceCurrentDevicePosition = false;
        // With a known device location, the new definition takes that position's name, coordinates
        // and type; otherwise it gets the default name and the mapProperties area. The flag tells
        // the parent which case was used.
        if (locationManager.hasCurrentLocation()) {
            WrapperGeoModel cdp = locationManager.getCurrentDevicePositionContextModel();

            alertsManager.createNewGeofenceDefinition(
                    cdp.getName(),
                    new LatLng(cdp.getLatLng().latitude, cdp.getLatLng().longitude),
                    cdp.getType());

            isNewGeoFenceCurrentDevicePosition = true;
        } else {
            String name = getString(R.string.GEO_Text_NewArea);
            alertsManager.createNewGeofenceDefinition(name, mapProperties);
        }

        parentFragment().showFragmentForState(1, CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST, isNewGeoFenceCurrentDevicePosition);
    }

    /**
     * Throws ClassCastException if the parent is not a CnGeofenceMainFragment.
     */
    private CnGeofenceMainFragment parentFragment() {
        return ((CnGeofenceMainFragment) getParentFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GeofenceListItemClickedEvent event) {
        // The chosen definition is stored in the manager before switching screens, so the next
        // screen can read it from there.
        alertsManager.setSelectedGeofenceDefinition(event.getGeofenceDefinition());
        parentFragment().showFragmentForState(2, CnGeofenceMainFragment.GeoFenceState.DEFAULT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DataChangedEvent event) {
        // Only geofence service data or metadata changes trigger a reload, followed by a toolbar
        // and layout refresh.
        if (event.isDataChangedForService(Service.GEOFENCE_ALERT) || event.isMetaDataChanged()) {
            L.e(TAG, "DataChangedEvent被响应");
            alertsManager.loadGeofenceDefinitions();
            updateToolbar();
            updateUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GeofenceDefinitionsMarkedDirtyEvent event) {
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GeofenceToolbar.PerformSynchronizeEvent event) {
        // Without a network connection, the sync request becomes a cancel, which reloads the
        // definitions and discards the unsaved edits.
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            // The progress toolbar is posted before the save starts, so the spinner shows at once.
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(toolbarTitle).showProgress());

            alertsManager.saveGeofenceDefinitions();

        } else {
            EventBus.getDefault().post(new GeofenceToolbar.CancelSynchronizeEvent());
        }
        L.e(TAG, "PerformSynchronizeEvent被响应");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GeofenceToolbar.CancelSynchronizeEvent event) {

        // changes will be irrecoverable discarded
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(toolbarTitle));

        // Reloading from the manager replaces the in-memory edits, which is how Cancel throws them
        // away.
        alertsManager.loadGeofenceDefinitions();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GeofenceDefinitionsSavedEvent event) {
        L.e(TAG, "GeofenceDefinitionsSavedEvent被响应");
        // The progress spinner stays shown here. The toolbar is rebuilt from manager state when
        // AlertsManagerStateChangedEvent arrives.
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(toolbarTitle).showProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlertsManagerStateChangedEvent event) {
        L.e(TAG, "AlertsManagerStateChangedEvent被响应");
        updateToolbar();
        updateUI();
    }
}
