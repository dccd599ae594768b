/*
 * Shows the geofence alert definitions held by AlertsManager as a list inside
 * GeofenceMainFragment, and drives the toolbar while edits are unsaved. While resumed it listens
 * on the EventBus. Data changes, manager state changes and toolbar button events all end in
 * updateToolbar and/or updateUI. Those two read the manager's flags (dirty, synching, deactivated,
 * read mode) and pick one of the base class layouts. Sync shows a progress toolbar and calls
 * saveGeofenceDefinitions, while cancel reloads the definitions and redraws. Tapping an item or
 * the add button first stores or creates a definition in AlertsManager, then asks the parent
 * fragment to open the schedule or boundary editor.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.text.SpannableString;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertBaseListFragment;
import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.base.AlertsManagerStateChangedEvent;
import de.tellero.carnet.oldapp.alerts.base.ui.SpannableTextWithLink;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceDefinitionsSavedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceDisclaimerClickedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceListItemClickedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingConfiguration;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeofenceListFragment extends AlertBaseListFragment {

    public static final String TAG = GeofenceListFragment.class.getSimpleName();

    View addDefinitionButton;

    GeoFenceListAdapter geofenceListAdapter;

    AlertsManager alertsManager;

    LocationManager locationManager;

    StringFormatter stringFormatter;

    GeofenceMainFragment.GeoFenceState geoFenceUIState;

    /**
     * Arrives through the fragment arguments set by the parent. It is the fallback position for a
     * new definition when the device location is unknown.
     */
    MapProperties mapProperties;

    /**
     * Title used by the sync, cancel and saved handlers; it is loaded in onCreate, before any view
     * exists.
     */
    String toolbarTitle;

    /**
     * Must run only after the views are bound, because it writes tvAddNewElement and updateUI
     * touches listView and addDefinitionButton; called earlier, those fields would still be null.
     */
    void init() {

        tvAddNewElement.setText(getString(R.string.GEO_BTN_AddAnAlert));
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so events posted while it
        // is paused never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        // Dirty state takes priority. With unsaved edits the toolbar holds only Cancel and Sync,
        // and their events come back to the handlers below. Otherwise it shows the back arrow and
        // title, plus a spinner while a sync is running.
        if (alertsManager.isGeofenceDirty()) {
            //@formatter:off
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showTwoButtonLayout(
                    getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelSynchronizeEvent(),
                    getContext().getString(R.string.Overall_BTN_Sync), new GeofenceToolbar.PerformSynchronizeEvent()));
            //@formatter:on
        } else {
            //@formatter:off
            ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.GEO_TopBar_Title));
            //@formatter:on

            if (alertsManager.isGeofenceSynching()) {
                event.showProgress();
            }

            EventBus.getDefault().post(event);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Returning true consumes the back press and leaves the decision to the dialog. Confirm
        // posts the same sync event as the toolbar button and dismiss posts the same cancel event.
        // Returning false lets the caller handle back normally.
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
     * The default UI update method depending on the current data model.
     */
    private void updateUI() {

        GeofencingDefinitionList geofenceDefinitions = alertsManager.getGeofenceDefinitionList();
        boolean isItemsVisible;

        // The order of checks matters. Flight or garage mode leaves for the main menu first, and a
        // deactivated service shows the expired layout with the manager's title and text pair.
        // Only after both does the definition data get looked at.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        } else if (alertsManager.isGeofenceDeactivated()) {
            Pair<String, String> reason = alertsManager.getDeactivatedGeofenceAlertReasonLong();
            showExpiredLayout(R.drawable.a_icn_empty_state_boundaries, reason.first, reason.second);
        } else {
            // An invalid list or configuration shows the error layout and returns early, so the
            // add button keeps whatever visibility it had before.
            if (geofenceDefinitions.isInvalid() || geofenceDefinitions.getConfiguration().isInvalid()) {
                showErrorLayout(R.drawable.a_icn_empty_state_boundaries, getString(R.string.GEO_Label_Error));
                return;
            } else if (!geofenceDefinitions.hasDefinitions()) {
                // A valid but empty list still falls through to the add-button logic below, so the
                // first definition can be created.
                showEmptyLayout(R.drawable.a_icn_empty_state_boundaries, getString(R.string.GEO_Label_Empty));
            } else {
                GeofencingConfiguration geoConfig = geofenceDefinitions.getConfiguration();
                // Service is available and the configuration is valid,
                String maxGeoDefinitions = geoConfig.getMaximalNumberDefinitions() > 0 ?
                        String.valueOf(geoConfig.getMaximalNumberDefinitions()) : getString(R.string.VALUE_NO_DATA);
                // Limits of zero or below show the no-data text. For example, a maximum of 10 with
                // an active maximum of 0 gives a label containing 10 and the no-data string.
                String maxActiveGeoDefinitions = geoConfig.getMaximalNumberActiveDefinitions() > 0 ?
                        String.valueOf(geoConfig.getMaximalNumberActiveDefinitions()) : getString(R.string.VALUE_NO_DATA);
                String labelMaxGeoDefinitions = stringFormatter.getString(R.string.GEO_Label_MaxNumber, maxGeoDefinitions, maxActiveGeoDefinitions);

                String legalLink = getString(R.string.GEO_Link_Legal);
                // The same literal is passed to the formatter and, together with the link text, to
                // SpannableTextWithLink, so the two occurrences must stay identical.
                String legalDisclaimer = stringFormatter.getString(R.string.GEO_Label_Legal, "LINK_PLACEHOLDER");
                initListLayoutWithFooter(new SpannableString(labelMaxGeoDefinitions),
                        new SpannableTextWithLink(legalDisclaimer, "LINK_PLACEHOLDER", legalLink,
                                ContextCompat.getColor(getContext(),
                                        R.color.t3),
                                new GeofenceDisclaimerClickedEvent()));

                // Setup and display the list.
                geofenceListAdapter.setGeoDefinitionList(geofenceDefinitions.getDefinitionList());
                // The adapter is filled before setAdapter, so the list draws the current
                // definitions straight away.
                listView.setAdapter(geofenceListAdapter);
            }

            // Add new element control visibility.
            if (alertsManager.isGeofenceReadMode()) {
                // Read mode hides the add control; every other mode shows it.
                isItemsVisible = false;
            } else {
                isItemsVisible = true;
            }

            addDefinitionButton.setVisibility(isItemsVisible ? View.VISIBLE : View.GONE);
        }
    }

    private GeofenceMainFragment parentFragment() {
        // The cast is unchecked, so this fragment must be hosted as a child of
        // GeofenceMainFragment.
        return ((GeofenceMainFragment) getParentFragment());
    }

    /**
     * called when a list item was pressed.
     *
     * @param event holding the selected geofence definition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceListItemClickedEvent event) {

        // The selection is stored in the manager before navigating, so it is already in place when
        // the schedule editor is created.
        alertsManager.setSelectedGeofenceDefinition(event.getGeofenceDefinition());

        parentFragment().showFragmentForState(GeofenceMainFragment.FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID,
                GeofenceMainFragment.GeoFenceState.DEFAULT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Reacts only to geofence service data or to metadata changes. Definitions are reloaded
        // first so that the toolbar and the UI read fresh values.
        if (event.isDataChangedForService(Service.GEOFENCE_ALERT) || event.isMetaDataChanged()) {
            alertsManager.loadGeofenceDefinitions();

            updateToolbar();
            updateUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceDefinitionsMarkedDirtyEvent event) {
        // Marking the definitions dirty only switches the toolbar to the Cancel/Sync pair; the
        // list content is left as it is.
        updateToolbar();
    }

    /**
     * The progress toolbar is shown before saving. It stays until a later state or data change
     * event runs updateToolbar again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.PerformSynchronizeEvent event) {
        //@formatter:off
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(toolbarTitle).showProgress());
        //@formatter:on
        alertsManager.saveGeofenceDefinitions();
    }

    /**
     * Local edits are discarded by reloading the definitions from the manager and redrawing. The
     * toolbar is set straight to back arrow and title without checking the dirty flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelSynchronizeEvent event) {
        //@formatter:off
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(toolbarTitle));
        //@formatter:on

        alertsManager.loadGeofenceDefinitions();

        // Update UI.
        updateUI();
    }


    /**
     * After a save the spinner is kept; only a following manager state change or data change event
     * replaces it through updateToolbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceDefinitionsSavedEvent event) {
        //@formatter:off
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(toolbarTitle).showProgress());
        //@formatter:on
    }

    /**
     * Any manager state change redraws both the toolbar and the content, because either may depend
     * on the new flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlertsManagerStateChangedEvent e) {
        updateToolbar();
        updateUI();
    }

    /**
     * Click handler of the add button. At the limit it shows a dialog naming the maximum and
     * creates nothing. Otherwise it creates a definition at the device position when one is known,
     * else at mapProperties. It then opens the boundary editor with a flag telling whether the
     * device position was used.
     */
    void btnAddNewElement() {

        GeofencingDefinitionList geofenceDefinitionList = alertsManager.getGeofenceDefinitionList();

        // Prevent users to create more definitions than the allowed maximum.
        if (geofenceDefinitionList.isMaximumNumberOfDefinitionsReached()) {
            String title = getString(R.string.GEO_Popup_Title_MaxNumber);
            String message = stringFormatter.getString(R.string.GEO_Popup_Desc_MaxNumber,
                    String.valueOf(geofenceDefinitionList.getConfiguration().getMaximalNumberDefinitions()));

            new ConfirmDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .addButton(R.string.Overall_BTN_Okay, true)
                    .show();
        } else {
            boolean isNewGeoFenceCurrentDevicePosition = false;

            if (locationManager.hasCurrentLocation()) {
                // Current device position is requested and present, so it can be used.
                WrapperGeoModel cdp = locationManager.getCurrentDevicePositionContextModel();
                alertsManager.createNewGeofenceDefinition(cdp.getName(), cdp.getLatLng(), cdp.getType());
                isNewGeoFenceCurrentDevicePosition = true;
            } else {
                // Fall back to map center.
                String name = getString(R.string.GEO_Text_NewArea);

                // mapProperties is null if the fragment was built without that argument;
                // GeofenceMainFragment always supplies it when showing the list.
                alertsManager.createNewGeofenceDefinition(name, mapProperties);
            }

            parentFragment().showFragmentForState(GeofenceMainFragment.FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID,
                    GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST, isNewGeoFenceCurrentDevicePosition);
        }
    }

}
