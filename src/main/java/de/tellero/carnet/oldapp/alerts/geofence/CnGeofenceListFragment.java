/*
 * Lists the user's geofence boundary entries, keeps the toolbar in step with whether those entries
 * have unsaved changes, and routes taps to the editors hosted by the parent
 * CnGeofenceMainFragment. Its data comes from the shared AlertsManager and BoundaryDataManager.
 * updateUI rebuilds either the list or the empty layout from them, and updateToolbar chooses
 * between a plain title bar and a Cancel/Sync button pair. EventBus events drive both: data
 * changes, dirty markings and manager state changes re-run them. The sync buttons and the
 * unsaved-changes dialog carry perform- and cancel-synchronize events that this fragment handles
 * itself. This fragment is subscribed only between onResume and onPause, so events posted while it
 * is paused are not handled here.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.text.SpannableString;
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
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceListItemBoundaryClickedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceListItemClickedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.manage.model.BoundaryDataManager;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Custom override of {@link AlertBaseListFragment}
 * to allow custom logic for geofence alerts.
 */
public class CnGeofenceListFragment extends AlertBaseListFragment {

	/**
	 * Used as the back-stack tag when the parent fragment adds this fragment.
	 */
	public static final String TAG = CnGeofenceListFragment.class.getSimpleName();
	GeofenceMainFragment.GeoFenceState geoFenceUIState;
	GeoFenceListAdapter geofenceListAdapter;
	GeoFenceBoundaryListAdapter geofenceBoundaryListAdapter;

