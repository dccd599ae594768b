/*
 * Runs the main map screen: a map with a sliding split-view panel below it, a search bar, and two
 * groups of floating buttons, one for the normal mode and one for the dealer mode selected by
 * ModApp's is_Dealre flag. Most coordination goes through the default EventBus. The fragment
 * registers itself and its manager beans in onResume and unregisters them in onPause, and it
 * reacts to mode, map, collection, dealer and charging events by changing panel state, button
 * visibility and the search term held by SearchManager. Location actions first check permission
 * and GPS, then restart location through mhandler message 0 and post a SpecialContentEvent that
 * this class handles by zooming the map. Reverse-geocoding callbacks reach the search view through
 * mHandler, whose message code picks the search variant.
 */
package de.tellero.carnet.app.main.cnsplitview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.charging.ChargePoiResultListActivity;
import com.brivebex.vzt.library.charging.ChargeStationRepository;
import com.brivebex.vzt.library.charging.FilterActivity;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.app.alerts.geofence.CnGeofenceMainFragment_;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.cnsearch.ui.MainSearchView;
import de.tellero.carnet.app.cnsearch.ui.SearchView;
import de.tellero.carnet.app.cnsearch.ui.SearchViewCallback;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.legacy.log.DefaultLogger;
import de.tellero.carnet.app.legacy.log.LoggingManager;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnevents.CollectionEvents;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapData;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnevents.Search;
import de.tellero.carnet.app.main.cnoverlay.MainMapOverlayFragment;
import de.tellero.carnet.app.main.cnoverlay.MainMapOverlayFragment_;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment_;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.SplitViewContentManager;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager;
import de.tellero.carnet.app.main.cnsplitview.map.MapManager;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.permissions.model.PermissionRequest;
import de.tellero.carnet.app.reciver.OpenMBBReciver;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.tutorial.events.TutorialEvents;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.AnimationUtils;
import de.tellero.carnet.app.utils.ControlUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.utils.Variant;
import de.tellero.carnet.dealres.events.DealresEvent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_main)
public class MainFragment extends BaseFragment implements SearchViewCallback {

    public static final String TAG = MainFragment.class.getSimpleName();

    /**
     * Slide offset, on the library's scale from 0 (collapsed) to 1 (expanded), above which the
     * search input starts fading out. At 0.5 the fade begins once the panel is dragged past half
     * of its range.
     */
    private static final float SEARCH_VIEW_LIMIT = 0.5f;

    /**
     * Last mode accepted by the ChangeInteractionModeEvent handler; events whose other context is
     * DEALRES_OPINTION leave it unchanged. handleBackPress and the charging-list handler both
     * branch on it.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

    /**
     * Latest centre taken from the sticky UpdateCenterOfGoogleMapsEvent and null until the first
     * one arrives. Before then the charging search and the filter screen are handed null, and the
     * collection button skips its geocoding.
     */
    private LatLng centerOfMap;
    /**
     * Toggle that lets the map-centre handler swallow one centre event before it may show the
     * search-area bar; the mode handler sets it back to true when charging search starts.
     */
    private boolean isFirst = true;

    @Bean
    Demonstrator demonstrator;

    @Bean
    CnLocationManager locationManager;
    @Bean
    CalendarAppointmentManager calendarAppointmentManager;
    @Bean
    SplitViewContentManager splitViewContentManager;
    @ViewById(R.id.searchView)
    public MainSearchView mainSearchView;

    @Bean
    SearchManager searchManager;
    @Bean
    MapManager mapManager;
    @Bean
    RouteManager routeManager;
    @Bean
    MapDataManager mapDataManager;
    @Bean
    AccountManager accountManager;

    @ViewById(R.id.mapFragment)
    RelativeLayout mapRelativeLayoutContainer;

    @ViewById(R.id.dragPanel)
    SlidingUpPanelLayout splitViewContainer;
    @ViewById(R.id.splitViewContent)
    ScrollView splitViewScrollView;

    @ViewById(R.id.searchTextInputLayout)
    LinearLayout searchTextInputLayout;
    @ViewById(R.id.btnContainer)
    LinearLayout btnContainer;
    @ViewById(R.id.btnMapShowOverlay)
    ImageButton btnMapShowOverlay;
    @ViewById(R.id.btnMapShowLpp)
    ImageButton btnMapShowLpp;
    @ViewById(R.id.btnDealresMapShowCollection)
    ImageButton btnDealresMapShowCollection;
    @ViewById(R.id.btnDealresMapShowLpp)
    ImageButton btnDealresMapShowLpp;
    @ViewById(R.id.btnDealresMapMyLocation)
    ImageButton btnDealresMapMyLocation;

    @ViewById(R.id.btnChargingShow)
    ImageButton btnChargingShow;

    @ViewById(R.id.btnDealresContainer)
    LinearLayout btnDealresContainer;
    @ViewById(R.id.btnMapReset)
    ImageButton btnMapReset;
    @ViewById(R.id.btnMapMyLocation)
    ImageButton btnMapMyLocation;
    @ViewById(R.id.allBtnContainer)
    RelativeLayout allBtnContainer;
    @ViewById(R.id.charge_search_area_ll)
    LinearLayout charge_search_area_ll;

    @ViewById(R.id.tv_scale)
    TextView tv_scale;

    @ViewById(R.id.im_charging_station_result_scan)
    ImageButton imChargingStationResultScan;

    /**
     * Replaced by a new instance each time one of the three dealer buttons starts a
     * reverse-geocode request, so only the most recent search object is kept.
     */
    GeocodeSearch geocodeSearch;

