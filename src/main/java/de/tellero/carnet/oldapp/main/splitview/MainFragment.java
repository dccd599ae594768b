/*
 * Runs the main map screen: a map with a sliding-up split-view panel below it and a search bar
 * above it. Search view callbacks are passed on to SearchManager, and interaction-mode changes are
 * posted on the EventBus. The fragment, its search view and its managers stay registered on the
 * bus only from onResume to onPause. In onStart the Google API client is built once the permission
 * request resolves, or at once if permissions are already granted, and onStop tears it down. A
 * panel slide listener keeps map padding, button margins and the search input in step with the
 * panel position.
 */
package de.tellero.carnet.oldapp.main.splitview;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.m4b.maps.SupportMapFragment;
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.legacy.log.DefaultLogger;
import de.tellero.carnet.oldapp.legacy.log.LoggingManager;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.MapEvents;
import de.tellero.carnet.oldapp.main.overlay.MainMapOverlayFragment;
import de.tellero.carnet.oldapp.main.overlay.MainMapOverlayFragment_;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.SearchManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.SplitViewContentManager;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager;
import de.tellero.carnet.oldapp.main.splitview.map.MapManager;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.search.ui.MainSearchView;
import de.tellero.carnet.oldapp.search.ui.SearchView;
import de.tellero.carnet.oldapp.search.ui.SearchViewCallback;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.tutorial.events.TutorialEvents;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the connection callback for the Google API client and as the callback of the main
 * search view. Its button and init methods assume the view and manager fields have already been
 * assigned.
 */
public class MainFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SearchViewCallback {

    public static final String TAG = MainFragment.class.getSimpleName();

    /**
     * scroll limit for search view
     */
    private static final float SEARCH_VIEW_LIMIT = 0.5f;

    /**
     * Null until initGoogleApiClient runs and again after onStop, so every use checks for null and
     * isConnected first.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Written only by ChangeInteractionModeEvent; handleBackPress reads it when the panel is
     * collapsed.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

    AccountManager accountManager;

    MapManager mapManager;

    SearchManager searchManager;

    RouteManager routeManager;

    MapDataManager mapDataManager;

    SplitViewContentManager splitViewContentManager;

    LocationManager locationManager;

    CalendarAppointmentManager calendarAppointmentManager;

    Demonstrator demonstrator;

    public MainSearchView mainSearchView;

    RelativeLayout mapRelativeLayoutContainer;

    LinearLayout searchTextInputLayout;

    ScrollView splitViewScrollView;

    SlidingUpPanelLayout splitViewContainer;


    LinearLayout btnContainer;

    ImageButton btnMapMyLocation;

    ImageButton btnMapShowOverlay;

    ImageButton btnMapShowLpp;

    /**
     * Looked up from the child fragment manager in initGoogleMapsFragment.
     */
    private SupportMapFragment mapFragment;


    /**
     * Each step reads view or manager fields, so all of them must be set before this runs.
     */
    void initMainFragment() {
        initSearchView();
        initSplitView();
        initGoogleMapsFragment();
        initOverlayButton();
    }

    /**
     * Only posts a request; whichever subscriber handles LAST_PARKING_POSITION moves the map.
     */
    void btnMapShowLpp() {
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
    }

