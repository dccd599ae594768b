/*
 * Shows the speed alert definitions as a list and picks one layout to show: a jump to the main
 * menu, or an expired, error, list or empty layout. It chooses from state read off AlertsManager
 * and keeps the toolbar in step with whether the definitions have unsaved changes. It listens on
 * EventBus only between onResume and onPause. Item clicks, saves, data changes and manager state
 * changes each re-run updateToolbar and/or updateUI. The sync toolbar's buttons post
 * PerformSynchronizeEvent or CancelSynchronizeEvent, which this fragment also handles by saving or
 * reloading and then redrawing.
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
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedAlertListFragment extends AlertBaseListFragment {

	public static final String TAG = SpeedAlertListFragment.class.getSimpleName();

	/**
	 * SpeedAlertListFragment_ assigns these in init_ during onCreate, before any view callback
	 * runs.
	 */
	SpeedAlertListAdapter speedAlertListAdapter;
	AlertsManager alertsManager;
	StringFormatter stringFormatter;

	/**
	 * Refers to the same view as btnAddNewElement; onViewChanged sets it after binding that view.
	 */
	View addDefinitionButton;

	/**
	 * Runs from onViewChanged once every view field is bound, so updateUI can touch listView and
	 * addDefinitionButton.
	 */
	void init() {
		tvAddNewElement.setText(getString(R.string.RSA_BTN_NewAlert));
		updateUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means events posted while the fragment is
		// paused never reach it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void updateToolbar() {
		// Unsaved changes take precedence, and the Cancel/Sync bar replaces the title. Otherwise
		// it shows the back arrow and title, adding a progress indicator while a sync is running.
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
		// Returning true consumes the back press. The dialog's confirm and dismiss post the same
		// synchronize and cancel events that the toolbar buttons use, and this fragment handles
		// both.
		if (alertsManager.isSpeedAlertDirty()) {
			// User has to save or discard changes before navigating back
			new UnsavedChangesGuardianDialog()
					.withConfirmActionEvent(new GeofenceToolbar.PerformSynchronizeEvent())
					.withDismissActionEvent(new GeofenceToolbar.CancelSynchronizeEvent())
					.show(getContext());
			return true;
		}
		return false; // No changes so we don't intercept anything
	}

	private void updateUI() {
		SpeedAlertDefinitionList speedAlertDefinitions = alertsManager.getSpeedAlertDefinitionList();

		// The checks run in a fixed order: flight/garage mode, then deactivation, then an invalid
		// list, then has-definitions versus empty. The first three return early, so the add
		// button's visibility is left untouched in those cases.
		if (isVehicleInFlightOrGarageMode()) {
			EventBus.getDefault().post(new Main.ShowMainMenuEvent());
			return;
		} else {
			if (alertsManager.isSpeedAlertDeactivated()) {
				// The pair's first and second strings go to showExpiredLayout in that order.
				Pair<String, String> pair = alertsManager.getDeactivatedSpeedAlertReasonLong();
				showExpiredLayout(R.drawable.a_icn_empty_state_speedalert, pair.first, pair.second);
				return;

			} else {
				if (speedAlertDefinitions.isInvalid()) {
					showErrorLayout(R.drawable.a_icn_empty_state_speedalert, getString(R.string.RSA_ErrorState_Text2));
					return;

				} else {
					if (speedAlertDefinitions.hasDefinitions()) {
						SpeedAlertConfiguration rsaConfig = speedAlertDefinitions.getConfiguration();
						String maxRsaDefinitions;
						// A non-positive limit shows the no-data text instead of a number. For
						// example, maximum 5 and active 0 format the label with "5" and
						// VALUE_NO_DATA.
						if (rsaConfig.getMaximalNumberDefinitions() > 0) {
							maxRsaDefinitions = String.valueOf(rsaConfig.getMaximalNumberDefinitions());
						} else {
							maxRsaDefinitions = getString(R.string.VALUE_NO_DATA);
						}

						String maxActiveRsaDefinitions;
						if (rsaConfig.getMaximalNumberActiveDefinitions() > 0) {
							maxActiveRsaDefinitions = String.valueOf(rsaConfig.getMaximalNumberActiveDefinitions());
						} else {
							maxActiveRsaDefinitions = getString(R.string.VALUE_NO_DATA);
						}
						
						String labelMaxRsaDefinitions = stringFormatter.getString(R.string.RSA_Label_MaxNumber, maxRsaDefinitions, maxActiveRsaDefinitions);

						// The same placeholder string is formatted into the disclaimer and passed
						// to SpannableTextWithLink along with the link text. Clicking the link
						// posts SpeedAlertDisclaimerClickedEvent, which SpeedAlertMainFragment
						// handles.
						String linkPlaceholder = "LINK_PLACEHOLDER";
						String legalLink = getString(R.string.RSA_Link_Legal);
						String legalDisclaimer = stringFormatter.getString(R.string.RSA_Label_Legal, linkPlaceholder);

						// Show List
						initListLayoutWithFooter(
								new SpannableString(labelMaxRsaDefinitions),
								new SpannableTextWithLink(legalDisclaimer, linkPlaceholder, legalLink, ContextCompat.getColor(getContext(), R.color.t3), new SpeedAlertDisclaimerClickedEvent()));
						// The adapter gets the current list before it is attached again, so every
						// redraw shows what the manager holds now.
						speedAlertListAdapter.setSpeedAlertDefinitionList(speedAlertDefinitions.getDefinitionList());
						listView.setAdapter(speedAlertListAdapter);

					} else {
						// Show Empty List Layout
						showEmptyLayout(R.drawable.a_icn_empty_state_speedalert, getString(R.string.RSA_EmptyState_Text1));
					}
				}
			}
		}

		// Toggle visibility of add button based on read mode
		if (alertsManager.isSpeedAlertReadMode()) {
			// Read mode hides the add button; this runs only when the list or empty layout was
			// shown.
			addDefinitionButton.setVisibility(View.GONE);
		} else {
			addDefinitionButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The cast throws ClassCastException if the parent is any other type.
	 */
	private CnSpeedAlertMainFragment parentFragment() {
		return ((CnSpeedAlertMainFragment)getParentFragment());
	}

	void btnAddNewElement() {
		SpeedAlertDefinitionList speedAlertDefinitionList = alertsManager.getSpeedAlertDefinitionList();
		// At the limit, only a dialog naming the configured maximum is shown and nothing is
		// created.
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
			// The new definition is created in the shared manager first, so it exists when view 1
			// opens with isNewDefinition true.
			alertsManager.createNewSpeedAlertDefinition();
			parentFragment().showFragment(1, true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SpeedAlertListItemClickEvent event) {
		// The selection is stored in the shared AlertsManager, and the edit view (id 1) opens with
		// isNewDefinition false.
		alertsManager.setSelectedSpeedAlertDefinition(event.getSpeedAlertDefinition());
		parentFragment().showFragment(1, false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SpeedAlertDefinitionsSavedEvent event) {
		updateToolbar();
		// Refreshes only the toolbar and the add button, not the list contents.
		btnAddNewElement.setVisibility(alertsManager.isSpeedAlertReadMode() ? View.GONE : View.VISIBLE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataChangedEvent event) {
		// Reloads only when the speed alert service's data or the metadata changed; other
		// services' changes are ignored.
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
		// Switches straight to the Cancel/Sync bar without redrawing the list.
		showSyncToolbar();
	}

	private void showSyncToolbar() {
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showTwoButtonLayout(
						getContext().getString(R.string.Overall_BTN_Cancel),
						new GeofenceToolbar.CancelSynchronizeEvent(),
						getContext().getString(R.string.Overall_BTN_Sync),
						new GeofenceToolbar.PerformSynchronizeEvent())
		);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GeofenceToolbar.PerformSynchronizeEvent event) {
		// The progress toolbar is posted before the save starts; updateUI then redraws from
		// whatever the manager holds.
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
		// The definitions are reloaded from the manager before redrawing and the normal toolbar is
		// restored.
		alertsManager.loadSpeedAlertDefinitions();
		updateUI();
	}

}
