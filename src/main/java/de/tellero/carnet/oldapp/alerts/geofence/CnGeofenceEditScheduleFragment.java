/*
 * The fragment edits one geofence boundary's name and its entry or exit direction, reading and
 * writing the boundary data held by the alerts manager. Once the views are bound,
 * initGeofenceEditScheduleFragment fills the form from the selected boundary, draws its shape on
 * the map and hides the schedule picker. The toolbar, back press, Cancel/Next and map-option flows
 * all branch on geoFenceState. The two create states get Cancel and Next and no delete button. Any
 * other state gets a back arrow and writes edits back through checkDirtyState when leaving. Event
 * bus subscriptions are live only between onResume and onPause.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.animation.LayoutTransition;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.geofence.model.Area;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.ui.CnShowGeoFenceMapView;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CnMapViewCallback;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.manage.utils.ManageUtils;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.EncodingUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.validation.MaxLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.oldapp.utils.validation.ValidationResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL;
import static de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST;
import static de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment.GeoFenceState.DEFAULT;

public class CnGeofenceEditScheduleFragment extends BaseFragment
		implements Textfield.TextfieldListener, CnMapViewCallback {
	public static final String TAG = CnGeofenceEditScheduleFragment.class.getSimpleName();
	/**
	 * True only while initUI fills the fields, so the text it sets programmatically does not count
	 * as a user edit in textChanged.
	 */
	private boolean initViews;
	/**
	 * Set by typing in the name field and by tapping either direction; checkDirtyState copies the
	 * form into the model only when this is true.
	 */
	private boolean dirtyModel;
	/**
	 * Name shown when the form opened: the boundary's alias, or the default label text. It is
	 * written back whenever the name field is empty on save, so an empty field keeps the old name.
	 */
	private String preservedName = "";

	/**
	 * Filled from the fragment argument; the two CREATE_NEW_* values mean a new boundary, and any
	 * other value means an existing one is being edited.
	 */
	CnGeofenceMainFragment.GeoFenceState geoFenceState;

	CnShowGeoFenceMapView mapView;

	Textfield etBoundaryName;

	CheckableTextView rbOnEntry;

	CheckableTextView rbOnExit;

	SelectTimeIntervalView selectTimeInterval;

	LinearLayout geofenceContainer;

	Button btnDeleteGeoFence;

	View editBoundaryButton;

	AlertsManager alertsManager;

	/**
	 * Runs once the view fields are bound; initUI must come first so the form is filled before the
	 * map draws the boundary and the schedule picker is hidden.
	 */
	void initGeofenceEditScheduleFragment() {
		mapView.setMapViewCallback(this);
		initUI();

		// Animates the container's size changes when children are shown or hidden, for example by
		// setEnabledState.
		LayoutTransition layoutTransition = new LayoutTransition();
		layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
		geofenceContainer.setLayoutTransition(layoutTransition);


		mapView.afterViewMap();
		onMapViewReadyDoing();

		selectTimeInterval.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		L.i(TAG, "onResume() called");
		// Registration here and unregistration in onPause keep the toolbar click handlers below
		// limited to the resumed fragment.
		EventBus.getDefault().register(this);
		// Flight or garage mode sends the user to the main menu; otherwise, if geofencing has been
		// deactivated, the screen closes as if back were pressed.
		if (isVehicleInFlightOrGarageMode()) {
			EventBus.getDefault().post(new Main.ShowMainMenuEvent());
		} else if (alertsManager.isGeofenceDeactivated()) {
			handleBackPress();
		}
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
		// Creating shows Cancel and Next, whose events reach the two onEvent handlers; editing
		// shows a back arrow and title, plus a progress indicator while a geofence sync is
		// running.
		if (CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
			event.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(), getContext().getString(R.string.Splitview_BTN_Next), new GeofenceToolbar.NextClickedEvent());
			EventBus.getDefault().post(event);
		} else {
			event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
					.showTitle(getString(R.string.GEO_TopBar_Title));

			if (alertsManager.isGeofenceSynching()) {
				event.showProgress();
			}

			EventBus.getDefault().post(event);
		}
	}

	@Override
	public boolean handleBackPress() {
		AndroidUtils.closeKeyboard(getActivity(), selectTimeInterval);
		if (CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
			parentFragment().popCurrentChildFragment();
		} else {
			checkDirtyState();
			alertsManager.setSelectedGeofenceDefinition(null);
			parentFragment().popCurrentChildFragment();
		}
		return true;
	}

	@Override
	public void onMapViewReady() {

		GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
		if (geofencingDefinition != null) {
			Area area = geofencingDefinition.getArea();
			if (area != null) {
				if (area.getEllipseArea() != null) {
					mapView.drawCircle(area.getEllipseArea());
				} else if (area.getRectangleArea() != null) {
					mapView.drawRectangle(area.getRectangleArea());
				} else {
					L.e("no geofonce area available for GeoFenceDefinition");
				}
			}
		}
	}

	/**
	 * Draws the shape from the selected boundary data, chosen by an exact, case-sensitive match of
	 * its type string; any other type is only logged, and null data draws nothing.
	 */
	public void onMapViewReadyDoing() {

		alertsManager.getSelectedGeofenceDefinition();
		DBBoundaryData dbBoundaryData = alertsManager.getSelectBoundaryData();
		if (dbBoundaryData != null) {
			if ("Rectangle".equals(dbBoundaryData.getGeofenceType())) {

				mapView.drawRectangle(dbBoundaryData);
			}
			else if ("Circle".equals(dbBoundaryData.getGeofenceType())) {

				mapView.drawCircle(dbBoundaryData);
			} else {
				L.e("no geofonce area available for GeoFenceDefinition");
			}

		}
	}

	public void onCenterOfMapChanged(com.google.android.m4b.maps.model.CameraPosition position) {

	}

	public boolean onMarkerOnMapCLick(com.google.android.m4b.maps.model.Marker marker) {
		return false;
	}

	public void onMyLocationButtonClick(com.google.android.m4b.maps.model.LatLng latLng) {

	}

	public void onLocationChangeUpdate(com.google.android.m4b.maps.model.LatLng currentLocation) {

	}

	/**
	 * The map callbacks for camera, marker, location button and location updates have no effect on
	 * this screen.
	 */
	@Override
	public void onCenterOfMapChanged(CameraPosition position) {

	}

	@Override
	public boolean onMarkerOnMapCLick(Marker marker) {
		return false;
	}

	@Override
	public void onMyLocationButtonClick(LatLng latLng) {

	}

	@Override
	public void onLocationChangeUpdate(LatLng currentLocation) {

	}

	@Override
	public void onLocationAccessDenied() {

	}

	@Override
	public void onTextfieldAction(Textfield et, int actionId, KeyEvent event) {
		// Only the Done action closes the keyboard; other editor actions are ignored.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			AndroidUtils.closeKeyboard(getContext(), et);
		}
	}

	@Override
	public void textChanged(Textfield textfield, String currentlyEnteredText) {
		// While initUI is filling the form, initViews is true, so setTextInput does not mark the
		// model dirty.
		if (!initViews) {
			dirtyModel = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@SuppressWarnings("unused")
	public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
		// Only the two create states react; for any other non-null state Cancel does nothing.
		// Switching on a null enum throws, so geoFenceState must be set here.
		switch (geoFenceState) {
			case CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL:
				alertsManager.setSelectedGeofenceDefinition(null);
				EventBus.getDefault().post(new Main.PopFragmentEvent());
				break;
			case CREATE_NEW_GEO_FENCE_FROM_LIST:
				alertsManager.setSelectedGeofenceDefinition(null);
				parentFragment().showFragmentForState(0, DEFAULT);
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@SuppressWarnings("unused")
	public void onEvent(GeofenceToolbar.NextClickedEvent event) {
		AndroidUtils.closeKeyboard(getContext(), etBoundaryName);
		ValidationResult nameResult = etBoundaryName.validate();
		if (nameResult.isNotOk()) {
			return;
		}

		DBBoundaryData dbBoundaryData = alertsManager.getSelectBoundaryData();
		if (dbBoundaryData != null) {
			updateModelFromUI(dbBoundaryData);
			if (isNewDefinition()) {
				alertsManager.getGeofenceDefinitionList().isMaximumNumberOfActiveDefinitionsReached();
			}
			alertsManager.addSelectedBourndary();
		}

		parentFragment().showFragmentForState(0, DEFAULT);
	}

	private void initUI() {
		// The flag is lowered before the listener and validators are attached, so the initial text
		// is neither validated nor counted as an edit.
		initViews = true;

		// Both directions are cleared first, so exactly one is checked when boundary data exists.
		// With no data, both stay unchecked.
		initBoundaryNotificationGroup();

		alertsManager.getSelectedGeofenceDefinition();
		DBBoundaryData dbBoundaryData = alertsManager.getSelectBoundaryData();
		if (dbBoundaryData != null) {
			// A null alias falls back to the default label text. A boundary type of "InToOut"
			// (from inside to outside) checks exit; any other value checks entry.
			if (dbBoundaryData.getAliasName() == null) {
				preservedName = getResources().getString(R.string.GEO_Textfield_BoundaryName);
			} else {
				preservedName = dbBoundaryData.getAliasName();
			}
			etBoundaryName.setTextInput(preservedName);
			if (ManageUtils.MANAGE_BOUNDARYTYPE_INTOOUT.equals(dbBoundaryData.getBoundaryType())) {
				rbOnExit.setChecked(true);
			} else {
				rbOnEntry.setChecked(true);
			}
		}

		// Always enables the controls here; the create states still hide the delete button.
		setEnabledState(true);

		initViews = false;

		etBoundaryName.setTextfieldListener(this);
		// Special-character and max-length checks run on every text change; for example, a
		// 256-character name fails the 255 limit. The empty check is manual and runs only in the
		// Next handler.
		etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
		etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MaxLengthValidator(255, getString(R.string.Textfield_Verification_MaxLength)));
		etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));

		etBoundaryName.requestFocus();
	}

	private void initBoundaryNotificationGroup() {
		rbOnEntry.setChecked(false);
		rbOnExit.setChecked(false);
	}

	/**
	 * Enabling shows the map-option button and, only when editing an existing boundary, the delete
	 * button. Disabling hides both and puts the name field into disabled mode.
	 */
	private void setEnabledState(boolean enabled) {
		rbOnEntry.setEnabled(enabled);
		rbOnExit.setEnabled(enabled);

		etBoundaryName.setEnabled(enabled);

		if (enabled) {
			editBoundaryButton.setVisibility(View.VISIBLE);
			if (CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
				btnDeleteGeoFence.setVisibility(View.GONE);
			} else {
				btnDeleteGeoFence.setVisibility(View.VISIBLE);
			}

			etBoundaryName.setDisabledMode(false);
		} else {
			editBoundaryButton.setVisibility(View.GONE);
			btnDeleteGeoFence.setVisibility(View.GONE);
			etBoundaryName.setDisabledMode(true);
		}
	}

	@SuppressWarnings("unused")
	void btnMapOption() {
		checkDirtyState();
		if (CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
			parentFragment().popCurrentChildFragment();
		} else {
			parentFragment().showFragmentForState(1, geoFenceState);
		}
	}

	@SuppressWarnings("unused")
	void rbOnEntry() {
		dirtyModel = true;
		rbOnEntry.setChecked(true);
		rbOnExit.setChecked(false);
	}

	@SuppressWarnings("unused")
	void rbOnExit() {
		dirtyModel = true;
		rbOnExit.setChecked(true);
		rbOnEntry.setChecked(false);
	}

	@SuppressWarnings("unused")
	public void btnDeleteGeoFence() {
		String title = getString(R.string.GEO_Popup_Title_Delete, etBoundaryName.getTextInput());
		String message = getString(R.string.GEO_Popup_Desc_Delete);
		new ConfirmDialog.Builder(getContext())
				.setTitle(title)
				.setMessage(message)
				.addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
					@Override
					public void run() {
						alertsManager.removeSelectedBoundaryGeofenceDefinition();
						parentFragment().popCurrentChildFragment();
					}
				})
				.addButton(R.string.Overall_BTN_Cancel)
				.show();
	}

	/**
	 * Does nothing unless edits were made and boundary data is selected. The form is copied into
	 * the data in every state, but only an existing boundary is marked dirty and queued for
	 * update; a new one is added later by the Next handler.
	 */
	private void checkDirtyState() {
		if (dirtyModel) {
			DBBoundaryData dbBoundaryData = alertsManager.getSelectBoundaryData();
			if (dbBoundaryData != null) {
				updateModelFromUI(dbBoundaryData);
				if (CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL != geoFenceState
						&& CREATE_NEW_GEO_FENCE_FROM_LIST != geoFenceState) {
					alertsManager.markGeofenceDefinitionsDirty();
					alertsManager.addBourndary2UpdateList();
				}
			}
		}
	}

	/**
	 * Builds the name the same way as the boundary variant. A null schedule clears both schedule
	 * kinds. A PeriodicSchedule sets only the periodic one and any other schedule sets only the
	 * simple one, leaving the other kind as it was.
	 */
	private void updateModelFromUI(GeofencingDefinition geofenceDefinition) {
		String name = etBoundaryName.getTextInput();
		if (name.isEmpty()) {
			name = preservedName;
		}
		name = EncodingUtils.filter4ByteEncodedCharacters(name);

		geofenceDefinition.setName(name);
		geofenceDefinition.setOnExit(rbOnExit.isChecked());

		SimpleSchedule schedule = selectTimeInterval.getSelectedTimeIntervall();
		if (schedule == null) {
			geofenceDefinition.setPeriodicSchedule(null);
			geofenceDefinition.setSimpleSchedule(null);
		} else if (schedule instanceof PeriodicSchedule) {
			geofenceDefinition.setPeriodicSchedule((PeriodicSchedule) schedule);
		} else {
			geofenceDefinition.setSimpleSchedule(schedule);
		}
	}

	/**
	 * The direction comes only from rbOnExit, so if neither option is checked the boundary is
	 * stored as OutToIn.
	 */
	private void updateModelFromUI(DBBoundaryData dbBoundaryData) {
		String name = etBoundaryName.getTextInput();
		if (name.isEmpty()) {
			name = preservedName;
		}
		name = EncodingUtils.filter4ByteEncodedCharacters(name);

		dbBoundaryData.setAliasName(name);
		// the direction chosen: leaving the area (InToOut) or entering it (OutToIn)
		dbBoundaryData.setBoundaryType(rbOnExit.isChecked() ? ManageUtils.MANAGE_BOUNDARYTYPE_INTOOUT : ManageUtils.MANAGE_BOUNDARYTYPE_OUTTOIN);

	}

	/**
	 * True for the two create states and false for every other state, including null.
	 */
	private boolean isNewDefinition() {
		return CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState;
	}

	/**
	 * The cast requires this fragment to be hosted as a child of CnGeofenceMainFragment; any other
	 * parent throws a ClassCastException.
	 */
	private CnGeofenceMainFragment parentFragment() {
		return (CnGeofenceMainFragment) getParentFragment();
	}
}
