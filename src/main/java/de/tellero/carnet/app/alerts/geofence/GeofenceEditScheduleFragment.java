/*
 * Edits the geofence definition currently selected in AlertsManager. It draws the definition's
 * area on a map, shows its name, its entry or exit trigger and its time schedule, and writes those
 * UI values back into the same definition object. The two create states show Cancel and Next in
 * the toolbar, and the definition is stored through Next. Every other state shows a back arrow and
 * writes pending changes when leaving, through checkDirtyState. Toolbar clicks arrive over
 * EventBus only between onResume and onPause. initGeofenceEditScheduleFragment must run only after
 * all view fields are bound.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.animation.LayoutTransition;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.app.alerts.geofence.model.Area;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.ui.ShowGeoFenceMapView;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.MapViewCallback;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.EncodingUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.validation.MaxLengthValidator;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;
import de.tellero.carnet.app.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.app.utils.validation.ValidationResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeofenceEditScheduleFragment extends BaseFragment implements Textfield.TextfieldListener, MapViewCallback {
    public final static String TAG = GeofenceEditScheduleFragment.class.getSimpleName();
    /**
     * Arrives through the fragment arguments. Each method here splits on create state versus any
     * other state: toolbar layout, back navigation, delete button visibility and whether
     * AlertsManager is marked dirty.
     */
    GeofenceMainFragment.GeoFenceState geoFenceState;
    AlertsManager alertsManager;
    ShowGeoFenceMapView mapView;
    Textfield etBoundaryName;
    CheckableTextView rbOnEntry;
    CheckableTextView rbOnExit;
    SelectTimeIntervalView selectTimeInterval;
    LinearLayout geofenceContainer;
    Button btnDeleteGeoFence;
    View editBoundaryButton;
    /**
     * Set by user edits to the name or the entry/exit choice. checkDirtyState ORs it with the
     * schedule view's own dirty flag to decide whether to write the UI back into the model.
     */
    private boolean dirtyModel;
    /**
     * While true, textChanged does not count text changes as user edits, so text that initUI fills
     * in does not make the model dirty.
     */
    private boolean initViews;
    /**
     * The name shown when the screen opened. updateModelFromUI falls back to it when the field is
     * left empty.
     */
    private String preservedName = "";

    /**
     * Callers must bind the view fields before calling this. The CHANGING transition animates the
     * container when its children change size or visibility, for example when setEnabledState
     * shows or hides buttons.
     */
    void initGeofenceEditScheduleFragment() {
        mapView.setMapViewCallback(this);
        initUI();
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        geofenceContainer.setLayoutTransition(layoutTransition);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG,"onResume() called");
        // Registration comes before any early return, so the unregister in onPause always has a
        // matching registration.
        EventBus.getDefault().register(this);
        // In flight or garage mode the user is sent to the main menu, and the deactivation check
        // below is skipped.
        if(isVehicleInFlightOrGarageMode()){
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }
        // If geofencing was deactivated while the screen was in the background, the screen leaves
        // the same way a back press would.
        if (alertsManager.isGeofenceDeactivated()) {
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
        // Create states get only Cancel and Next, with no title and no sync progress.
        if (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
            event.showTwoButtonLayout(
                    getContext().getString(R.string.Overall_BTN_Cancel),
                    new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Splitview_BTN_Next),
                    new GeofenceToolbar.NextClickedEvent()
            );
            EventBus.getDefault().post(event);
            return;
        }
        event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.GEO_TopBar_Title));
        if(alertsManager.isGeofenceSynching()) {
            event.showProgress();
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // The keyboard is closed before the fragment is popped.
        AndroidUtils.closeKeyboard(getActivity(), selectTimeInterval);
        if (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
            // in create mode the model is neither saved nor cleared
            parentFragment().popCurrentChildFragment();
            return true;
        }
        // Order matters: checkDirtyState reads the selected definition. Clearing the selection
        // first would silently drop unsaved edits.
        checkDirtyState();
        alertsManager.setSelectedGeofenceDefinition(null);
        parentFragment().popCurrentChildFragment();
        return true;
    }

    // --- START MapViewCallback

    @Override
    public void onMapViewReady() {
        // read Model
        GeofencingDefinition currentGeofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        // A null definition or a null area leaves the map empty. When both shapes exist, the
        // ellipse wins over the rectangle.
        if (currentGeofencingDefinition != null) {
            Area area = currentGeofencingDefinition.getArea();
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
    public void onMyLocationButtonClick(LatLng currentLocation) {

    }

    @Override
    public void onLocationChangeUpdate(LatLng currentLocation) {

    }

    @Override
    public void onLocationAccessDenied() {

    }

    @Override
    public void onCenterOfMapChanged(CameraPosition cameraPosition) {

    }

    /**
     * Returns false, so the click is not consumed here. The other map callbacks above do nothing
     * on this screen.
     */
    @Override
    public boolean onMarkerOnMapCLick(Marker marker) {
        return false;
    }
    //--- END MapViewCallback

    @Override
    public void onTextfieldAction(Textfield textfield, int i, KeyEvent keyEvent) {
        // Only the Done action closes the keyboard; other editor actions are ignored.
        if (i == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getContext(), textfield);
        }
    }

    @Override
    public void textChanged(Textfield textfield, String s) {
        if (!initViews) {
            dirtyModel = true;
        }
    }


    /**
     * Acts only in the create states; any other state ignores Cancel. In the context-model state
     * the whole fragment is popped through the main event bus. In the list state the parent shows
     * child 0 in DEFAULT state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        switch (geoFenceState) {
            case CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL:
                alertsManager.setSelectedGeofenceDefinition(null); // if in CREATE mode we clear the current selected geo fence
                EventBus.getDefault().post(new Main.PopFragmentEvent());
                break;
            case CREATE_NEW_GEO_FENCE_FROM_LIST:
                alertsManager.setSelectedGeofenceDefinition(null); // if in CREATE mode we clear the current selected geo fence
                parentFragment().showFragmentForState(0, GeofenceMainFragment.GeoFenceState.DEFAULT);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.NextClickedEvent event) {
        AndroidUtils.closeKeyboard(getContext(), etBoundaryName);
        // An invalid name stops here and the screen stays open. The minimum-length rule runs only
        // on this manual validation, so an empty name is caught here.
        ValidationResult res = etBoundaryName.validate();
        if (res.isNotOk()) {
            return;
        }
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        if (geofencingDefinition != null) {
            updateModelFromUI(geofencingDefinition);
            // A new definition is switched on only while the list still has room for another
            // active one. Otherwise its active flag is left as it is.
            if (isNewDefinition() && !alertsManager.getGeofenceDefinitionList().isMaximumNumberOfActiveDefinitionsReached()) {
                // new defined zone is active by default
                geofencingDefinition.setActive(true);
            }
            alertsManager.addSelectedGeofenceDefinition();
        }
        // Returns to the DEFAULT child even when no definition was selected.
        parentFragment().showFragmentForState(0, GeofenceMainFragment.GeoFenceState.DEFAULT);
    }

    // --- Start Button Action-Handling
    void btnMapOption() {
        // Pending edits are written into the model first, so they survive the switch to the map
        // view.
        checkDirtyState();
        if (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
            parentFragment().popCurrentChildFragment();
        } else {
            // Outside the create states, child 1 is shown with the current state kept.
            parentFragment().showFragmentForState(1, geoFenceState);
        }
    }

    /**
     * This and rbOnExit keep the two checkable views exclusive: clicking one checks it and clears
     * the other.
     */
    void rbOnEntry() {
        dirtyModel = true;
        rbOnEntry.setChecked(true);
        rbOnExit.setChecked(false);
    }

    void rbOnExit() {
        dirtyModel = true;
        rbOnExit.setChecked(true);
        rbOnEntry.setChecked(false);
    }

    /**
     * Only the Delete button removes the selected definition and leaves the screen; Cancel just
     * closes the dialog. The title includes the name currently in the field.
     */
    public void btnDeleteGeoFence() {
        final String title = getString(R.string.GEO_Popup_Title_Delete, etBoundaryName.getTextInput());
        final String message = getString(R.string.GEO_Popup_Desc_Delete);
        new ConfirmDialog.Builder(getContext())
                .setTitle(title)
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
    // --- End Button Action-Handling

    // --- START INTERNALS
    private void initUI() {
        initViews = true;
        // Both checkable views are cleared first, so exactly one ends up checked below.
        initBoundaryNotificationGroup();
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        if (geofencingDefinition != null) {
            // A new definition has no name, so the default string resource fills the field and
            // also becomes the fallback name.
            if (geofencingDefinition.getName() == null) { //  new schedule is set with default name
                preservedName = getResources().getString(R.string.GEO_Textfield_BoundaryName);
            } else {
                preservedName = geofencingDefinition.getName();
            }
            etBoundaryName.setTextInput(preservedName);
            // Any definition that is not set to on-exit shows as on-entry.
            if (geofencingDefinition.isOnExit()) {
                rbOnExit.setChecked(true);
            } else {
                rbOnEntry.setChecked(true);
            }
            // init ui
            if (geofencingDefinition.isSimpleSchedule()) {
                selectTimeInterval.bind(geofencingDefinition.getSimpleSchedule());
            } else if (geofencingDefinition.isPeriodicSchedule()) {
                selectTimeInterval.bind(geofencingDefinition.getPeriodicSchedule());
            } else {
                selectTimeInterval.bind();
            }
        } else {
            L.e(TAG, "GEO MODEL NOT SET, should not happen");
        }
        // Read mode disables all editing and hides the edit and delete buttons.
        setEnabledState(!alertsManager.isGeofenceReadMode());
        initViews = false;
        etBoundaryName.setTextfieldListener(this);
        // The special-character check and the 255-character maximum run on every text change. The
        // minimum of 1 runs only when validate() is called. Each call to initUI adds these
        // validators again.
        etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MaxLengthValidator(255, getString(R.string.Textfield_Verification_MaxLength)));
        etBoundaryName.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        etBoundaryName.requestFocus();
    }

    private void initBoundaryNotificationGroup() {
        rbOnEntry.setChecked(false);
        rbOnExit.setChecked(false);
    }

    private void setEnabledState(boolean enabled) {
        rbOnEntry.setEnabled(enabled);
        rbOnExit.setEnabled(enabled);
        etBoundaryName.setEnabled(enabled);
        if (enabled) {
            editBoundaryButton.setVisibility(View.VISIBLE);
            // A definition that is not yet stored has nothing to delete, so the delete button is
            // hidden in create states.
            if (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
                btnDeleteGeoFence.setVisibility(View.GONE);
            } else {
                //Show delete button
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

    private void checkDirtyState() {
        // Nothing happens unless the name, the trigger or the schedule changed.
        if (dirtyModel || selectTimeInterval.isModelMarkedDirty()) {
            GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
            if (geofencingDefinition != null) {
                updateModelFromUI(geofencingDefinition);
                // In create states the definition is updated but the manager is not marked dirty;
                // storing it is left to Next.
                if (GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL != geoFenceState && GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST != geoFenceState) {
                    alertsManager.markGeofenceDefinitionsDirty();
                }
            }
        }
    }

    private void updateModelFromUI(GeofencingDefinition geofencingDefinition) {
        String boundaryName = etBoundaryName.getTextInput();
        // Example: the field showed "Home", the user clears it and leaves, and the name stays
        // "Home".
        if (boundaryName.isEmpty()) {
            boundaryName = preservedName;
        }
        // Filtering happens after the fallback, so the preserved name is filtered as well.
        boundaryName = EncodingUtils.filter4ByteEncodedCharacters(boundaryName);
        geofencingDefinition.setName(boundaryName);
        geofencingDefinition.setOnExit(rbOnExit.isChecked());
        SimpleSchedule simpleSchedule = selectTimeInterval.getSelectedTimeIntervall();
        // A null selection clears both schedule kinds.
        if (simpleSchedule == null) {
            geofencingDefinition.setPeriodicSchedule(null);
            geofencingDefinition.setSimpleSchedule(null);
        } else if (simpleSchedule instanceof PeriodicSchedule) {
            geofencingDefinition.setPeriodicSchedule((PeriodicSchedule) simpleSchedule);
        } else {
            geofencingDefinition.setSimpleSchedule(simpleSchedule);
        }
    }

    private boolean isNewDefinition() {
        return GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState || GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState;
    }

    private GeofenceMainFragment parentFragment() {
        // Assumes the parent is a GeofenceMainFragment; any other parent type makes this cast
        // throw.
        return (GeofenceMainFragment) getParentFragment();
    }
}