	/**
	 * Map state read from the fragment arguments; it is the starting area for a new boundary when
	 * no device position is known.
	 */
	MapProperties mapProperties;
	/**
	 * Holds the same view as btnAddNewElement once the views are bound; updateUI makes it visible
	 * in both the list case and the empty case.
	 */
	View addDefinitionButton;
	/**
	 * Title restored by the synchronize-related handlers; it is filled from the GEO_TopBar_Title
	 * string when the fragment is created.
	 */
	String toolbarTitle;
	AlertsManager alertsManager;
	LocationManager locationManager;
	StringFormatter stringFormatter;
    /**
     * Static, so every instance shares it; updateToolbar shows the plain title bar only while it
     * is true and no boundary change is pending.
     */
    public static boolean isset = true;
    /**
     * Static copy of the alert-enabled flag, read from BoundaryDataManager in init.
     */
    public static boolean isOpen =false;
	/**
	 * Runs after the views are bound, so tvAddNewElement and the list view already exist when the
	 * button text is set and updateUI fills the list.
	 */
	void init() {
		isOpen = BoundaryDataManager.getInstance().getAlertEnable();
		tvAddNewElement.setText(getString(R.string.GEO_BTN_AddAnAlert));
		updateUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration here is paired with the unregister in onPause, so each resume registers
		// exactly once and no handler runs while the fragment is in the background.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void updateToolbar() {
        // Example: with no pending change the bar shows the back arrow and the title, plus a
        // spinner while a sync runs. Once a boundary is marked dirty, the bar becomes the
        // Cancel/Sync pair. If isset is false, the pair appears even when nothing is pending.
        if (isset&&!alertsManager.getBoundaryDirty()) {
			ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
					.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
					.showTitle(getString(R.string.GEO_TopBar_Title));
			if (alertsManager.isGeofenceSynching()) {
				event.showProgress();
			}
			EventBus.getDefault().post(event);
        } else {
			EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
					.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelSynchronizeEvent(),
							getContext().getString(R.string.Overall_BTN_Sync), new GeofenceToolbar.PerformSynchronizeEvent()));
			// Only while changes are pending is the adapter re-pointed at the manager's current
			// boundary list and redrawn, so edited entries show at once.
			if (alertsManager.getBoundaryDirty()) {
				geofenceBoundaryListAdapter.setGeoDefinitionList(alertsManager.getBoundaryDataList());
				geofenceBoundaryListAdapter.notifyDataSetChanged();

			}

		}
	}

	@Override
	public boolean handleBackPress() {
		// Returns false for every back press, so this fragment never consumes it.
		return false;
	}

	private void updateUI() {
		BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();

		// The enabled boundary is read from the database first, so the row id copied next is
		// current. CheckedID is static and is therefore shared by every boundary adapter instance.
		boundaryDataManager.readDBEnabledBoundaryData();
		GeoFenceBoundaryListAdapter.CheckedID = boundaryDataManager.getDbRowId();
		alertsManager.getGeofenceDefinitionList();

		List<DBBoundaryData> geofenceBoundaryDatas = alertsManager.getBoundaryDataList();

		// A null list is treated like an empty one and shows the empty-state layout instead of the
		// list.
		if (geofenceBoundaryDatas != null && geofenceBoundaryDatas.size() > 0) {
			// Inside this branch the size is always above zero, so these resolve to "10" and "1",
			// the numbers inserted into the max-number label.
			String maxGeoDefinitions =  geofenceBoundaryDatas.size() > 0  ? "10" : getString(R.string.VALUE_NO_DATA);
			String maxActiveGeoDefinitions = geofenceBoundaryDatas.size() > 0 ? "1" : getString(R.string.VALUE_NO_DATA);
			String labelMaxGeoDefinitions = stringFormatter.getString(R.string.GEO_Label_MaxNumber, maxGeoDefinitions, maxActiveGeoDefinitions);
			labelMaxGeoDefinitions = labelMaxGeoDefinitions.replace("4", "1");
			String legalLink = getString(R.string.GEO_Link_Legal);
			// The same "LINK_PLACEHOLDER" token is formatted into the disclaimer and then handed
			// to SpannableTextWithLink together with the link text, so the two occurrences must
			// stay identical.
			String legalDisclaimer = stringFormatter.getString(R.string.GEO_Label_Legal, "LINK_PLACEHOLDER");
			legalDisclaimer = legalDisclaimer.replace("地理围栏", "\"地理围栏\"");

			// The footer holds the limit label and the disclaimer. The disclaimer carries
			// GeofenceDisclaimerClickedEvent, which CnGeofenceMainFragment handles by opening the
			// legal info screen.
			initListLayoutWithFooter(new SpannableString(labelMaxGeoDefinitions),
					new SpannableTextWithLink(legalDisclaimer, "LINK_PLACEHOLDER", legalLink,
							ContextCompat.getColor(getContext(), R.color.t3), new GeofenceDisclaimerClickedEvent()));

			geofenceBoundaryListAdapter.setGeoDefinitionList(alertsManager.getBoundaryDataList());
			listView.setAdapter(geofenceBoundaryListAdapter);
		} else {
			showEmptyLayout(R.drawable.a_icn_empty_state_boundaries, getString(R.string.GEO_Label_Empty));
		}

		// The button is made visible in both branches, so a new boundary can be started from the
		// empty state as well.
		addDefinitionButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Assumes the parent is a CnGeofenceMainFragment; any other parent fails with a
	 * ClassCastException at this cast.
	 */
	private CnGeofenceMainFragment parentFragment() {
		return ((CnGeofenceMainFragment) (getParentFragment()));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GeofenceListItemClickedEvent event) {
		// The selection is stored in the shared AlertsManager before navigating, because the
		// editor fragment receives only a state argument and not the definition.
		alertsManager.setSelectedGeofenceDefinition(event.getGeofenceDefinition());
		parentFragment().showFragmentForState(CnGeofenceMainFragment.FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID, CnGeofenceMainFragment.GeoFenceState.DEFAULT);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GeofenceListItemBoundaryClickedEvent event) {
		// With unsaved boundary changes, the tap opens only the dialog, wired with the perform-
		// and cancel-synchronize events handled below, and the editor is not opened.
		if (alertsManager.getBoundaryDirty()) {
			new UnsavedChangesGuardianDialog()
					.withConfirmActionEvent(new GeofenceToolbar.PerformSynchronizeEvent())
					.withDismissActionEvent(new GeofenceToolbar.CancelSynchronizeEvent())
					.show(getContext());
		} else {
			alertsManager.setSelectBoundaryData(event.getGeofenceDefinition());
			parentFragment().showFragmentForState(CnGeofenceMainFragment.FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID, CnGeofenceMainFragment.GeoFenceState.DEFAULT);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataChangedEvent event) {
		// Reacts only to geofence alert data or to metadata changes; changes to other services are
		// ignored.
		if (event.isDataChangedForService(Service.GEOFENCE_ALERT) || event.isMetaDataChanged()) {
			// Reloading first means the toolbar and the list rebuilt next read the fresh
			// definitions.
			alertsManager.loadGeofenceDefinitions();
			updateToolbar();
			updateUI();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GeofenceDefinitionsMarkedDirtyEvent event) {
		updateToolbar();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GeofenceToolbar.PerformSynchronizeEvent event) {
		// The progress spinner is shown before the save starts, so the bar signals the sync while
		// it runs.
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(toolbarTitle)
				.showProgress());
		alertsManager.saveGeofenceBoundaryDefinitions();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GeofenceToolbar.CancelSynchronizeEvent event) {
		// Restores the plain title bar without progress; this handler does not touch the pending
		// changes themselves.
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(toolbarTitle));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GeofenceDefinitionsSavedEvent event) {
		// After saving the spinner stays; a later updateToolbar call, for example from
		// AlertsManagerStateChangedEvent, decides from isGeofenceSynching whether it remains.
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(toolbarTitle)
				.showProgress());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AlertsManagerStateChangedEvent event) {
		updateToolbar();
		updateUI();
	}

	/**
	 * Click handler for the add button, wired when the views are bound; pending changes block
	 * creation behind the same dialog that a boundary tap shows.
	 */
	void btnAddNewElement() {
		if (alertsManager.getBoundaryDirty()) {
			new UnsavedChangesGuardianDialog()
					.withConfirmActionEvent(new GeofenceToolbar.PerformSynchronizeEvent())
					.withDismissActionEvent(new GeofenceToolbar.CancelSynchronizeEvent())
					.show(getContext());
		} else {
			GeofencingDefinitionList geofenceDefinition = alertsManager.getGeofenceDefinitionList();
			// The count check uses a fixed limit of 10 boundary entries, while the message shows
			// the maximum from the loaded configuration. Example: with 10 entries the dialog
			// appears; with 9, a new boundary is created.
			if (alertsManager.getBoundaryDataList().size() >= 10) {
				String title = getString(R.string.GEO_Popup_Title_MaxNumber);
				String message = stringFormatter.getString(R.string.GEO_Popup_Desc_MaxNumber, String.valueOf(geofenceDefinition.getConfiguration().getMaximalNumberDefinitions()));
				new ConfirmDialog.Builder(getActivity())
						.setTitle(title)
						.setMessage(message)
						.addButton(R.string.Overall_BTN_Okay, true)
						.show();
			} else {
				boolean isNewGeoFenceCurrentDevicePosition = false;
				// A known device position seeds the new boundary with its name, coordinates and
				// type, and sets the flag. Otherwise a default name and the map properties from
				// the arguments are used.
				if (locationManager.hasCurrentLocation()) {
					WrapperGeoModel cdp = locationManager.getCurrentDevicePositionContextModel();
					alertsManager.createNewGeofenceBoundaryDefinition(cdp.getName(), cdp.getLatLng(), cdp.getType());
					isNewGeoFenceCurrentDevicePosition = true;
				} else {
					String name = getString(R.string.GEO_Text_NewArea);
					alertsManager.createNewGeofenceBoundaryDefinition(name, this.mapProperties);
				}
				// The flag travels through the parent's three-argument showFragmentForState into
				// the arguments of the boundary edit fragment.
				parentFragment().showFragmentForState(CnGeofenceMainFragment.FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID,
						CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST, isNewGeoFenceCurrentDevicePosition);
			}
		}
	}

}
