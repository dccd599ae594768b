/*
 * Shows one selected geofence definition on a map and lets the user edit its name, choose whether
 * it fires on entry or on exit, set its time schedule, or delete it. The definition is never held
 * here: every step reads and writes the selected definition of alertsManager. geoFenceState picks
 * the flow: the two CREATE_NEW_* values give the create flow (Cancel/Next toolbar, no delete
 * button), any other value the edit flow (back arrow). initUI copies the model into the views,
 * user edits raise dirty flags, and updateModelFromUI copies the views back on Next, on back or on
 * the map button. Toolbar clicks arrive as EventBus events, received only between onResume and
 * onPause.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.animation.LayoutTransition;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.app.alerts.geofence.model.Area;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.ui.CnShowGeoFenceMapView;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CnMapViewCallback;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.EncodingUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.validation.MaxLengthValidator;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;
import de.tellero.carnet.app.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.app.utils.validation.ValidationResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.cn_a_fragment_geo_edit)
public class CnGeofenceEditScheduleFragment extends BaseFragment implements Textfield.TextfieldListener, CnMapViewCallback {
    public final static String TAG = CnGeofenceEditScheduleFragment.class.getSimpleName();

    @ViewById(R.id.geoFenceEditBoundaryMapView)
    CnShowGeoFenceMapView mapView;
    @ViewById(R.id.etBoundaryName)
    Textfield etBoundaryName;
    @ViewById(R.id.rbOnEntry)
    CheckableTextView rbOnEntry;
    @ViewById(R.id.rbOnExit)
    CheckableTextView rbOnExit;
    @ViewById(R.id.selectTimeInterval)
    SelectTimeIntervalView selectTimeInterval;
    @ViewById(R.id.geofenceContainer)
    LinearLayout geofenceContainer;
    @ViewById(R.id.btnDeleteGeoFence)
    Button btnDeleteGeoFence;
    /**
     * Typed as a plain View; it is hidden in read mode, and when clicked it leads into boundary
     * editing in the edit flow or back to the previous child in the create flow.
     */
    @ViewById(R.id.btnMapOption)
    View editBoundaryButton;

    /**
     * Read from the fragment arguments under GEO_FENCE_STATE_ARG when the view subclass is
     * created.
     */
    @FragmentArg(CnGeofenceEditScheduleFragment_.GEO_FENCE_STATE_ARG)
    CnGeofenceMainFragment.GeoFenceState geoFenceState;

    @Bean
    AlertsManager alertsManager;

    /**
     * True only while initUI fills the views, so textChanged does not count programmatic text as a
     * user edit.
     */
    private boolean initViews;
    /**
     * Set by user edits to the name or the entry/exit choice; together with the dirty mark of
     * selectTimeInterval it decides whether checkDirtyState writes the views back into the model.
     */
    private boolean dirtyModel;
    /**
     * Name shown at start (the stored name or a default); updateModelFromUI falls back to it when
     * the field has been emptied.
     */
    private String preservedName = "";

    @AfterViews
    void initGeofenceEditScheduleFragment() {
        // The callback is set before the map is prepared, so map callbacks reach this fragment
        // from the start.
        mapView.setMapViewCallback(this);
        this.initUI();
        // Animates size changes of the children inside geofenceContainer instead of letting them
        // jump.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        geofenceContainer.setLayoutTransition(transition);
        mapView.afterViewMap();
        // Draws the stored shape right away as well, without waiting for onMapViewReady.
        onMapViewReadyDoing();

    }

    @Override
    public void onResume() {
        super.onResume();

        L.i(TAG, "onResume() called");
        // Registration comes before the early returns below, so the unregister in onPause always
        // has a matching register.
        EventBus.getDefault().register(this);

        // In flight or garage mode the app jumps to the main menu; if geofencing has been
        // deactivated the screen leaves through the normal back path.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }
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
        // Create flow: Cancel and Next post GeofenceToolbar events that the onEvent handlers below
        // receive.
        if (CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState ||
                CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
            event.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(),
                                                 getContext().getString(R.string.Overall_BTN_Next), new GeofenceToolbar.NextClickedEvent());
        } else {
            event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.GEO_TopBar_Title));
            // Edit flow shows a progress indicator only while geofences are being synchronised.
            if (alertsManager.isGeofenceSynching()) {
                event.showProgress();
            }
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {

        // Returns true on every path, so the back press is always consumed here and leaving goes
        // through the parent's popCurrentChildFragment.
        AndroidUtils.closeKeyboard(getActivity(), selectTimeInterval);
        ValidationResult validationResult = etBoundaryName.validate();

        // Posted sticky and before the validation check, so the search is cleared even when an
        // invalid name keeps the user on this screen.
        EventBus.getDefault().postSticky(new MapEvents.ClearGeoEditSearchEvent());

        // An invalid name blocks leaving; the user stays until the name is fixed.
        if (validationResult.isNotOk()) {
            return true;
        }

        // distinguish between ADD and EDIT
        if (   (CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState) ||
               (CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST         == geoFenceState)) {
            ((CnGeofenceMainFragment) getParentFragment()).popCurrentChildFragment();
        } else {
            // edit mode
            checkDirtyState();
            // In the edit flow changes are written back by checkDirtyState first, and then the
            // selection is cleared; the create flow pops without writing anything back and leaves
            // the selection set.
            alertsManager.setSelectedGeofenceDefinition(null);
            ((CnGeofenceMainFragment) getParentFragment()).popCurrentChildFragment();
        }
        return true;

    }

    /**
     * An ellipse area takes precedence over a rectangle; the zoom is set to 15 only before a
     * circle is drawn, while a rectangle keeps the current zoom. Without a selected definition or
     * an area nothing is drawn.
     */
    @Override
    public void onMapViewReady() {
        // draw geo fence
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        if(null != geofencingDefinition) {
            Area area = geofencingDefinition.getArea();
            if(null != area) {
                if(null != area.getEllipseArea()){
                    mapView.changeZoom(15);
                    mapView.drawCircle2(area.getEllipseArea());
                }else if(null != area.getRectangleArea()){
                    mapView.drawRectangle(area.getRectangleArea());
                } else {
                    L.e("no geofonce area available for GeoFenceDefinition");
                }

            }
        }
    }

    /**
     * Performs the same drawing steps as onMapViewReady and is called directly at the end of view
     * setup.
     */
    public void onMapViewReadyDoing() {
        // draw geo fence
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        if(null != geofencingDefinition) {
            Area area = geofencingDefinition.getArea();
            if(null != area) {
                if(null != area.getEllipseArea()){
                    mapView.changeZoom(15);
                    mapView.drawCircle2(area.getEllipseArea());
                }else if(null != area.getRectangleArea()){
                    mapView.drawRectangle(area.getRectangleArea());
                } else {
                    L.e("no geofonce area available for GeoFenceDefinition");
                }

            }
        }
    }

    /**
     * The map callbacks from here down take no action; the marker callbacks return false.
     */
    @Override
    public void onCenterOfMapChanged(CameraPosition cameraPosition) {

    }

    @Override
    public boolean onMarkerOnMapCLick(Marker marker) {
        return false;
    }

    @Override
    public void onMyLocationButtonClick(LatLng currentLocation) {

    }

    @Override
    public void onLocationChangeUpdate(LatLng currentLocation) {

    }

    /**
     * Same no-op handlers, taking the com.google.android.m4b map types instead of the amap types.
     */
    public void onCenterOfMapChanged(com.google.android.m4b.maps.model.CameraPosition cameraPosition) {

    }

    public boolean onMarkerOnMapCLick(com.google.android.m4b.maps.model.Marker marker) {
        return false;
    }

    public void onMyLocationButtonClick(com.google.android.m4b.maps.model.LatLng currentLocation) {

    }

    public void onLocationChangeUpdate(com.google.android.m4b.maps.model.LatLng currentLocation) {

    }

    @Override
    public void onLocationAccessDenied() {

    }

    @Override
    public void onTextfieldAction(Textfield textfield, int actionId, KeyEvent keyEvent) {
        // Only the Done action is handled: it closes the keyboard and calls validate() explicitly
        // only when the field is empty, because the minimum-length rule is registered as a manual
        // validator and would not run on text change.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // close keyboard
            AndroidUtils.closeKeyboard(getContext(), textfield);

            // start validation
            // only if no input and not forced by validation on input change
            if (etBoundaryName.getTextInput().equals("")) {
                ValidationResult validationResult = etBoundaryName.validate();
                if (validationResult.isNotOk()) {
                    return;
                }
            }
        }

    }

    /**
     * Any text change after initUI marks the model dirty, for example when the user renames the
     * boundary.
     */
    @Override
    public void textChanged(Textfield textfield, String text) {
        // set dirty flag
        if (!initViews) {
            dirtyModel = true;
        }
    }

    /**
     * Only the two create states are handled. The context-model flow clears the selection and the
     * map search and pops the whole screen with a PopFragmentEvent; the list flow clears the
     * selection and switches the parent back to child 0 in DEFAULT state. Any other state falls
     * through with no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        switch (geoFenceState){
            case CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL:
                alertsManager.setSelectedGeofenceDefinition(null);
                EventBus.getDefault().postSticky(new MapEvents.ClearGeoEditSearchEvent());
                EventBus.getDefault().post(new Main.PopFragmentEvent());
                break;
            case CREATE_NEW_GEO_FENCE_FROM_LIST:
                alertsManager.setSelectedGeofenceDefinition(null);
                ((CnGeofenceMainFragment)getParentFragment()).showFragmentForState(0, CnGeofenceMainFragment.GeoFenceState.DEFAULT);
                break;
        }

    }

    /**
     * Validates the name, writes the views into the selected definition, hands it to
     * alertsManager, then returns the parent to child 0 in DEFAULT state. If no definition is
     * selected the save is skipped but the navigation still happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.NextClickedEvent event) {
        AndroidUtils.closeKeyboard(getContext(), etBoundaryName);
        ValidationResult validationResult = etBoundaryName.validate();

        if (validationResult.isNotOk()) {
            return;
        }
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        if (geofencingDefinition != null) {
            updateModelFromUI(geofencingDefinition);
            // we have to set it active
            if ( ( isNewDefinition() ) && ( !alertsManager.getGeofenceDefinitionList().isMaximumNumberOfActiveDefinitionsReached() ) ) {
                geofencingDefinition.setActive( true );
            }

            alertsManager.addSelectedGeofenceDefinition();

        }
        parentFragment().showFragmentForState(0, CnGeofenceMainFragment.GeoFenceState.DEFAULT);

    }


    /**
     * Order matters: initViews is raised first so filling the views is not a user edit, and the
     * listener and validators are attached only after the text is set, so the initial value is not
     * validated on change.
     */
    private void initUI() {
        initViews = true;
        initBoundaryNotificationGroup();
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        if (geofencingDefinition != null) {
            // A null name means a new boundary and gets the default string from resources, which
            // also becomes preservedName.
            if (geofencingDefinition.getName() == null) {
                // Define default name for a new boundary
                preservedName = getResources().getString(R.string.GEO_Textfield_BoundaryName);
            } else {
                preservedName = geofencingDefinition.getName();
            }
            etBoundaryName.setTextInput(preservedName);
            // Both buttons were just unchecked, so exactly one ends up checked: exit if isOnExit,
            // entry otherwise.
            if (geofencingDefinition.isOnExit()) {
                rbOnExit.setChecked(true);
            } else {
                rbOnEntry.setChecked(true);
            }
            // A simple schedule is checked before a periodic one; with neither, the interval view
            // is bound with no selection.
            if (geofencingDefinition.isSimpleSchedule()) {
                selectTimeInterval.bind(geofencingDefinition.getSimpleSchedule());
            } else if (geofencingDefinition.isPeriodicSchedule()) {
                selectTimeInterval.bind(geofencingDefinition.getPeriodicSchedule());
            } else {
                selectTimeInterval.bind(); //nothing is selected, so bind to nothing, equals none selectable
            }

        } else {
            L.e(TAG, "GEO MODEL NOT SET, should not happen");
        }
        // Read mode disables the inputs and hides the map and delete buttons.
        setEnabledState(!alertsManager.isGeofenceReadMode());
        initViews = false;
        etBoundaryName.setTextfieldListener(this);
        // Special characters and the 255-character maximum are checked on every text change; the
        // one-character minimum runs only on an explicit validate() call.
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
     * When enabled, the delete button appears only in the edit flow, because a definition that is
     * still being created cannot yet be deleted.
     */
    private void setEnabledState(boolean enabled) {
        rbOnEntry.setEnabled(enabled);
        rbOnExit.setEnabled(enabled);
        etBoundaryName.setEnabled(enabled);
        if (enabled) {
            editBoundaryButton.setVisibility(View.VISIBLE);
            if (CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState ||
                CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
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
     * Writes pending edits into the model first, so nothing typed is lost when the screen changes.
     * The create flow pops back to the previous child; the edit flow opens child 1 with the same
     * state.
     */
    @Click(R.id.btnMapOption)
    void btnMapOption() {
        checkDirtyState(); //save data entered so far
        // distinguish between EDIT and ADD, in ADD do not open sub screen
        if (CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState ||
                CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST == geoFenceState) {
            parentFragment().popCurrentChildFragment();
        } else {
            parentFragment().showFragmentForState(1, geoFenceState);
        }
    }

    /**
     * The two checkable views act as a radio pair: each click checks one, unchecks the other and
     * marks the model dirty.
     */
    @Click(R.id.rbOnEntry)
    void rbOnEntry() {
        dirtyModel = true;
        rbOnEntry.setChecked(true);
        rbOnExit.setChecked(false);
    }

    @Click(R.id.rbOnExit)
    void rbOnExit() {
        dirtyModel = true;
        rbOnExit.setChecked(true);
        rbOnEntry.setChecked(false);
    }

    /**
     * Asks for confirmation with the current field text in the title; only the Delete button
     * removes the selected definition and pops this screen, and Cancel just closes the dialog.
     */
    @Click(R.id.btnDeleteGeoFence)
    public void btnDeleteGeoFence() {
        String title = getString(R.string.GEO_Popup_Title_Delete, etBoundaryName.getTextInput());
        String text = getString(R.string.GEO_Popup_Desc_Delete);
        new ConfirmDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(text)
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
     * Copies the views into the selected definition only if the name or entry/exit flag or the
     * time interval view was changed. The definitions are marked dirty only in the edit flow; in
     * the create flow the model is updated but not marked.
     */
    private void checkDirtyState() {
        if ((dirtyModel) || (selectTimeInterval.isModelMarkedDirty())) {
            GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
            if (geofencingDefinition != null) {
                updateModelFromUI(geofencingDefinition);
                if ((CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL != geoFenceState) &&
                    (CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST         != geoFenceState)) {
                    alertsManager.markGeofenceDefinitionsDirty();
                }
            }
        }
    }

    /**
     * An empty name falls back to preservedName, and the name is passed through
     * filter4ByteEncodedCharacters. A null schedule clears both schedule kinds. Otherwise only the
     * matching kind is set; its setter clears the other kind.
     */
    private void updateModelFromUI(GeofencingDefinition geofencingDefinition) {
        String name = etBoundaryName.getTextInput();
        if (name.isEmpty()) {
            name = preservedName;
        }
        name = EncodingUtils.filter4ByteEncodedCharacters(name);
        geofencingDefinition.setName(name);
        geofencingDefinition.setOnExit(rbOnExit.isChecked());
        // The periodic check must come before the simple branch, because a periodic schedule is
        // returned through the SimpleSchedule type.
        SimpleSchedule schedule = selectTimeInterval.getSelectedTimeIntervall();
        if(schedule == null){
            geofencingDefinition.setPeriodicSchedule(null); //deselected scheduling from old schedule
            geofencingDefinition.setSimpleSchedule(null); //deselected scheduling from old schedule
        }
        else if (schedule instanceof PeriodicSchedule) { //periodic
            geofencingDefinition.setPeriodicSchedule((PeriodicSchedule) schedule);
        } else { //simple schedule
            geofencingDefinition.setSimpleSchedule(schedule);
        }
    }

    private boolean isNewDefinition() {
        if ( ( CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL == geoFenceState) ||
             ( CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST         == geoFenceState) ) {
            return true;
        }
        return false;
    }

    /**
     * The cast assumes this fragment is a child of CnGeofenceMainFragment; any other parent throws
     * a ClassCastException.
     */
    private CnGeofenceMainFragment parentFragment() {
        return (CnGeofenceMainFragment) getParentFragment();
    }
}