    void btnMapShowOverlay() {
        // The overlay opens once the permission request resolves, whether or not calendar access
        // was granted.
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            showMainMapOverlay();
        } else {
            // The cast requires the hosting context to be an AppCompatActivity; any other context
            // throws ClassCastException here.
            PermissionManagementFragment pm = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            pm.checkPermissions(Manifest.permission.READ_CALENDAR, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    showMainMapOverlay();
                }
            });
        }
    }

    public void showMainMapOverlay() {
        // A new overlay fragment is built on every call and handed to the host through
        // ShowFragmentEvent, tagged with MainMapOverlayFragment.TAG.
        MainMapOverlayFragment mainMapOverlayFragment = MainMapOverlayFragment_.builder().build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(mainMapOverlayFragment, MainMapOverlayFragment.TAG, true));
    }

    /**
     * This method is triggered by a click on the "my location" button of the main map view.
     * If the app doesn't have permissions to access the device location a permission is requested. If GPS is disabled,
     * a dialog offers to open the location settings.
     */
    void btnMapMyLocation() {
        // Without location permission, a request is started and nothing is shown yet; the GPS
        // check below runs only when permission is already held.
        if (!PermissionManagementFragment.hasLocationAccess(getActivity())) {
            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(getActivity().getSupportFragmentManager());
            permissionManagementFragment.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    // On a grant, location services start on the connected client, or a new client
                    // is built and its onConnected starts them. The position is not selected, so
                    // the user taps again to centre the map.
                    if (permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (googleApiClient != null && googleApiClient.isConnected()) {
                            mapManager.startMapLocationServices(googleApiClient);
                        } else {
                            initGoogleApiClient();
                        }
                    }
                    // When the system will no longer show the prompt, this dialog's Settings
                    // button leads the user to the app settings instead.
                    if (permissionRequest.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showLocationPermissionDeniedDialog();
                    }
                }
            });
        } else {
            if (!AndroidUtils.isGPSEnabled(getActivity())) {
                showGPSDisabledDialog();
            } else {
                // Both permission and GPS are present, so the current device position is selected
                // through the event bus.
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
            }

        }
    }

    private void showLocationPermissionDeniedDialog() {
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Error_PopupTitle_GeoCDPositionAllow)
                .setMessage(R.string.Error_Popup_GeoCDPositionAllow)
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        // Opens the app's system settings page, where location permission can be
                        // granted by hand.
                        AndroidUtils.openAppSettingsScreen(getContext());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    private void showGPSDisabledDialog() {
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Error_PopupTitle_GeoCDPosition)
                .setMessage(R.string.Error_Popup_GeoCDPosition_Android)
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        // Opens the system location source settings so the user can turn GPS on.
                        AndroidUtils.openLocationSourceSettings(getContext());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    @Override
    public void onSearchLoading() {
        // Switches the screen into the search-loading mode; onEvent(ChangeInteractionModeEvent)
        // then collapses the panel.
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_LOADING));
    }

    @Override
    public void onSearchItemSelected(GeoModel model) {
        // The chosen entry may come from a list that mixes several sources; SearchManager takes
        // over from here.
        searchManager.setSelectedSingleResultFromMultiSourceList(model);
    }

    @Override
    public void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm) {
        searchManager.setListOfSearchResults(listOfResults, searchTerm);
    }

    @Override
    public void onSearchError(SearchView.SearchViewError searchViewError, String searchTerm) {
        // The failed term is kept so the error mode can still show what was searched.
        searchManager.setCurrentSearchTerm(searchTerm);
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_LOADING_ERROR));
    }


    @Override
    public void onSearchDeleteIconClick() {
        // Removes the search pins first, then returns the screen to INITIAL.
        mapDataManager.clear();
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
    }

    @Override
    public void onSearchCancel() {
        mainSearchView.updateSearchViewForCancel();
        // The list icon reappears only if earlier Google place results are still held, so the user
        // can reopen them.
        if (searchManager.hasGooglePlaceContextResults()) {
            mainSearchView.showListIcon(true);
        } else {
            mainSearchView.showListIcon(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The same cast requirement as in btnMapShowOverlay applies to the host activity.
        PermissionManagementFragment permissionManager = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);

        // Debug builds also ask for storage access, which file logging needs.
        if (BuildConfig.DEBUG) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // The request is skipped only when every listed permission is already granted.
        if (!PermissionManagementFragment.hasAllPermissionsGranted(getContext(), permissionList)) {
            permissionManager.checkPermissions(permissionList, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    /*
                    The DefaultLogger is only set when the WRITE_EXTERNAL_STORAGE permission
                    is granted, the debug mode is active and the doLog flag of the ModApp is
                    set to true.
                     */
                    if (permissionRequest.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Besides the storage grant, logging is enabled only in debug builds with
                        // ModApp.doLog set.
                        if (BuildConfig.DEBUG && ModApp.doLog) {
                            LoggingManager.setLogger(new DefaultLogger());
                        }
                    }

                    permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                    // The client and tutorial start whatever the outcome; onConnected checks
                    // location access itself before starting location services.
                    initGoogleApiClient();
                    showTutorialIfAvailable();
                }
            });
        } else {
            initGoogleApiClient();
            showTutorialIfAvailable();
        }
    }

    /**
     * Sticky, so a tutorial subscriber that registers later still gets the event.
     */
    private void showTutorialIfAvailable() {
        // tutorial (if available)
        EventBus.getDefault().postSticky(new TutorialEvents.ShowEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is matched one-to-one by onPause; EventBus throws if a subscriber is
        // registered twice, so the two must stay paired.
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(routeManager);
        EventBus.getDefault().register(mainSearchView);
        EventBus.getDefault().register(searchManager);
        EventBus.getDefault().register(mapManager);
        EventBus.getDefault().register(mapDataManager);
        EventBus.getDefault().register(splitViewContentManager);

        // Lifecycle calls go to the managers only after they are on the bus, so events they post
        // during resume can be delivered.
        splitViewContentManager.onResume();
        mapManager.onResume();


        // The slide listener fires only on slides and state changes, so a panel that resumes
        // already expanded gets its search input hidden directly.
        if (splitViewContainer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            searchTextInputLayout.setAlpha(0);
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume; once unregistered, events posted while the fragment is paused do not
        // reach it or its managers.
        EventBus.getDefault().unregister(mainSearchView);
        EventBus.getDefault().unregister(searchManager);
        EventBus.getDefault().unregister(mapManager);
        EventBus.getDefault().unregister(mapDataManager);
        EventBus.getDefault().unregister(splitViewContentManager);
        EventBus.getDefault().unregister(routeManager);
        EventBus.getDefault().unregister(this);

        // Manager pause calls come before super.onPause, in reverse order to onResume.
        splitViewContentManager.onPause();
        mapManager.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Location services are stopped only on a connected client; the client is then
        // disconnected and cleared, so the next onStart builds a new one.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                mapManager.stopMapLocationServices(googleApiClient);
            }
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        super.onStop();
    }

    private void initGoogleApiClient() {
        // Adds the Places geo data, place detection and location service APIs. The connection is
        // asynchronous, and onConnected follows once it succeeds.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();

            googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        L.i("googleApiClient onConnected()");

        // Permission may have been denied when the client was built, so it is checked again before
        // location services start.
        if (PermissionManagementFragment.hasLocationAccess(getActivity())) {
            mapManager.startMapLocationServices(googleApiClient);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; no reconnect is tried here.
        L.e("googleApiClient onConnectionSuspended() -> " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged with the result's description.
        L.e("googleApiClient onConnectionFailed -> " + connectionResult.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        currentInteractionMode = event.getNewContext();
        // Only the appointment list opens the panel, to its anchor point; every other mode
        // collapses it.
        if (currentInteractionMode == Main.InteractionMode.APPOINTMENT_LIST) {
            splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        } else {
            splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.EnableSplitView event) {
        // Turns dragging of the panel on or off, as the event says.
        splitViewContainer.setTouchEnabled(event.isEnabled());
    }

    private void initSearchView() {
        mainSearchView.setCallback(this);

        // The full search hint needs both a logged-in user and the time manager variant; otherwise
        // the no-login hint is used.
        if (accountManager.isUserLoggedIn() && Variant.isTimeManagerEnabled()) {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar);
        } else {
              mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar_NoLogin);

        }
    }

    private void initSplitView() {
        // Makes the panel content at least one display height tall.
        splitViewScrollView.setMinimumHeight(AndroidUtils.getDisplayHeight(getActivity()));
        // The anchored state stops at 0.4 of the slide range, which is where APPOINTMENT_LIST
        // opens it.
        splitViewContainer.setAnchorPoint(0.4f);
        splitViewContainer.addPanelSlideListener(new MapSplitViewPanelListener());
    }


    private void initOverlayButton() {
        // With the time manager variant, the overlay button shows for logged-in users and is
        // INVISIBLE otherwise, keeping its space. The parking-position button is left alone in
        // this case.
        if (Variant.isTimeManagerEnabled()) {
            if (accountManager.isUserLoggedIn()) {
                btnMapShowOverlay.setVisibility(View.VISIBLE);
            } else {
                btnMapShowOverlay.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without the time manager, the overlay button is GONE and frees its space. The
            // parking-position button shows if the current vehicle's metadata reports that feature
            // as available.
            btnMapShowOverlay.setVisibility(View.GONE);
            boolean hasLppFeature = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLastParkingPosition().isAvailable();
            if (hasLppFeature) {
                btnMapShowLpp.setVisibility(View.VISIBLE);
            } else {
                btnMapShowLpp.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initGoogleMapsFragment() {
        // The layout must contain a map fragment with id mapFragment, otherwise getMapAsync is
        // called on null. mapManager receives the map when it is ready.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(mapManager);
    }

    @Override
    public void updateToolbar() {

        // check if the splitview panel is expanded, if yes then the fragment inside the splitview is the controller of the toolbar elements
        if (splitViewContainer.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            // While the panel is not expanded, the map screen owns the toolbar: burger icon,
            // title, and a vehicle icon or a login button.
            ToolbarEvent.ConfigureToolbarElementsEvent configEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();

            configEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BURGER);

            if (demonstrator.isInDemoMode()) {
                // Demo mode shows a different title string.
                configEvent.showTitle(getString(R.string.Login_Tab_2));
            } else {
                configEvent.showTitle(getString(R.string.app_label));
            }

            if (accountManager.isUserLoggedIn()) {
                // The small car image comes from the current vehicle's metadata, so logged-in
                // users see their own car.
                int vehicleImageResourceId = dataSyncManager.getCurrentVehicle().getMetadata().getSmallCarImage(getActivity());
                configEvent.showVehicleIcon(vehicleImageResourceId);

            } else {
                configEvent.showLoginButton();
            }

            EventBus.getDefault().post(configEvent);
        } else {
            // either the splitviewfragment or the searchmanager reacts to the updateToolbar() call
            boolean splitViewhandledBackPress = splitViewContentManager.updateToolbar();
            if (!splitViewhandledBackPress) {
                boolean searchManagerHandleUpdateToolbar = searchManager.updateToolbar();
                if (!searchManagerHandleUpdateToolbar) {
                    L.e("updateToolbar - no receiver for updateToolbar!!");
                }
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // is back press event handled by the search view?

        boolean handledByChildView = mainSearchView.handleBackPress();
        if (handledByChildView) {
            return true;
        }

        switch (splitViewContainer.getPanelState()) {

            case EXPANDED:
            case ANCHORED:
                // An expanded or anchored panel is collapsed first; leaving the screen takes a
                // further back press.
                splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return true;

            case COLLAPSED:
                // When collapsed, back returns to INITIAL unless the mode cannot go there and the
                // map has no pins. In that case false lets the host handle back.
                if ((!currentInteractionMode.supportsTransitionToInitial()) && (!mapDataManager.hasPins())) {
                    return false;
                } else {
                    EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
                    return true;
                }
        }

        // States not listed above, such as dragging or hidden, leave back to the caller.
        return false;
    }

    public void initUIAfterLoginChange() {
        // The device position is selected only with location access, since selecting it needs the
        // location.
        if (PermissionManagementFragment.hasLocationAccess(getActivity())) {
            sendSetToInitialEventAfterUILoaded();
        }

        initOverlayButton();
        initSearchView();
        // The parking position is reloaded because the vehicle may differ after a login change.
        mapManager.updateLastParkingPosition();
    }

    public void sendSetToInitialEventAfterUILoaded() {
        // select the current device position
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
    }


    public boolean blockNavigationDrawer() {

        // The drawer stays blocked while the panel is fully expanded or while the search view is
        // visible.
        if (splitViewContainer.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            return true;
        }

        return mainSearchView.isVisible();
    }


    private class MapSplitViewPanelListener implements SlidingUpPanelLayout.PanelSlideListener {

        /**
         * Makes the fade-out run once per slide gesture; it is reset on every state change.
         */
        private boolean fadeOutStarted = false;

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            // The fade starts once the offset passes 0.5. An offset of 0.6 starts it; anchoring at
            // 0.4 never does.
            if ((slideOffset > SEARCH_VIEW_LIMIT) && (!fadeOutStarted)) {
                fadeOutStarted = true;
                mainSearchView.fadeOutSearchViewTextInput();
            }
            //adjust the content to be "above" the appointment list
            int bmargin = calcButtomMargin();
            mapManager.setMapBottomPaddingTo(bmargin);
            ((RelativeLayout.LayoutParams) btnContainer.getLayoutParams()).setMargins(0,0,0,bmargin);
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            fadeOutStarted = false;

            // Other components learn the new panel state through this event, not through the
            // listener.
            EventBus.getDefault().post(new MapEvents.SplitViewExpandedEvent(newState));

            mapManager.updateMapForPanelState(newState);

            // Expanded hides the search input at once; collapsed and anchored fade it back in,
            // which also undoes the fade-out from onPanelSlide.
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mainSearchView.hideSearchViewTextInput();
            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                mainSearchView.fadeInSearchViewTextInput();
            } else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mainSearchView.fadeInSearchViewTextInput();
            }
        }
    }

    public MapProperties getCurrentMapProperties() {
        // The map properties come straight from mapManager, which holds the map.
        return mapManager.getMapProperties();
    }

    private int calcButtomMargin () {
        //get diff bewteen bottom of the map (bottom of the container) and the top of the appointment contnet
        // if this gets smaller than the layout.anchor height plus some margin, that must be used
        int diff = mapRelativeLayoutContainer.getBottom() - splitViewScrollView.getTop();
        float pix = getResources().getDimension(R.dimen.split_view_drag_panel_anchored_height);
        float pix2 = getResources().getDimension(R.dimen.split_view_drag_panel_map_and_overlay_bottom_margin);

        // The cap is the anchored drag-panel height plus the extra bottom margin. If these were
        // 120 and 16 pixels, a gap of 900 gives 136 and a gap of 100 gives 100.
        int maxMargin = (int) (pix + pix2);
        int margin;
        if (diff > maxMargin){
            margin = maxMargin;
        } else {
            margin = diff;
        }
        return margin;
    }
}