    /**
     * Handles city names from the reverse-geocode listeners on the looper of the thread that
     * created the fragment. Code 2 comes from the collection button and passes "1" as the second
     * argument; codes 3 (my location) and 4 (last parking position) pass "0". Other codes are
     * ignored, and nothing happens once the search view is null.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mainSearchView == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    String richStrAddressFor = (String) msg.obj;
                    mainSearchView.startDealresCollectionSearchFor(richStrAddressFor, "1", "");
                    break;
                case 3:
                    String cityStrAddressFor = (String) msg.obj;
                    mainSearchView.startDealresCollectionSearchFor(cityStrAddressFor, "0", "");
                    break;
                case 4:
                    String searchStr = (String) msg.obj;
                    mainSearchView.startDealresCollectionSearchFor(searchStr, "0", "");
                    break;
            }
        }
    };

    /**
     * Keeps the search input and the floating buttons in step with the drag panel. fadeOutStarted
     * makes the fade-out start once per drag instead of on every slide callback, and each state
     * change clears it.
     */
    private class MapSplitViewPanelListener implements SlidingUpPanelLayout.PanelSlideListener {

        private boolean fadeOutStarted = false;

        @Override
        public void onPanelSlide(View panel, float slideOffset) {

            // trigger fade out when we pass the search view limit
            if (slideOffset > SEARCH_VIEW_LIMIT && !fadeOutStarted) {
                fadeOutStarted = true;
                mainSearchView.fadeOutSearchViewTextInput();
            }

            // Runs on every slide callback. It animates the button container toward a y equal to
            // the panel top minus the container's height, so it rides just above the panel; for
            // example, a panel top of 1200 px and a container 150 px high give 1050.
            AnimationUtils.animateViewYPositionTo(allBtnContainer, splitViewScrollView.getTop() - allBtnContainer.getMeasuredHeight());

        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            Log.e("===", "==onPanelStateChanged===" + newState);
            fadeOutStarted = false;
            // Every new state, including transient ones such as DRAGGING, is broadcast before the
            // map manager is told directly, so other subscribers see the same state.
            EventBus.getDefault().post(new MapEvents.SplitViewExpandedEvent(newState));

            mapManager.updateMapForPanelState(newState);


            // EXPANDED hides the input at once, while COLLAPSED and ANCHORED fade it back in.
            // Other states such as DRAGGING or HIDDEN leave it as it is.
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mainSearchView.hideSearchViewTextInput();
            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                mainSearchView.fadeInSearchViewTextInput();
            } else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mainSearchView.fadeInSearchViewTextInput();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.OpenScanAgain event) {
        // Removing the sticky event stops it from being delivered again on the next register in
        // onResume. The remaining steps match the scan button outside demo mode: set the charging
        // term, initialise AppUserManager, and post the event whose handler runs the back-press
        // logic.
        EventBus.getDefault().removeStickyEvent(event);
        String scanString = ResourceUtils.getString(R.string.vzt_Invoice_Text_Content);
        SearchManager_.getInstance_(getContext()).setCurrentSearchTerm(scanString);
        AppUserManager.getInstance().init(getContext());
        EventBus.getDefault().post(new Main.MenuItemPublicChargingEvent());
    }

