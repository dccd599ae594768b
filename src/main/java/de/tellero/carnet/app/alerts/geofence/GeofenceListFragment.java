/*
 * Shows the list of geofence alert definitions that alertsManager holds. Instead of the list it
 * can request the main menu or show a deactivated, error or empty layout. updateUI reads the
 * current definition list and picks one of these layouts. updateToolbar offers a Cancel/Sync pair
 * while there are unsaved edits and a back-arrow title otherwise. EventBus handlers, active only
 * between onResume and onPause, reload, save or redraw as data, dirty state and manager state
 * change. Adding or tapping a definition first stores it in alertsManager and then asks the parent
 * GeofenceMainFragment to show the boundary or schedule editor.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.text.SpannableString;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;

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
import de.tellero.carnet.app.main.LocationManager;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.search.model.WrapperGeoModel;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.StringFormatter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.a_fragment_alert_base_list)
public class GeofenceListFragment extends AlertBaseListFragment
{
    /**
     * Used by GeofenceMainFragment as the back-stack tag when it adds this fragment.
     */
    public static final String TAG = GeofenceListFragment.class.getSimpleName();

    @Bean
    GeoFenceListAdapter geofenceListAdapter;

    @Bean
    AlertsManager alertsManager;

    @Bean
    LocationManager locationManager;

    @Bean
    StringFormatter stringFormatter;

    @FragmentArg
    GeofenceMainFragment.GeoFenceState geoFenceUIState;

    /**
     * Passed in by GeofenceMainFragment and used as the starting map area when a new definition is
     * created without a known device location.
     */
    @FragmentArg
    MapProperties mapProperties;

    /**
     * Filled from the GEO_TopBar_Title resource before the view exists and reused by the sync
     * handlers when they rebuild the toolbar.
     */
    String toolbarTitle;

    /**
     * Bound to the same view as btnAddNewElement, so hiding this hides the add button; updateUI
     * does that in read mode.
     */
    @ViewById(R.id.btnAddNewElement)
    View addDefinitionButton;

    /**
     * Runs once the view fields are bound, so tvAddNewElement, listView and the layouts can be
     * used; it draws the first state from whatever alertsManager currently holds.
     */
    @AfterViews
    void init()
    {
        tvAddNewElement.setText(getString(R.string.GEO_BTN_AddAnAlert));

        updateUI();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registering here and unregistering in onPause means no handler below runs while the
        // fragment is not in the foreground, and events posted in the meantime are not delivered
        // to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause()
    {
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    public void updateToolbar()
    {
        // Dirty means edits not yet saved; the toolbar then offers only Cancel and Sync, whose
        // events are handled further down in this class.
        if (alertsManager.isGeofenceDirty())
        {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(
                            getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelSynchronizeEvent(),
                            getContext().getString(R.string.Overall_BTN_Sync), new GeofenceToolbar.PerformSynchronizeEvent()));
        }
        else
        {
            ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.GEO_TopBar_Title));

            // While a save is running, the normal toolbar also shows a progress indicator.
            if (alertsManager.isGeofenceSynching())
            {
                event.showProgress();
            }
            EventBus.getDefault().post(event);

        }
    }

    @Override
    public boolean handleBackPress()
    {
        // With unsaved edits, back is consumed and a dialog asks whether to sync or discard.
        // Confirming posts the same event as the Sync button and dismissing posts the same event
        // as Cancel. Returning false lets the normal back handling go on.
        if (alertsManager.isGeofenceDirty())
        {
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new GeofenceToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new GeofenceToolbar.CancelSynchronizeEvent())
                    .show(getContext());

            return true;
        }
        return false;
    }

    /**
     * Picks one layout in priority order: flight or garage mode, then deactivated alerts, then an
     * invalid list or configuration, and only then the list or empty state. The add button's
     * visibility is set only in that last branch, so the earlier branches leave it as it was.
     */
    private void updateUI()
    {
        GeofencingDefinitionList geofenceDefinitions = alertsManager.getGeofenceDefinitionList();

        if (isVehicleInFlightOrGarageMode())
        {
            // In this mode the list is not shown at all and the main menu is requested instead.
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        }
        else if (alertsManager.isGeofenceDeactivated())
        {
            // The pair gives the header as first and the body text as second for the expired
            // layout.
            Pair<String, String> pair = alertsManager.getDeactivatedGeofenceAlertReasonLong();
            showExpiredLayout(R.drawable.a_icn_empty_state_boundaries, pair.first, pair.second);
        }
        else if (geofenceDefinitions.isInvalid() || geofenceDefinitions.getConfiguration().isInvalid())
        {
            showErrorLayout(R.drawable.a_icn_empty_state_boundaries, getString(R.string.GEO_Label_Error));
        }
        else
        {
            if (geofenceDefinitions.hasDefinitions())
            {
                GeofencingConfiguration geoConfig = geofenceDefinitions.getConfiguration();

                String maxGeoDefinitions;
                String maxActiveGeoDefinitions;

                // A limit of zero or less is shown as the no-data text instead of a number. For
                // example, a maximum of 10 and an active maximum of 0 produce "10" and the no-data
                // string.
                if (geoConfig.getMaximalNumberDefinitions() > 0)
                {
                    maxGeoDefinitions = String.valueOf(geoConfig.getMaximalNumberDefinitions());
                }
                else
                {
                    maxGeoDefinitions = getString(R.string.VALUE_NO_DATA);
                }

                if (geoConfig.getMaximalNumberActiveDefinitions() > 0)
                {
                    maxActiveGeoDefinitions = String.valueOf(geoConfig.getMaximalNumberActiveDefinitions());
                }
                else
                {
                    maxActiveGeoDefinitions = getString(R.string.VALUE_NO_DATA);
                }

                String labelMaxGeoDefinitions = stringFormatter.getString(R.string.GEO_Label_MaxNumber, maxGeoDefinitions, maxActiveGeoDefinitions);

                String legalLink = getString(R.string.GEO_Link_Legal);
                // The literal token is put into the disclaimer text and handed unchanged to
                // SpannableTextWithLink together with the link text, so both occurrences must stay
                // identical.
                String legalDisclaimer = stringFormatter.getString(R.string.GEO_Label_Legal, "LINK_PLACEHOLDER");

                initListLayoutWithFooter(new SpannableString(labelMaxGeoDefinitions),
                        new SpannableTextWithLink(legalDisclaimer, "LINK_PLACEHOLDER", legalLink, ContextCompat.getColor(getContext(), R.color.t3), new GeofenceDisclaimerClickedEvent()));

                // The adapter gets the fresh definitions before it is set on the list, so each
                // redraw shows the current list.
                geofenceListAdapter.setGeoDefinitionList(geofenceDefinitions.getDefinitionList());
                listView.setAdapter(geofenceListAdapter);
            }
            else
            {
                showEmptyLayout(R.drawable.a_icn_empty_state_boundaries, getString(R.string.GEO_Label_Empty));
            }

            // In read mode no definitions can be added, so the add button is hidden; otherwise it
            // is shown.
            if (alertsManager.isGeofenceReadMode())
            {
                addDefinitionButton.setVisibility(View.GONE);
            }
            else
            {
                addDefinitionButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Casts without a check, so this fragment must be hosted as a child of GeofenceMainFragment or
     * every navigation call below throws ClassCastException.
     */
    private GeofenceMainFragment parentFragment()
    {
        return ((GeofenceMainFragment) getParentFragment());
    }


    /**
     * Click handler for the add button, wired up in GeofenceListFragment_. Once the maximum is
     * reached it only shows a dialog; otherwise it creates a new definition in alertsManager and
     * opens the boundary editor in the list-create state.
     */
    void btnAddNewElement()
    {

        GeofencingDefinitionList geofenceDefinitionList = alertsManager.getGeofenceDefinitionList();

        if (geofenceDefinitionList.isMaximumNumberOfDefinitionsReached())
        {
            String title = getString(R.string.GEO_Popup_Title_MaxNumber);
            // The dialog quotes the configured maximum number of definitions.
            String stringMessage = stringFormatter.getString(R.string.GEO_Popup_Desc_MaxNumber,
                    String.valueOf(geofenceDefinitionList.getConfiguration().getMaximalNumberDefinitions()));

            new ConfirmDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(stringMessage)
                    .addButton(R.string.Overall_BTN_Okay, true)
                    .show();
        }
        else
        {
            boolean isNewGeoFenceCurrentDevicePosition = false;

            // With a known device location, the new definition is placed there and the boundary
            // editor is told so through the flag. Otherwise it gets a default name and the map
            // area from mapProperties, and the flag stays false.
            if (locationManager.hasCurrentLocation())
            {
                WrapperGeoModel cdp = locationManager.getCurrentDevicePositionContextModel();

                alertsManager.createNewGeofenceDefinition(cdp.getName(), cdp.getLatLng(), cdp.getType());
                isNewGeoFenceCurrentDevicePosition = true;
            }
            else
            {
                String name = getString(R.string.GEO_Text_NewArea);
                alertsManager.createNewGeofenceDefinition(name, mapProperties);
            }

            parentFragment().showFragmentForState(GeofenceMainFragment.FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID, GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST, isNewGeoFenceCurrentDevicePosition);
        }

    }

    // Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceListItemClickedEvent event)
    {
        // The tapped definition is stored as the selection before the schedule editor is shown, so
        // it is already set when that screen is built.
        alertsManager.setSelectedGeofenceDefinition(event.getGeofenceDefinition());
        parentFragment().showFragmentForState(GeofenceMainFragment.FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID, GeofenceMainFragment.GeoFenceState.DEFAULT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event)
    {
        // Only changes to geofence alert data or to metadata trigger a reload; changes to other
        // services are ignored.
        if (event.isDataChangedForService(Service.GEOFENCE_ALERT) || event.isMetaDataChanged())
        {
            alertsManager.loadGeofenceDefinitions();
            updateToolbar();
            updateUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceDefinitionsMarkedDirtyEvent event)
    {
        // Only the toolbar changes here, switching to the Cancel/Sync pair once edits exist.
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.PerformSynchronizeEvent event)
    {
        // The Cancel/Sync buttons are replaced by a title with progress before the save starts, so
        // the toolbar offers no second sync while it runs.
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(toolbarTitle)
                .showProgress());
        alertsManager.saveGeofenceDefinitions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelSynchronizeEvent event)
    {
        // Cancelling restores the plain toolbar without progress, reloads the definitions through
        // alertsManager and redraws the content from the reloaded list.
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(toolbarTitle));
        alertsManager.loadGeofenceDefinitions();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceDefinitionsSavedEvent event)
    {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(toolbarTitle)
                .showProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlertsManagerStateChangedEvent event)
    {
        // Any manager state change redraws both toolbar and content, because dirty, syncing, read
        // and deactivated states all feed into them.
        updateToolbar();
        updateUI();
    }
}
