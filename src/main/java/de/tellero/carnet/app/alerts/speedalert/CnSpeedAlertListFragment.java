/*
 * Shows the speed-alert definitions held by the shared AlertsManager and switches between list,
 * empty, error and expired layouts. Every redraw goes through updateUI, which runs from init once
 * the views are bound and from the event-bus handlers for data changes, manager state changes and
 * sync actions. The toolbar follows the manager's dirty and syncing flags: while the list is dirty
 * it shows Cancel and Sync buttons, which reload or save the definitions. A click on a definition
 * or on the add button selects or creates a definition in the manager and asks the parent
 * container to open the edit screen.
 */
package de.tellero.carnet.app.alerts.speedalert;

import android.text.SpannableString;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertBaseListFragment;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.base.AlertsManagerStateChangedEvent;
import de.tellero.carnet.app.alerts.base.ui.SpannableTextWithLink;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertDefinitionsSavedEvent;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertDisclaimerClickedEvent;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertListItemClickEvent;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertConfiguration;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CnSpeedAlertListFragment extends AlertBaseListFragment
{
    public final static String TAG = CnSpeedAlertListFragment.class.getSimpleName();

    SpeedAlertListAdapter speedAlertListAdapter;
    AlertsManager alertsManager;
    StringFormatter stringFormatter;

    View addDefinitionButton;

    void init()
    {
        // Runs after the view fields are bound, so it can set the add-button label and then render
        // the manager's current state.
        tvAddNewElement.setText(getString(R.string.RSA_BTN_NewAlert));
        updateUI();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The handlers below only run while the fragment is resumed, between this registration and
        // the unregistration in onPause.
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
        // A dirty list takes priority: the Cancel and Sync buttons replace the title bar until the
        // changes are saved or discarded. Otherwise the title bar with a back arrow is posted,
        // with a progress indicator added while a sync is running.
        if(alertsManager.isSpeedAlertDirty()){
            showSyncToolbar();
        }
        else {
            ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSA_TopBar_Title));
            if (alertsManager.isSpeedAlertSynching()) {
                toolbarEvent.showProgress();
            }
            EventBus.getDefault().post(toolbarEvent);
        }
    }

    @Override
    public boolean handleBackPress(){
        if(alertsManager.isSpeedAlertDirty()) {
            // Returning true consumes the back press. The dialog's actions post the same
            // synchronize and cancel events as the toolbar buttons, and this fragment handles both
            // below.
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new GeofenceToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new GeofenceToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        }
        return false;
    }

    private void updateUI()
    {
        // The checks run in a fixed order: flight or garage mode leaves for the main menu, then a
        // deactivated service, then an invalid list, and only then list versus empty state. Each
        // early return skips the add-button visibility update at the end.
        SpeedAlertDefinitionList speedAlertDefinitionList = alertsManager.getSpeedAlertDefinitionList();

        if(isVehicleInFlightOrGarageMode()){
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        if(alertsManager.isSpeedAlertDeactivated()){
            Pair<String, String> deactivatedReason = alertsManager.getDeactivatedSpeedAlertReasonLong();
            // The reason pair supplies the header and the body text of the expired layout.
            showExpiredLayout(R.drawable.a_icn_empty_state_speedalert, deactivatedReason.first, deactivatedReason.second);
            return;
        }

        if(speedAlertDefinitionList.isInvalid()){
            showErrorLayout(R.drawable.a_icn_empty_state_speedalert, getString(R.string.RSA_ErrorState_Text2));
            return;
        }

        if (speedAlertDefinitionList.hasDefinitions())
        {
            SpeedAlertConfiguration configuration = speedAlertDefinitionList.getConfiguration();

            // Setting the text of the Footer
            String numberOfDefinitions = configuration.getMaximalNumberDefinitions() > 0 ? String.valueOf(configuration.getMaximalNumberDefinitions()) : getString(R.string.VALUE_NO_DATA);
            // A limit of zero or less is shown as the no-data text. For example, a maximum of 5
            // definitions with 0 active gives "5" and the no-data string as the two format
            // arguments.
            String maximalNumberOfActivePreferences = configuration.getMaximalNumberActiveDefinitions() > 0 ? String.valueOf(configuration.getMaximalNumberActiveDefinitions()) : getString(R.string.VALUE_NO_DATA);

            String infoText = stringFormatter.getString(R.string.RSA_Label_MaxNumber, numberOfDefinitions, maximalNumberOfActivePreferences);
            String link = getString(R.string.RSA_Link_Legal);
            // The legal sentence is formatted around a placeholder token, which
            // SpannableTextWithLink swaps for the link text. Tapping the link posts
            // SpeedAlertDisclaimerClickedEvent, and the parent container handles it.
            String linkReplacement = stringFormatter.getString(R.string.RSA_Label_Legal, "LINK_PLACEHOLDER");
            initListLayoutWithFooter(new SpannableString(infoText), new SpannableTextWithLink(linkReplacement, "LINK_PLACEHOLDER", link, ContextCompat.getColor(getContext(), R.color.t3), new SpeedAlertDisclaimerClickedEvent()));

            // The adapter gets the new definitions before it is set on the list view, so each run
            // of updateUI replaces the rows shown.
            speedAlertListAdapter.setSpeedAlertDefinitionList(speedAlertDefinitionList.getDefinitionList());
            listView.setAdapter(speedAlertListAdapter);
        }
        else
        {
            showEmptyLayout(R.drawable.a_icn_empty_state_speedalert, getString(R.string.RSA_EmptyState_Text1));
        }
        // Read mode hides the add button. The button is shown again whenever updateUI reaches this
        // point outside read mode.
        if(alertsManager.isSpeedAlertReadMode()){
            addDefinitionButton.setVisibility(View.GONE);
        }
        else{
            addDefinitionButton.setVisibility(View.VISIBLE);
        }
    }

    private CnSpeedAlertMainFragment parentFragment(){
        // Assumes the fragment is hosted by CnSpeedAlertMainFragment; with any other parent this
        // cast throws ClassCastException.
        return (CnSpeedAlertMainFragment)getParentFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertListItemClickEvent event)
    {
        // The clicked definition is stored in the manager first, so the edit screen, opened with
        // isNewDefinition false, can read it from there.
        alertsManager.setSelectedSpeedAlertDefinition(event.getSpeedAlertDefinition());
        parentFragment().showFragment(CnSpeedAlertMainFragment.FRAGMENT_RSA_EDIT_ID, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsSavedEvent event) {
        updateToolbar();
        // Shows the add button again unless in read mode. updateUI is not called here.
        btnAddNewElement.setVisibility(alertsManager.isSpeedAlertReadMode() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Reloads only when the speed-alert service data or the metadata changed; changes to other
        // services are ignored.
        if (event.isDataChangedForService(Service.REMOTE_SPEED_ALERT) || event.isMetaDataChanged()) {
            // The reload must come before updateToolbar and updateUI, because both read the
            // manager's state.
            alertsManager.loadSpeedAlertDefinitions();

            updateToolbar();
            updateUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlertsManagerStateChangedEvent event){
        updateToolbar();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsMarkedDirtyEvent event){
        // Switches the toolbar to Cancel and Sync without redrawing the list.
        showSyncToolbar();
    }

    private void showSyncToolbar(){
        EventBus.getDefault().post(
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelSynchronizeEvent(), getContext().getString(R.string.Overall_BTN_Sync), new GeofenceToolbar.PerformSynchronizeEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.PerformSynchronizeEvent event){
        // Posts the title bar with progress directly, so the Cancel and Sync buttons disappear as
        // soon as the save starts.
        EventBus.getDefault().post(
                new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.RSA_TopBar_Title)).showProgress());
        alertsManager.saveSpeedAlertDefinitions();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelSynchronizeEvent event){
        EventBus.getDefault().post(
                new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.RSA_TopBar_Title)));
        // Discards local edits by reloading the definitions into the manager before redrawing.
        alertsManager.loadSpeedAlertDefinitions();
        updateUI();
    }

    void btnAddNewElement()
    {
        SpeedAlertDefinitionList definitionList = alertsManager.getSpeedAlertDefinitionList();
        // At the configured maximum, a dialog shows the limit and no definition is created.
        // Otherwise a new definition is created in the manager and the edit screen opens with
        // isNewDefinition true.
        if(definitionList.isMaximumNumberOfDefinitionsReached()){
            String title = getString(R.string.RSA_Popup_Title_MaxNumber);
            String message = stringFormatter.getString(R.string.RSA_Popup_Desc_MaxNumber, String.valueOf(definitionList.getConfiguration().getMaximalNumberDefinitions()));
            new ConfirmDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .addButton(R.string.Overall_BTN_Okay, true)
                    .show();
            return;
        }
        alertsManager.createNewSpeedAlertDefinition();
        parentFragment().showFragment(CnSpeedAlertMainFragment.FRAGMENT_RSA_EDIT_ID, true);
    }
}