    @AfterViews
    void initMainFragment() {
        initSearchView();

        initSplitView();


        initGoogleMapsFragment();

        initOverlayButton();

        // The search-area bar reruns the charging search around the current map centre with the
        // term stored in SearchManager. The centre may still be null if no centre event has
        // arrived yet.
        charge_search_area_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = SearchManager_.getInstance_(getContext()).getCurrentSearchTerm();
                ChargingUtils.searchChargePoi(getContext(), search, centerOfMap, false);
            }
        });

        // In demo mode the scan button only shows a demo dialog. Otherwise it takes the same steps
        // as the OpenScanAgain handler.
        imChargingStationResultScan.setOnClickListener(view -> {
            if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
                String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                // isTrue holds for every VIN except the literal below and selects the _vzt
                // message. A null VIN also counts as different, because equals is called on the
                // literal.
                boolean isTrue = !"fuel_touareg".equals(vin);
                new ConfirmDialog.Builder(getContext())
                        .setTitle(R.string.MSG_Short_DemoMode)
                        .setMessage(isTrue ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                        .show();
            } else {
                SearchManager_.getInstance_(getContext()).setCurrentSearchTerm(ResourceUtils.getString(R.string.vzt_Invoice_Text_Content));
                AppUserManager.getInstance().init(getContext());
                EventBus.getDefault().post(new Main.MenuItemPublicChargingEvent());
            }

        });
    }

    @Override
    public void onSearchLoading() {
        // The fragment's own mode handler receives this event as well while it is registered.
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_LOADING));
    }

    @Override
    public void onSearchItemSelected(GeoModel selectedItem) {
        Log.e("mainFragment -> ", "=====onSearchItemSelected");
        // Only forwards the item to SearchManager; this method changes no view itself.
        searchManager.setSelectedSingleResultFromMultiSourceList(selectedItem);
    }

    @Override
    public void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm) {
        Log.e("mainFragment -> ", "=====eonSearchGoogleResults");
        if (getActivity() == null) {
            return;
        }

        // The focus change is posted to the UI thread whatever thread delivers the results, and
        // the method returns early when the fragment is detached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mainSearchView != null) {
                    mainSearchView.clearEditTextFocus();
                }
            }
        });
        // Runs on the delivering thread, possibly before the queued focus change has run, and
        // passes the previous and current page numbers along with the results.
        searchManager.setListOfSearchResults(listOfResults, searchTerm, mainSearchView.getLastpagenum(), mainSearchView.getPageNum());
    }

    @Override
    public void onSearchError(SearchView.SearchViewError error, String searchTerm) {
        // The failing term is stored in every case. An error mode is signalled only for page 1, so
        // a failure while loading a later page leaves the current mode and the shown results
        // untouched.
        searchManager.setCurrentSearchTerm(searchTerm);
        if (mainSearchView.getPageNum() == 1) {
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_LOADING_ERROR));
        }
    }

    @Override
    public void onSearchDeleteIconClick() {
        Log.e("test", "点击了清除按钮111");
        // Map data, markers and the stored term are reset to empty before INITIAL is posted. The
        // mode handler therefore reads an empty term when it decides whether the charging button
        // is visible.
        mapDataManager.clear();

        mapManager.removeGeoModelMarkers();

        SearchManager_.getInstance_(getContext()).setCurrentSearchTerm("");
        // 过渡到初始状态
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
    }

    @Override
    public void onDealersSearchDeleteIconClick() {
        Log.e("test", "返回键清除按钮111");
        // Unlike the normal delete icon, this one leaves the markers and the stored term as they
        // are and only clears map data and the search view's filter before going to
        // DEALRES_INITIAL.
        mapDataManager.clear();
        mainSearchView.clearFilter();
        // 过渡到初始状态
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.DEALRES_INITIAL));
    }

    @Override
    public void onSearchCancel() {
        // Cancelling a search behaves exactly like the my-location button, including its
        // permission and GPS checks.
        btnMapMyLocation();
    }

    /**
     * On every start it builds the permission list (fine location, plus external storage in debug
     * builds), replaces the map fragment reference and posts the sticky tutorial event. If any
     * permission is missing and the user has not denied location before, it asks for them. The
     * answer records a denial, may switch on file logging, restarts location through message 0 and
     * repeats the init and tutorial steps.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The context is cast to AppCompatActivity, so the fragment must be hosted by one.
        PermissionManagementFragment permissionManager = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());

        List<String> permissionsToCheck = new ArrayList<>();
        permissionsToCheck.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (BuildConfig.DEBUG) {
            permissionsToCheck.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        initGoogleApiClient();
        showTutorialIfAvailable();

        if (!PermissionManagementFragment.hasAllPermissionsGranted(getContext(), permissionsToCheck)) {

            // The preference key is the permission name with a suffix, read with false as default.
            // Once the callback below stores true, every later start returns here without asking,
            // as long as that preference holds true.
            boolean isLocationDeniedByUser = (Boolean) (SharedPreferencesHelper.getInstance().getSharedPreference(Manifest.permission.ACCESS_FINE_LOCATION + "is_denied_by_user", false));
            if (isLocationDeniedByUser) {
                return;
            }

            permissionManager.checkPermissions(permissionsToCheck, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {

                    if (permissionRequest.isDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        SharedPreferencesHelper.getInstance().put(Manifest.permission.ACCESS_FINE_LOCATION + "is_denied_by_user", true);
                    }

                    // File logging is switched on only when storage was granted, the build is a
                    // debug build and ModApp.doLog is set.
                    if (permissionRequest.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && BuildConfig.DEBUG && ModApp.doLog) {
                        LoggingManager.setLogger(new DefaultLogger());
                    }

                    // check if we can now locate the user
                    if (permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Message 0 drops and restarts the device position, clears the search and,
                        // with location access, zooms to the user.
                        mhandler.sendEmptyMessage(0);
                    }

                    // Run again after the request, so the map fragment reference is replaced again
                    // and a second sticky tutorial event is posted.
                    initGoogleApiClient();
                    showTutorialIfAvailable();


                }
            });
        }
    }

    /**
     * Posted sticky, so a tutorial subscriber that registers later still receives it; it is not
     * removed here.
     */
    private void showTutorialIfAvailable() {
        EventBus.getDefault().postSticky(new TutorialEvents.ShowEvent());
    }

    /**
     * Registers this fragment and six collaborators with the default EventBus; onPause unregisters
     * the same seven, so events reach them only while the fragment is resumed. EventBus throws
     * when an object is registered twice, so the two lists must stay paired. Sticky subscribers in
     * this class get pending sticky events as soon as registration happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(routeManager);
        EventBus.getDefault().register(mainSearchView);
        EventBus.getDefault().register(searchManager);
        EventBus.getDefault().register(mapManager);
        EventBus.getDefault().register(mapDataManager);
        EventBus.getDefault().register(splitViewContentManager);

        // Lifecycle calls are forwarded after registration, so events those managers post during
        // their resume already reach registered subscribers.
        splitViewContentManager.onResume();
        mapManager.onResume();

        // The panel listener only hides the input when the state changes, so the input is hidden
        // here when the panel is already expanded on resume.
        if (splitViewContainer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            searchTextInputLayout.setAlpha(0f);
        }

        // Location services start only with location access; onPause and onStop both stop them
        // again.
        if (PermissionManagementFragment.hasLocationAccess(getActivity())) {
            mapManager.startMapLocationServices();
        }
    }

    @Override
    public void onPause() {
        // Subscribers are unregistered before pause is forwarded and location is stopped, so
        // events posted during teardown no longer reach them.
        EventBus.getDefault().unregister(mainSearchView);
        EventBus.getDefault().unregister(searchManager);
        EventBus.getDefault().unregister(mapManager);
        EventBus.getDefault().unregister(mapDataManager);
        EventBus.getDefault().unregister(splitViewContentManager);
        EventBus.getDefault().unregister(routeManager);
        EventBus.getDefault().unregister(this);

        splitViewContentManager.onPause();
        mapManager.onPause();
        mapManager.stopMapLocationServices();
        super.onPause();
    }

    @Override
    public void onStop() {

        mapManager.stopMapLocationServices();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == requestCode && resultCode == Activity.RESULT_OK) {
            EventBusChargFilterBean eventBusChargFilterBean = (EventBusChargFilterBean) data.getSerializableExtra("EventBusChargFilterBean");
            onEvent(eventBusChargFilterBean);
        } else if (10001 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                int index = data.getIntExtra("index", 0);
                sendIntent(index);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                sendIntent();
            } else if (resultCode == 10002) {
                String searchTxt = data.getStringExtra("searchTerm");
                mainSearchView.setSearchInputText(searchTxt);
                SearchManager_.getInstance_(getContext()).setCurrentSearchTerm(searchTxt);
                sendIntent();
            }
        }
    }

    /**
     * Explicit broadcast to OpenMBBReciver with the select-result action and the chosen index;
     * getActivity() is used directly, so the fragment must be attached.
     */
    private void sendIntent(int index) {
        Intent intent = new Intent(getActivity(), OpenMBBReciver.class);
        intent.setAction(OpenMBBReciver.CHARGING_SELECT_RESULT);
        intent.putExtra("index", index);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Same explicit receiver, with the plain charging-result action and no extras.
     */
    private void sendIntent() {
        Intent intent = new Intent(getActivity(), OpenMBBReciver.class);
        intent.setAction(OpenMBBReciver.CHARGING_RESULT);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Taken from the layout's child fragment in initGoogleMapsFragment and replaced by
     * initGoogleApiClient. The permission callbacks only test it for null.
     */
    private TextureSupportMapFragment mapFragment;

    /**
     * Swaps in a new, unattached TextureSupportMapFragment and passes the reset button to
     * MapManager. setMap is not called with the new instance here.
     */
    private void initGoogleApiClient() {
        mapFragment = new TextureSupportMapFragment();
        mapManager.setBtnMapReset(btnMapReset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        String searchText = SearchManager_.getInstance_(getContext()).getCurrentSearchTerm();
        btnChargingShow.setVisibility(Config.isContainChargeText(searchText) ? View.VISIBLE : View.GONE);
        if (Main.InteractionMode.INITIAL == event.getNewContext() || Main.InteractionMode.DEALRES_INITIAL == event.getNewContext()) {
            btnChargingShow.setVisibility(View.GONE);
        }
        if (event.getOtherContext() == Main.InteractionMode.DEALRES_OPINTION) {
            return;
        }
        currentInteractionMode = event.getNewContext();

        if (currentInteractionMode == Main.InteractionMode.APPOINTMENT_LIST) {
            splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            charge_search_area_ll.setVisibility(View.GONE);
        } else if (currentInteractionMode == Main.InteractionMode.SEARCH_CHARGING_POI) {
            isFirst = true;
        } else {
            splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            charge_search_area_ll.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.CloseSplitViewEvent event) {
        // Collapses the panel; the panel listener then posts the state change and fades the search
        // input back in.
        splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.EnableSplitView event) {
        // Turns drag gestures on the panel on or off without changing its state.
        splitViewContainer.setTouchEnabled(event.isEnabled());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvents.DeleteCollectionEvent event) {
        GooglePlaceGeoModel testgeoModel = event.getGeoModel();
        // Collection edits are forwarded to SearchManager unchanged; the fragment keeps no copy.
        searchManager.deleteCollection(testgeoModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvents.AddCollectionEvent event) {
        searchManager.addCollection(event.getGeoModel());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvents.DeleteCollectionContactEvent event) {
        ContactGeoModel testgeoModel = event.getGeoModel();
        searchManager.deleteCollectionContact(testgeoModel);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.UpdateCenterOfGoogleMapsEvent event) {
        if (!isFirst && centerOfMap != null && (centerOfMap.latitude != (event.getCenterOfMap().latitude)
                || centerOfMap.longitude != event.getCenterOfMap().longitude)) {
            String searchText = SearchManager_.getInstance_(getContext()).getCurrentSearchTerm();
            charge_search_area_ll.setVisibility(Config.isContainChargeText(searchText) ? View.VISIBLE : View.GONE);
        } else {
            if (charge_search_area_ll.getVisibility() == View.VISIBLE) {
                charge_search_area_ll.setVisibility(View.GONE);
            }
            isFirst = !isFirst;
        }
        // Stored in every branch, so the comparison always uses the previous event's centre.
        centerOfMap = event.getCenterOfMap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvents.AddCollectionContactEvent event) {
        ContactGeoModel testgeoModel = event.getGeoModel();
        // The contact id travels with the model so SearchManager can attach the favourite to that
        // contact.
        Long id = event.getId();
        searchManager.addCollectionContact(testgeoModel, id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.CloseDealresEvent event) {
        btnContainer.setVisibility(View.VISIBLE);
        btnDealresContainer.setVisibility(View.GONE);

        if ((accountManager.isUserLoggedIn()) && (Variant.isTimeManagerEnabled())) {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar);
        } else {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar_NoLogin);
        }

        mainSearchView.ClearDealres();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.CloseDealresStateEvent event) {
        btnDealresMapShowCollection.setSelected(false);
        btnDealresMapShowLpp.setSelected(false);
        btnDealresMapMyLocation.setSelected(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.CloseDealersForSetAsGeoEvent event) {
        closeDealers();

        GeoModel geoModel = event.getGeoModel();
        MapProperties mapProperties = ((CnMainActivity) getContext()).getCurrentMapProperties();
        MapProperties currentMapProperties = mapProperties;

        CnGeofenceMainFragment geofenceMainFragment = CnGeofenceMainFragment_.builder()
                .geoFenceState(CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL)
                .geoFenceLocation(new com.google.android.m4b.maps.model.LatLng(geoModel.getLatLng().latitude, (geoModel.getLatLng().longitude)))
                .geoFenceName(geoModel.getName())
                .geoModelType(geoModel.getType())
                .mapProperties(currentMapProperties)
                .build();

        EventBus.getDefault().post(new Main.ShowFragmentEvent(geofenceMainFragment, CnGeofenceMainFragment.TAG));
    }

    @SuppressWarnings("deprecation")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowDealresEvent event) {
        btnContainer.setVisibility(View.GONE);

        mainSearchView.setSearchResultsEmptyHint(R.string.Splitview_Text_Initial);
        btnDealresContainer.setVisibility(View.VISIBLE);

        // check buttons
        if (accountManager.isUserLoggedIn()) {
            btnDealresMapShowCollection.setVisibility(View.VISIBLE);
            btnDealresMapShowLpp.setVisibility(View.VISIBLE);
            btnDealresMapMyLocation.setVisibility(View.VISIBLE);

            btnDealresMapShowCollection.setSelected(false);
            btnDealresMapShowLpp.setSelected(false);
            btnDealresMapMyLocation.setSelected(false);
        } else {
            btnDealresMapShowCollection.setVisibility(View.INVISIBLE);
            btnDealresMapShowLpp.setVisibility(View.INVISIBLE);
            btnDealresMapMyLocation.setVisibility(View.VISIBLE);
        }
        // set Initial Search KEyword "Dealers_Searchfield_Default"

        if ((accountManager.isUserLoggedIn()) && (Variant.isTimeManagerEnabled())) {
            mainSearchView.setHintResourceId(R.string.Dealers_Searchfield_Default);
        } else {
            mainSearchView.setHintResourceId(R.string.Dealers_Searchfield_Default);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealresEvent.UpdateOrDeleteVWCollectErrorEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealresEvent.SaveVWCollectEvent event) {
        // Only the dealer code is passed to SearchManager to store the favourite.
        searchManager.addDealresCollection(event.getDealer_code());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealresEvent.SaveVWCollectErrorEvent event) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.ClearAllSearchEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        EventBus.getDefault().post(new MapEvents.ClearSearchEvent());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.ClearGeoEditSearchEvent event) {
        // Same pattern as the clear-all handler, but it also marks the device position as the
        // active target before passing the event on.
        EventBus.getDefault().removeStickyEvent(event);
        ModApp.getInstance().is_MyLocation = true;
        EventBus.getDefault().post(new MapEvents.ClearGeoEditSearchTwoEvent());
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Main.CloseDrawerEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealresEvent.UpdateOrDeleteVWCollectEvent event) {
        searchManager.deleteDealresCollection(event.getDealer_code(), event.getCmdType());
        Message message = new Message();
        message.what = 1;
        event.getmHandler().sendMessage(message);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Main.savePNSEvent event) {

        String msg = event.getMsg();
        EventBus.getDefault().removeStickyEvent(event);

        accountManager.save(msg);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventBusChargFilterBean event) {
        splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        String searchTxt = "";
        switch (event.getChargPileOperator()) {
            case 0:
                ChargeStationRepository.getInstance().setPileType(null);
                searchTxt = ResourceUtils.getString(R.string.vzt_Invoice_Text_Content);
                break;
            case 1:
                ChargeStationRepository.getInstance().setPileType(String.valueOf(1));
                searchTxt = ResourceUtils.getString(R.string.PC_Label_SC);
                break;
            case 2:
                ChargeStationRepository.getInstance().setPileType(String.valueOf(2));
                searchTxt = ResourceUtils.getString(R.string.PC_Label_Tgood);
                break;
        }
        mainSearchView.setSearchInputText(searchTxt);
        SearchManager_.getInstance_(getContext()).setCurrentSearchTerm(searchTxt);
        String filter = event.toString();

        ChargeStationRepository.getInstance(getContext()).searchStationsByPOI(centerOfMap, filter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.OpenChargingListEvent event) {
        // 充电桩列表
        if (currentInteractionMode == Main.InteractionMode.SEARCH_CHARGING_POI) {
            AppUserManager.getInstance().init(getContext());
            ChargePoiResultListActivity.startForResult(this, 1, centerOfMap);
        } else {
            GoogleResultListFragment googleResultListFragment = GoogleResultListFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(googleResultListFragment, GoogleResultListFragment.TAG));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.MenuItemPublicChargingEvent event) {
        // Runs the back-press logic once, which stops at the first step that handles it (search
        // view, panel, initial mode or leaving dealer mode), before AppUserManager is initialised.
        handleBackPress();
        AppUserManager.getInstance().init(getContext());
    }

    /**
     * Makes my-location the active dealer filter in ModApp and selects its button. Without
     * location access it asks for it; with access but GPS off it shows the GPS dialog. Otherwise
     * it clears the search, zooms to the user and, when a device position is known,
     * reverse-geocodes it and starts a dealer search for the returned city through mHandler
     * message 3.
     */
    void btnDealresMapMyLocation() {
        // checked mode

        ModApp.getInstance().is_Dealre_MyLocation = true;
        ModApp.getInstance().is_Dealre_MyCar = false;
        ModApp.getInstance().is_Dealre_MyCollect = false;
        btnDealresMapShowCollection.setSelected(false);
        btnDealresMapShowLpp.setSelected(false);
        btnDealresMapMyLocation.setSelected(true);

        if (!PermissionManagementFragment.hasLocationAccess(getActivity())) {
            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(getActivity().getSupportFragmentManager());
            permissionManagementFragment.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    if (permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // On a grant, location services restart when a map fragment exists, and
                        // the reference is recreated otherwise. A never-ask-again answer leads to
                        // the settings dialog instead.
                        if (mapFragment != null) {
                            mapManager.startMapLocationServices();
                        } else {
                            initGoogleApiClient();
                        }
                    }
                    if (permissionRequest.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showLocationPermissionDeniedDialog();
                    }
                }
            });
        } else {
            if (!AndroidUtils.isGPSEnabled(getActivity())) {
                showGPSDisabledDialog();
            } else {
                ModApp.getInstance().is_MyLocation = true;
                EventBus.getDefault().post(new MapEvents.ClearSearchEvent());
                sendSetToInitialEventAfterUILoaded();

                if (locationManager.getCurrentDevicePosition() != null) {
                    geocodeSearch = new GeocodeSearch(getActivity().getBaseContext());
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {


                        }

                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            // Only result code 1000 with a non-null city produces a search; any
                            // other outcome is dropped without feedback.
                            if (rCode == 1000) {
                                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                        && regeocodeResult.getRegeocodeAddress().getCity() != null) {
                                    Message message = new Message();
                                    message.what = 3;
                                    message.obj = regeocodeResult.getRegeocodeAddress().getCity();
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    });

                    // Asks for the AMap coordinate type with a radius of 200; the answer arrives
                    // later in the listener above.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(locationManager.getCurrentDevicePosition().latitude, locationManager.getCurrentDevicePosition().longitude), 200, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);

                }
            }
        }
    }

    /**
     * Makes the last parking position the active dealer filter. It first posts
     * ClearAllSearchEvent, which this fragment turns into ClearSearchEvent while registered, and
     * restarts the location manager with a cleared position. When the current vehicle has a
     * parking position with coordinates, that position is shown and reverse-geocoded into a city
     * search through message 4. Otherwise the no-position content is shown and the search field is
     * emptied.
     */
    void btnDealresMapShowLpp() {

        EventBus.getDefault().post(new MapEvents.ClearAllSearchEvent());

        ModApp.getInstance().is_Dealre_MyLocation = false;
        ModApp.getInstance().is_Dealre_MyCar = true;
        ModApp.getInstance().is_Dealre_MyCollect = false;
        btnDealresMapShowCollection.setSelected(false);
        btnDealresMapShowLpp.setSelected(true);
        btnDealresMapMyLocation.setSelected(false);

        ModApp.getInstance().is_MyLocation = true;

        locationManager.setCurrentDevicePosition(null);
        locationManager.start(true);

        // A current vehicle is required; only its parking position and that position's coordinates
        // are checked for null.
        if (dataSyncManager.getCurrentVehicle().getLastParkingPosition() != null) {
            if (dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLng() != null) {

                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
                geocodeSearch = new GeocodeSearch(getActivity().getBaseContext());
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    }

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                        if (rCode == 1000) {
                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                    && regeocodeResult.getRegeocodeAddress().getCity() != null) {
                                Message message = new Message();
                                message.what = 4;
                                message.obj = regeocodeResult.getRegeocodeAddress().getCity();
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                });

                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLng().latitude, dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLng().longitude), 200, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);

            } else {
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.DEALRES_NO_LAST_PARKING_POSITION));
                mainSearchView.setSearchInputText("");
            }
        } else {
            EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.DEALRES_NO_LAST_PARKING_POSITION));
            mainSearchView.setSearchInputText("");
        }
    }

    @SuppressWarnings("deprecation")
    private void initSearchView() {

        mainSearchView.setCallback(this);

        if ((accountManager.isUserLoggedIn()) && (Variant.isTimeManagerEnabled())) {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar);
        } else {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar_NoLogin);
        }
    }

    /**
     * The scroll content is given at least the display height so it can fill an expanded panel.
     * The anchor point is 40% of the slide range, the level used for the appointment list.
     */
    private void initSplitView() {
        Log.e("===", "==initSplitView===");
        splitViewScrollView.setMinimumHeight(AndroidUtils.getDisplayHeight(getActivity()));
        splitViewContainer.setAnchorPoint(0.4f);
        splitViewContainer.addPanelSlideListener(new MapSplitViewPanelListener());
    }

    /**
     * The overlay button is shown to logged-in users in both branches and kept INVISIBLE
     * otherwise. The last-parking-position button is updated only without the time-manager
     * feature, from the current vehicle's feature flag; with the feature it keeps its existing
     * visibility.
     */
    private void initOverlayButton() {
        Log.e("====", "isTime:" + Variant.isTimeManagerEnabled());
        if (Variant.isTimeManagerEnabled()) {
            Log.e("====", "UserLoggedIn:" + accountManager.isUserLoggedIn());
            if (accountManager.isUserLoggedIn()) {
                btnMapShowOverlay.setVisibility(View.VISIBLE);
            } else {
                btnMapShowOverlay.setVisibility(View.INVISIBLE);
            }
        } else {
            if (accountManager.isUserLoggedIn()) {
                btnMapShowOverlay.setVisibility(View.VISIBLE);
            } else {
                btnMapShowOverlay.setVisibility(View.INVISIBLE);
            }
            // Needs a current vehicle with metadata and a last-parking-position feature object.
            final boolean hasLppFeature = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLastParkingPosition().isAvailable();
            if (hasLppFeature) {
                btnMapShowLpp.setVisibility(View.VISIBLE);
            } else {
                btnMapShowLpp.setVisibility(View.INVISIBLE);
            }

        }
    }


    /**
     * Looks up the map fragment placed in the layout under the container id and gives it to
     * MapManager; only initMainFragment calls this.
     */
    private void initGoogleMapsFragment() {
        mapFragment = (TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapManager.setMap(mapFragment);
    }


    @Override
    public void updateToolbar() {
        if (splitViewContainer.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            final ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BURGER);
            // Demo mode: the title depends on login, and the scan button is shown when the
            // vehicle's engine type allows public charging.
            if (demonstrator.isInDemoMode()) {
                if (accountManager.isUserLoggedIn()) {
                    final Vehicle vehicle = dataSyncManager.getCurrentVehicle();
                    if (vehicle != null) {
                        configureToolbarElementsEvent.showTitle((getString(R.string.Login_Tab_2)));
                    }
                } else {
                    configureToolbarElementsEvent.showTitle(getString(R.string.No_Login_TopBar_Title));
                }
                boolean isTrue = false;
                if (DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata() != null) {
                    isTrue = ControlUtils.openPublicCharging(DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getFeatureVehicleStatus().getEngineType());
                }
                imChargingStationResultScan.setVisibility(isTrue ? View.VISIBLE : View.GONE);
            } else {

                // The second setVisibility below replaces the first, so outside demo mode the scan
                // button needs both login and a public-charging engine type.
                boolean isTrue = false;
                if (DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata() != null) {
                    isTrue = ControlUtils.openPublicCharging(DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getFeatureVehicleStatus().getEngineType());
                }
                imChargingStationResultScan.setVisibility(isTrue ? View.VISIBLE : View.GONE);
                //在登录的情况下判断车辆的能源
                imChargingStationResultScan.setVisibility(accountManager.isUserLoggedIn() && isTrue ? View.VISIBLE : View.GONE);
                if (accountManager.isUserLoggedIn()) {
                    final Vehicle vehicle = dataSyncManager.getCurrentVehicle();
                    if (vehicle != null) {
                        if(vehicle.getMetadata() != null){
                            String currentAlias = vehicle.getMetadata().getAlias(getContext());
                            Log.e("currentAlias", "currentAlias======" + currentAlias);
                            // The title is chosen by comparing the vehicle alias with that string
                            // resource, so getAlias must return a non-null value here.
                            if (currentAlias.equals(getContext().getResources().getString(R.string.TXT_CNT_Overall_240))) {
                                configureToolbarElementsEvent.showTitle(getString(R.string.app_label));
                            } else {
                                configureToolbarElementsEvent.showTitle(getString(R.string.old_app_label));
                            }
                        }
                    }
                } else {
                    configureToolbarElementsEvent.showTitle(getString(R.string.No_Login_TopBar_Title));
                }


            }

            // Logged in: the vehicle icon falls back to a fixed drawable when there is no vehicle
            // metadata, and dealer mode replaces the icon with a back arrow and the dealer title.
            // Logged out: a login button is always added, with the back arrow and dealer title in
            // dealer mode.
            if (accountManager.isUserLoggedIn()) {
                final int imageResourceId;
                if (dataSyncManager == null
                        || dataSyncManager.getCurrentVehicle() == null
                        || dataSyncManager.getCurrentVehicle().getMetadata() == null) {
                    imageResourceId = R.drawable.car_touareg_2017_10;
                } else {
                    imageResourceId = dataSyncManager.getCurrentVehicle().getMetadata().getSmallCarImage(getActivity());
                }

                if (ModApp.getInstance().is_Dealre) {
                    configureToolbarElementsEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.Dealers_TopBar_Title));

                } else {
                    configureToolbarElementsEvent.showVehicleIcon(imageResourceId);
                }

            } else {
                if (ModApp.getInstance().is_Dealre) {
                    configureToolbarElementsEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.Dealers_TopBar_Title)).showLoginButton();

                } else {
                    configureToolbarElementsEvent.showLoginButton();
                }
            }


            EventBus.getDefault().post(configureToolbarElementsEvent);
        } else {
            // ask split view content manager to update the toolbar too
            boolean splitViewhandledBackPress = splitViewContentManager.updateToolbar();

            // The first handler that returns true wins; if neither does, the toolbar is left as it
            // is and only an error is logged.
            if (!splitViewhandledBackPress) {
                splitViewhandledBackPress = searchManager.updateToolbar();
            }

            if (!splitViewhandledBackPress) {
                L.e("updateToolbar - no receiver for updateToolbar!!");
            }
        }
    }


    /**
     * Makes favourites the active dealer filter. With a known map centre it reverse-geocodes that
     * centre and searches dealers in the city through message 2, which passes "1" instead of "0"
     * to the search view. Without a centre only the flags and buttons change.
     */
    void btnDealresMapShowCollection() {
        ModApp.getInstance().is_Dealre_MyLocation = false;
        ModApp.getInstance().is_Dealre_MyCar = false;
        ModApp.getInstance().is_Dealre_MyCollect = true;
        btnDealresMapShowCollection.setSelected(true);
        btnDealresMapShowLpp.setSelected(false);
        btnDealresMapMyLocation.setSelected(false);

        if (centerOfMap != null) {
            geocodeSearch = new GeocodeSearch(getActivity().getBaseContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    if (rCode == 1000) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                && regeocodeResult.getRegeocodeAddress().getCity() != null) {

                            Message message = new Message();
                            message.what = 2;
                            message.obj = regeocodeResult.getRegeocodeAddress().getCity();
                            mHandler.sendMessage(message);


                        }
                    }
                }
            });

            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(centerOfMap.latitude, centerOfMap.longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);

        }

    }


    /**
     * Refreshes the parts that depend on login: zoom to the user when allowed, overlay buttons,
     * search hint and last parking marker, then a full location restart through message 0, which
     * zooms again when location access exists.
     */
    public void initUIAfterLoginChange() {
        sendSetToInitialEventAfterUILoaded();
        initOverlayButton();

        initSearchView();

        mapManager.updateLastParkingPosition();
        mhandler.sendEmptyMessage(0);
    }

    /**
     * Separate from mHandler and handles only what=0: it drops the stored device position,
     * restarts the location manager, posts ClearSearchEvent and, with location access, zooms to
     * the user. Sending a message runs this later on the handler's looper instead of inside the
     * caller.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                locationManager.setCurrentDevicePosition(null);
                locationManager.start(true);
                EventBus.getDefault().post(new MapEvents.ClearSearchEvent());

                if (PermissionManagementFragment.hasLocationAccess(getActivity())) {
                    sendSetToInitialEventAfterUILoaded();
                }
            }
        }
    };

    public void sendSetToInitialEventAfterUILoaded() {
        // Does nothing without location access; this class handles the posted event by zooming to
        // the user's position.
        if (PermissionManagementFragment.hasLocationAccess(getActivity())) {

            EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
        }

    }

    /**
     * The drawer is blocked while the panel is fully expanded, and otherwise whenever the search
     * view reports itself visible; an anchored or collapsed panel alone does not block it.
     */
    public boolean blockNavigationDrawer() {
        // if split view is expanded, the drawer should be blocked
        if (splitViewContainer.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            return true;
        }
        return mainSearchView.isVisible();
    }

    void btnMapShowLpp() {

        // The SpecialContentEvent handler in this class ignores LAST_PARKING_POSITION, so other
        // subscribers carry out the display.
        ModApp.getInstance().is_MyLocation = true;

        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
    }

    void btnMapShowOverlay() {
        // With calendar access the overlay opens at once. Otherwise permission is requested and
        // the overlay opens whatever the answer, including a denial.
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            showMainMapOverlay();
        } else {
            PermissionManagementFragment permissionManager = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            permissionManager.checkPermissions(Manifest.permission.READ_CALENDAR, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    showMainMapOverlay();
                }
            });
        }
    }


    public void showMainMapOverlay() {
        MainMapOverlayFragment mainMapOverlayFragment = MainMapOverlayFragment_.builder().build();
        // This is the only ShowFragmentEvent in this class posted with the extra true argument.
        EventBus.getDefault().post(new Main.ShowFragmentEvent(mainMapOverlayFragment, MainMapOverlayFragment.TAG, true));
    }

    @Click(R.id.btnChargingShow)
    void btnChargingShow() {
        // Opens the charging filter screen with the current map centre, which may still be null.
        FilterActivity.startForResult(this, 1, centerOfMap);
    }

    @Click(R.id.btnMapReset)
    void btnMapReset() {
        mapManager.startMapReset(btnMapReset);
    }

    /**
     * This returns true, if the back press has been handled.
     * In this case the caller can ignore this back press,
     * Otherwise the caller can continue with his logic to go back etc.
     */
    @Override
    public boolean handleBackPress() {
        // The search view gets the first chance, and anything it consumes ends the back press
        // here.
        if (mainSearchView.handleBackPress()) {
            return true;
        }

        // ANCHORED and EXPANDED collapse the panel. When collapsed outside dealer mode, the screen
        // returns to INITIAL if the mode allows it or pins are on the map. Every other case,
        // including HIDDEN and DRAGGING, falls through to closeDealers.
        switch (splitViewContainer.getPanelState()) {
            case ANCHORED:
            case EXPANDED:
                splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return true;
            case COLLAPSED:
                if (!ModApp.getInstance().is_Dealre && (currentInteractionMode.supportsTransitionToInitial() || mapDataManager.hasPins())) {
                    EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
                    return true;
                }
        }
        return closeDealers();
    }

    /**
     * Outside dealer mode it returns false and changes nothing. In dealer mode all four ModApp
     * dealer flags are cleared before events are posted, so subscribers already see dealer mode as
     * ended; then the panel collapses and the map zooms to the user when allowed.
     */
    private boolean closeDealers() {
        if (ModApp.getInstance().is_Dealre) {
            mainSearchView.setSearchResultsEmptyHint(R.string.Search_Text_EmptyState_Hint_2);
            ModApp.getInstance().is_Dealre = false;
            ModApp.getInstance().is_Dealre_MyCollect = false;
            ModApp.getInstance().is_Dealre_MyCar = false;
            ModApp.getInstance().is_Dealre_MyLocation = false;

            EventBus.getDefault().post(new Main.UpdateToolbarEvent());
            EventBus.getDefault().post(new Main.CloseDealresEvent());
            splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            sendSetToInitialEventAfterUILoaded();
            return true;
        }
        return false;
    }

    @Click(R.id.btnMapMyLocation)
    void btnMapMyLocation() {
        // Same permission and GPS checks as the dealer my-location button. With both in place, the
        // map's own location, when available, is handed to the location manager before the
        // deferred restart through message 0.
        if (!PermissionManagementFragment.hasLocationAccess(getActivity())) {
            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(getActivity().getSupportFragmentManager());
            permissionManagementFragment.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    if (permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (mapFragment != null) {
                            mapManager.startMapLocationServices();
                        } else {
                            initGoogleApiClient();
                        }
                    }
                    if (permissionRequest.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showLocationPermissionDeniedDialog();
                    }
                }
            });
        } else {
            if (!AndroidUtils.isGPSEnabled(getActivity())) {
                showGPSDisabledDialog();
            } else {
                ModApp.getInstance().is_MyLocation = true;
                Location location = mapManager.getMyLocation();
                if (location != null) {
                    locationManager.setCurrentDevicePosition(location);
                }
                mhandler.sendEmptyMessage(0);
            }
        }
    }

    private void showLocationPermissionDeniedDialog() {
        // Shown after a never-ask-again answer; its settings button opens this app's settings
        // screen.
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Error_PopupTitle_GeoCDPositionAllow)
                .setMessage(R.string.Error_Popup_GeoCDPositionAllow)
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.openAppSettingsScreen(getContext());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    private void showGPSDisabledDialog() {

        // Shown when location access exists but GPS is off; its button opens the system location
        // source settings.
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Error_PopupTitle_GeoCDPosition)
                .setMessage(R.string.Error_Popup_GeoCDPosition_Android)
                .addButton(R.string.Overall_BTN_Device_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.openLocationSourceSettings(getContext());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    public MapProperties getCurrentMapProperties() {
        return mapManager.getMapProperties();
    }

    /**
     * Distance from the panel top to the bottom of the map container, capped at the anchored panel
     * height plus the map and overlay margin. Example: a container bottom at 1800 px and a panel
     * top at 1000 px give 800; with an anchored height of 500 px and a margin of 40 px the result
     * is capped at 540.
     */
    private int calcButtomMargin() {
        int bottomMargin = mapRelativeLayoutContainer.getBottom() - splitViewScrollView.getTop();

        final float heightOfSplitViewAnchored = getResources().getDimension(R.dimen.split_view_drag_panel_anchored_height);
        final float mapAndButtonMargin = getResources().getDimension(R.dimen.split_view_drag_panel_map_and_overlay_bottom_margin);
        int maxBottomMarging = (int) (heightOfSplitViewAnchored + mapAndButtonMargin);
        if (bottomMargin > maxBottomMarging) {
            return maxBottomMarging;
        } else {
            return bottomMargin;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.SpecialContentEvent event) {
        // CURRENT_DEVICE_POSITION zooms to the user. NO_POSITION posts EMPTY and zooms to a fixed
        // coordinate at level 3. Any other value is ignored here.
        if (mapManager != null) {
            if (event.getSpecialContent() == Main.SpecialContent.CURRENT_DEVICE_POSITION) {
                mapManager.zoomToCurrentUserPosition();

            } else if (event.getSpecialContent() == Main.SpecialContent.NO_POSITION) {
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.EMPTY));
                mapManager.zoomToPosition(new LatLng(35.3349, 103.2319), 3);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectLocationMarkerEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (!PermissionManagementFragment.hasLocationAccess(getActivity())) {
            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(getActivity().getSupportFragmentManager());
            permissionManagementFragment.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    if (permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (mapFragment != null) {
                            mapManager.startMapLocationServices();
                        } else {
                            initGoogleApiClient();
                        }
                    }
                    if (permissionRequest.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showLocationPermissionDeniedDialog();
                    }
                }
            });
        } else {
            if (!AndroidUtils.isGPSEnabled(getActivity())) {
                showGPSDisabledDialog();
            } else {
                ModApp.getInstance().is_MyLocation = true;
                Location location = mapManager.getMyLocation();
                if (location != null) {
                    locationManager.setCurrentDevicePosition(location);
                }
                mhandler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * Without a threadMode EventBus delivers on the posting thread. The event's index must lie
     * inside SearchManager's context result list, or get throws.
     */
    @Subscribe
    public void onEvent(Search.SelectedEvent event) {
        searchManager.setSelectedGeoModel(searchManager.getGooglePlaceContextResultList().get(event.getIndex()));
    }
}
