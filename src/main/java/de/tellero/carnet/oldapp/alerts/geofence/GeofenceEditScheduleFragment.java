/*
 * Shows the geofence definition currently selected in the AlertsManager: its area is drawn on a
 * map, and its name, entry/exit trigger and time interval can be edited, then copied back into
 * that definition. Behaviour depends on geoFenceState. The two CREATE_NEW states show Cancel and
 * Next in the toolbar and save only through Next. Any other state shows a back arrow, copies edits
 * into the model on back press or map option through checkDirtyState, and offers delete.
 * initGeofenceEditScheduleFragment must run after the view fields are bound, and toolbar clicks
 * arrive as EventBus events only between onResume and onPause.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.animation.LayoutTransition;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.geofence.model.Area;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.ui.ShowGeoFenceMapView;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.MapViewCallback;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.events.Main;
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

public class GeofenceEditScheduleFragment extends BaseFragment implements Textfield.TextfieldListener, MapViewCallback {

    public static final String TAG = GeofenceEditScheduleFragment.class.getSimpleName();

    ShowGeoFenceMapView mapView;

    Textfield etBoundaryName;

    CheckableTextView rbOnEntry;

    CheckableTextView rbOnExit;

    SelectTimeIntervalView selectTimeInterval;

    LinearLayout geofenceContainer;

    Button btnDeleteGeoFence;

    View editBoundaryButton;

    AlertsManager alertsManager;

    /**
     * The name shown when the view was filled: the stored name, or the default boundary-name text
     * if the definition had none. updateModelFromUI falls back to it when the field is empty.
     */
    private String preservedName = "";

    /**
     * Read from the fragment arguments during onCreate; it decides between create and edit
     * behaviour throughout the class.
     */
    GeofenceMainFragment.GeoFenceState geoFenceState;

    /**
     * True only while initUI fills the controls, so textChanged does not count that filling as a
     * user edit.
     */
    private boolean initViews;
    /**
     * Set by user text or trigger changes. Together with the time view's own dirty flag, it makes
     * checkDirtyState copy the UI into the model.
     */
    private boolean dirtyModel;

    /**
     * Needs mapView, geofenceContainer and the other view fields to be bound already. The CHANGING
     * transition animates size and position changes of the container's children.
     */
    void initGeofenceEditScheduleFragment() {
        mapView.setMapViewCallback(this);
        initUI();

        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        geofenceContainer.setLayoutTransition(transition);
    }

    @Override
    public void onResume() {
        super.onResume();

        L.i(TAG, "onResume() called");

        // Registration comes before the early returns, so the unregister in onPause always has a
        // matching registration.
        EventBus.getDefault().register(this);

        // In flight or garage mode the main menu is requested instead, and the geofence checks are
        // skipped.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }


        // If geofencing has been deactivated, the screen leaves itself through the normal back
        // path.
        if (alertsManager.isGeofenceDeactivated()) {
            handleBackPress();
            return;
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

        // New definitions get Cancel and Next buttons. Their clicks come back as GeofenceToolbar
        // events to the onEvent handlers below.
        if ((GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState) || (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState)) {
            event.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(), getContext().getString(R.string.Splitview_BTN_Next), new GeofenceToolbar.NextClickedEvent());
            EventBus.getDefault().post(event);

        } else {
            // Existing definitions get a back arrow and a title, plus a progress indicator while a
            // geofence sync is running.
            event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.GEO_TopBar_Title));

            if (alertsManager.isGeofenceSynching()) {
                event.showProgress();
            }

            // bring up toolbar
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public boolean handleBackPress() {
        // The keyboard is closed before this child is popped, so it does not stay open over the
        // next screen.
        AndroidUtils.closeKeyboard(getActivity(), selectTimeInterval);

        // A new definition is discarded here: nothing is copied into the model and the selection
        // is kept, unlike on the edit path.
        if ((GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState) || (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState)) {
            parentFragment().popCurrentChildFragment();

        } else {
            // check if something changed
            checkDirtyState();

            // pop fragment
            alertsManager.setSelectedGeofenceDefinition(null);
            parentFragment().popCurrentChildFragment();
        }
        // Always reports the back press as handled.
        return true;
    }

    /**
     * Assumes the parent is a GeofenceMainFragment; any other parent makes this cast throw
     * ClassCastException.
     */
    private GeofenceMainFragment parentFragment() {
        return (GeofenceMainFragment)getParentFragment();
    }

    // Map Callback
    @Override
    public void onMapViewReady() {
        // An ellipse area is drawn as a circle and is preferred over a rectangle area. With no
        // definition or no area, nothing is drawn.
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

    @Override
    public void onCenterOfMapChanged(CameraPosition position) {
        // not needed here
    }

    @Override
    public boolean onMarkerOnMapCLick(Marker marker) {
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    public void onMyLocationButtonClick(LatLng coordinates) {
        // not needed here
    }

    @Override
    public void onLocationChangeUpdate(LatLng coordinates) {
        // not needed here
    }

    @Override
    public void onLocationAccessDenied() {
        // not needed here
    }

    @Override
    public void onTextfieldAction(Textfield textfield, int actionId, KeyEvent event) {
        // Only the Done action closes the keyboard; other IME actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getContext(), textfield);
        }
    }

    @Override
    public void textChanged(Textfield textfield, String newText) {
        // Any text change after initialisation marks the model dirty, even if the text ends up the
        // same as before.
        if (!initViews) {
            dirtyModel = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        // Only the two create states react; in any other state the event is ignored. Both cases
        // drop the selection, discarding the unsaved definition. The context-model case pops the
        // whole fragment, and the list case returns the parent to child 0 in DEFAULT state.
        switch (geoFenceState) {
            case CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL:
                alertsManager.setSelectedGeofenceDefinition(null);
                EventBus.getDefault().post(new Main.PopFragmentEvent());
                break;

            case CREATE_NEW_GEO_FENCE_FROM_LIST:
                alertsManager.setSelectedGeofenceDefinition(null);
                parentFragment().showFragmentForState(0, GeofenceMainFragment.GeoFenceState.DEFAULT);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.NextClickedEvent event) {
        AndroidUtils.closeKeyboard(getContext(), etBoundaryName);

        // This also runs the manual validators, so an empty name (MinLengthValidator with length
        // 1) blocks saving and the screen stays open.
        ValidationResult result = etBoundaryName.validate();
        if (result.isNotOk()) {
            return;
        }

        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        if (geofencingDefinition != null) {
            // UI values are copied before adding, so the added definition carries the edited name,
            // trigger and schedule.
            updateModelFromUI(geofencingDefinition);

            if (isNewDefinition()) {
                // A new definition becomes active only while the active limit is not reached;
                // otherwise its active flag stays as it was.
                if (!alertsManager.getGeofenceDefinitionList().isMaximumNumberOfActiveDefinitionsReached()) {
                    // new active geofence definition
                    geofencingDefinition.setActive(true);
                }
            }
            // definition has to be added
            alertsManager.addSelectedGeofenceDefinition();
        }
        // Reached also when no definition is selected, so the parent returns to child 0 in DEFAULT
        // state in both cases.
        parentFragment().showFragmentForState(0, GeofenceMainFragment.GeoFenceState.DEFAULT);
    }

    /**
     * Region UI
     */
    private void initUI() {
        initViews = true;

        // Both triggers are cleared first so that exactly one of them is checked below.
        initBoundaryNotificationGroup();

        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();

        if (geofencingDefinition != null) {
            // A definition without a name shows the default boundary-name text, which then also
            // becomes the fallback name.
            if (geofencingDefinition.getName() == null) {
                preservedName = getResources().getString(R.string.GEO_Textfield_BoundaryName);
            } else {
                preservedName = geofencingDefinition.getName();
            }
            etBoundaryName.setTextInput(preservedName);

            // isOnExit being false means on-entry, so one of the two triggers is always checked
            // when a definition exists.
            if (geofencingDefinition.isOnExit()) {
                rbOnExit.setChecked(true);
            } else {
                rbOnEntry.setChecked(true);
            }

            // time frame
            if (geofencingDefinition.isSimpleSchedule()) {
                // A simple schedule is tested before a periodic one; with neither, the view binds
                // its default interval.
                selectTimeInterval.bind(geofencingDefinition.getSimpleSchedule());
            } else if (geofencingDefinition.isPeriodicSchedule()) {
                selectTimeInterval.bind(geofencingDefinition.getPeriodicSchedule());
            } else {
                // default interval
                selectTimeInterval.bind();
            }
        } else {
            L.e(TAG, "GEO MODEL NOT SET, should not happen");
        }

        // Read mode disables every editing control.
        setEnabledState(!alertsManager.isGeofenceReadMode());

        initViews = false;
    //end UI init

        etBoundaryName.setTextfieldListener(this);
        // Special characters and names longer than 255 characters are flagged while typing. The
        // empty check runs only on a manual validate(), as called by Next.
        etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE,new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE,new MaxLengthValidator(255, getString(R.string.Textfield_Verification_MaxLength)));
        etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        etBoundaryName.requestFocus();
    }

    private void initBoundaryNotificationGroup() {
        rbOnEntry.setChecked(false);
        rbOnExit.setChecked(false);
    }

    /**
     * When enabled, the edit-boundary button is shown, and delete is shown only for existing
     * definitions. When disabled, both are hidden and the name field and time view are locked.
     */
    private void setEnabledState(boolean enabled) {
        rbOnEntry.setEnabled(enabled);
        rbOnExit.setEnabled(enabled);
        etBoundaryName.setEnabled(enabled);

        if (enabled) {
            editBoundaryButton.setVisibility(View.VISIBLE);
            if ((GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState) || (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState)) {
                btnDeleteGeoFence.setVisibility(View.GONE);
            } else {
                btnDeleteGeoFence.setVisibility(View.VISIBLE);
            }
            etBoundaryName.setDisabledMode(false);
            selectTimeInterval.enableUI();
        } else {
            editBoundaryButton.setVisibility(View.GONE);
            btnDeleteGeoFence.setVisibility(View.GONE);
            etBoundaryName.setDisabledMode(true);
            selectTimeInterval.disableUI();
        }
    }

    /**
     * Region OnClick
     */
    void btnMapOption() {
        // Unsaved edits are copied into the model before leaving this screen.
        checkDirtyState();

        // A new definition goes back by popping this child; an existing one opens child position 1
        // and keeps the current state.
        if ((GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState) || (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState)) {
            parentFragment().popCurrentChildFragment();
        } else {
            parentFragment().showFragmentForState(1, geoFenceState);
        }
    }

    /**
     * Acts as a radio group by hand: checking one trigger clears the other and marks the model
     * dirty; rbOnExit below mirrors it.
     */
    void rbOnEntry() {
        this.dirtyModel = true;
        rbOnEntry.setChecked(true);
        rbOnExit.setChecked(false);
    }

    void rbOnExit() {
        this.dirtyModel = true;
        rbOnExit.setChecked(true);
        rbOnEntry.setChecked(false);
    }

    /**
     * The title uses the name currently in the field, not the stored one. Removal and the pop
     * happen only on the Delete button; Cancel just closes the dialog.
     */
    public void btnDeleteGeoFence() {
        String dialogTitle = getString(R.string.GEO_Popup_Title_Delete, etBoundaryName.getTextInput());
        String message = getString(R.string.GEO_Popup_Desc_Delete);

        new ConfirmDialog.Builder(getContext())
                .setTitle(dialogTitle)
                .setMessage(message)
                .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                    @Override
                    public void run() {
                        alertsManager.removeSelectedGeofenceDefinition();
                        parentFragment().popCurrentChildFragment();
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }


    /**
     * Region Others
     */

    private void checkDirtyState() {
        // Copies the UI into the selected definition when either dirty flag is set. Only existing
        // definitions are marked dirty in the manager; new ones are added through Next instead.
        if (this.dirtyModel || selectTimeInterval.isModelMarkedDirty()) {
            GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
            if (geofencingDefinition != null) {
                updateModelFromUI(geofencingDefinition);

                if (!isNewDefinition()) {
                    alertsManager.markGeofenceDefinitionsDirty();
                }
            }
        }
    }

    private void updateModelFromUI(GeofencingDefinition geofencingDefinition) {
        // Example: the user clears the field and presses back. No validation runs on that path, so
        // the name becomes preservedName and an existing definition keeps its shown name.
        String name = etBoundaryName.getTextInput();
        if (name.isEmpty()) {
            name = preservedName;
        }
        // filter out 4 byte encoded characters
        name = EncodingUtils.filter4ByteEncodedCharacters(name);
        geofencingDefinition.setName(name);

        geofencingDefinition.setOnExit(rbOnExit.isChecked());

        // A null interval clears both schedule slots. A PeriodicSchedule goes to the periodic
        // slot, and any other schedule goes to the simple slot.
        SimpleSchedule alertSchedule = selectTimeInterval.getSelectedTimeIntervall();
        if (alertSchedule == null) {
            geofencingDefinition.setPeriodicSchedule(null);
            geofencingDefinition.setSimpleSchedule(null);
        } else {
            if (alertSchedule instanceof PeriodicSchedule) {
                geofencingDefinition.setPeriodicSchedule((PeriodicSchedule) alertSchedule);
            } else {
                geofencingDefinition.setSimpleSchedule(alertSchedule);
            }
        }
    }

    /**
     * True for the two create states; every other state, including null, counts as editing.
     */
    private boolean isNewDefinition() {
        return (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState) || (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState);
    }
}
