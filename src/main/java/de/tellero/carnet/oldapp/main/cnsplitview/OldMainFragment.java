/*
 * Drives the main map screen: a map above a sliding split-view panel, a search field, a row of map
 * buttons and a dealer variant of that row. Lifecycle methods request permissions and tie the map,
 * search, route, split-view and data managers to the default EventBus. They are registered on
 * resume and unregistered on pause, and most screen changes then arrive as subscribed events that
 * switch the interaction mode, panel state, button visibility and search hints. Dealer buttons
 * reverse-geocode a position through AMap asynchronously and hand the city back through a Handler,
 * which starts a dealer collection search. Back presses are resolved in a fixed order: the search
 * view, then the panel, then the interaction mode, then dealer mode.
 */
package de.tellero.carnet.oldapp.main.cnsplitview;

import android.Manifest;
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
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.AnimationUtils;
import de.tellero.carnet.app.utils.Variant;
import de.tellero.carnet.dealres.events.DealresEvent;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.cnsearch.ui.CnSearchView;
import de.tellero.carnet.oldapp.cnsearch.ui.MainSearchView;
import de.tellero.carnet.oldapp.cnsearch.ui.SearchViewCallback;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.legacy.log.DefaultLogger;
import de.tellero.carnet.oldapp.legacy.log.LoggingManager;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.CollectionEvents;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.Main.InteractionMode;
import de.tellero.carnet.oldapp.main.cnoverlay.MainMapOverlayFragment;
import de.tellero.carnet.oldapp.main.cnoverlay.MainMapOverlayFragment_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.SplitViewContentManager;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager;
import de.tellero.carnet.oldapp.main.cnsplitview.map.MapManager;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.tutorial.events.TutorialEvents;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.OldVehicleMapping;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.old_fragment_app_main)
public class OldMainFragment extends BaseFragment
        implements SearchViewCallback {
    public static final String TAG = OldMainFragment.class.getSimpleName();

    /**
     * Set by initGoogleMapsFragment from the child fragment manager and replaced by
     * initGoogleApiClient; the location permission callbacks use null here to choose between
     * starting location services and calling initGoogleApiClient.
     */
    private TextureSupportMapFragment mapFragment;
    /**
     * Panel slide offset, from 0 when collapsed to 1 when expanded, above which the panel listener
     * starts fading out the search text input; 0.5 means halfway up.
     */
    private static final float SEARCH_VIEW_LIMIT = .5f;

    @ViewById(R.id.button_Map_Reset)
    ImageButton btnMapReset;
    @ViewById(R.id.show_LastParkingPosition_Map)
    ImageButton btnMapShowLpp;
    @ViewById(R.id.btn_MyLocation)
    ImageButton btnMapMyLocation;
    @ViewById(R.id.button_Show_Overlay)
    ImageButton btnMapShowOverlay;
    @ViewById(R.id.button_MoveMapSearch)
    ImageButton btnMapMoveSearch;
    /**
     * Dealer toolbar buttons: ShowDealresEvent sets their visibility and the three dealer button
     * handlers set their selected state.
     */
    @ViewById(R.id.btn_Dealres_MyLocation)
    ImageButton btnDealresMapMyLocation;
    @ViewById(R.id.btn_Dealres_Collections)
    ImageButton btnDealresMapShowCollection;
    @ViewById(R.id.btn_Dealres_Lpp)
     ImageButton btnDealresMapShowLpp;
    /**
     * Holder of the dealer buttons; ShowDealresEvent and CloseDealresEvent toggle it against
     * btnContainer so only one of the two button rows is visible.
     */
    @ViewById(R.id.ll_Main_Dealres_Container)
     LinearLayout btnDealresContainer;
    /**
     * Whole button group, which the panel listener moves on every slide so that it sits just above
     * the split-view panel.
     */
    @ViewById(R.id.ly_all_btn_container)
    RelativeLayout allBtnContainer;
    @ViewById(R.id.ll_Main_Container)
    LinearLayout btnContainer;
    /**
     * Sliding panel whose state (COLLAPSED, ANCHORED, EXPANDED and others) drives back handling,
     * toolbar updates and the visibility of the search input.
     */
    @ViewById(R.id.splitview_container)
    SlidingUpPanelLayout splitViewContainer;
    /**
     * Handed to mapManager in initGoogleApiClient so the map scale can be shown in it.
     */
    @ViewById(R.id.tv_scale)
    TextView tv_scale;
    @Bean
    Demonstrator demonstrator;
    @Bean
    CnLocationManager locationManager;
    @Bean
    AccountManager accountManager;
    @Bean
    CnSearchManager searchManager;
    @Bean
    MapManager mapManager;
    @Bean
    CnMapDataManager mapDataManager;
    @ViewById(R.id.relativeLayout_map_container)
    RelativeLayout mapRelativeLayoutContainer;
    /**
     * Public field; this fragment sets itself as the view's callback in initSearchView and
     * registers it on the EventBus only while resumed.
     */
    @ViewById(R.id.main_searchview_input_id)
    public MainSearchView mainSearchView;
    @ViewById(R.id.main_searchview_input_linear_layout)
    LinearLayout searchTextInputLayout;
    @ViewById(R.id.main_splitview_drag_panel_scroll_view_caontainer)
    ScrollView splitViewScrollView;
    @Bean
    SplitViewContentManager splitViewContentManager;

    @Bean
    CalendarAppointmentManager calendarAppointmentManager;
    @Bean
    CnRouteManager routeManager;
    /**
     * Replaced by each dealer button tap, so it always holds the listener of the latest reverse
     * geocode request.
     */
    GeocodeSearch geocodeSearch;
    /**
     * Updated by ChangeInteractionModeEvent; handleBackPress reads it to decide whether a
     * collapsed panel may return to INITIAL.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;
    /**
     * Dealer flags: each dealer button handler sets exactly one of the three to true; initially
     * my-location is true, and the chained assignment below sets both lpp and collection to false.
     */
    private Boolean is_Dealres_My_Location = true;
    private Boolean is_Dealres_Lpp;
    private Boolean is_Dealres_Collection = is_Dealres_Lpp = false;

    /**
     * Runs on the UI thread. The steps set the search callback and hint, configure the panel, hand
     * the map fragment to mapManager, then set the overlay and LPP button visibility, which reads
     * the current vehicle's metadata.
     */
    @UiThread
    void initMainFragment(){
        Log.e("====","=initMainFragmentOLD==");
        initSearchView();
        initSplitView();
        initGoogleMapsFragment();
        initOverlayButton();
    }


    @Override
    public void onSearchLoading() {
        // Every subscriber switches to SEARCH_LOADING; this fragment's own subscriber then
        // collapses the panel, since that mode is not APPOINTMENT_LIST.
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(InteractionMode.SEARCH_LOADING));
    }

    @Override
    public void onSearchItemSelected(CnGeoModel selectedItem) {
        // Results are owned by the search manager; the fragment only forwards the single choice
        // taken from the multi-source list.
        searchManager.setSelectedSingleResultFromMultiSourceList(selectedItem);
    }

    @Override
    public void onSearchGoogleResults(List<CnGooglePlaceGeoModel> listOfResults, String searchTerm) {
        searchManager.setListOfSearchResults(listOfResults, searchTerm);
    }

    @Override
    public void onSearchError(CnSearchView.SearchViewError error, String searchTerm) {
        // The failed term is stored first, and only then is the error mode posted.
        searchManager.setCurrentSearchTerm(searchTerm);
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(InteractionMode.SEARCH_LOADING_ERROR));
    }

    @Override
    public void onSearchDeleteIconClick() {
        // Pins are cleared before INITIAL is posted, so handleBackPress's hasPins check sees an
        // empty map afterwards.
        mapDataManager.clear();
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(InteractionMode.INITIAL));
    }

    @Override
    public void onSearchCancel() {
        mainSearchView.updateSearchViewForCancel();

        // After a cancel, the list icon comes back only while the search manager still holds place
        // context results.
        if (searchManager.hasGooglePlaceContextResults()) {
            mainSearchView.showListIcon(true);
        } else {
            mainSearchView.showListIcon(false);
        }
    }

    @Override
    public void onStart() {
        // Location is always checked, and write-external-storage is added only in debug builds.
        // When every listed permission is already granted, the map client and the tutorial start
        // at once. Otherwise they start in the request callback whatever the outcome, so the map
        // is set up even when location is denied.
        super.onStart();

        //check permissions!
        final PermissionManagementFragment permissionManager = PermissionManagementFragment
                .acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());

        List<String> permissionsToCheck = new ArrayList<>();
        permissionsToCheck.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (BuildConfig.DEBUG) {
            permissionsToCheck.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!PermissionManagementFragment.hasAllPermissionsGranted(getContext(), permissionsToCheck)) {
            permissionManager.checkPermissions(permissionsToCheck, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {

                    // File logging is switched on only in a debug build with ModApp.doLog set and
                    // storage granted.
                    if (permissionRequest.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            BuildConfig.DEBUG && ModApp.doLog) {
                        LoggingManager.setLogger(new DefaultLogger());
                    }

                    permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                    // Runs regardless of which permissions were granted.
                    initGoogleApiClient();

                    showTutorialIfAvailable();
                }
            });
        } else {
            initGoogleApiClient();
            showTutorialIfAvailable();
        }
    }

    private void showTutorialIfAvailable() {
        // A sticky post keeps the event, so a tutorial subscriber that registers later still
        // receives it.
        EventBus.getDefault().postSticky(new TutorialEvents.ShowEvent());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each object registered here is unregistered in onPause, so the managers and the search
        // view receive events only while this fragment is resumed; EventBus throws if the same
        // subscriber is registered twice without unregistering in between.
        EventBus.getDefault().register(this);

        EventBus.getDefault().register(routeManager);

        EventBus.getDefault().register(mainSearchView);
        EventBus.getDefault().register(searchManager);
        EventBus.getDefault().register(mapManager);
        EventBus.getDefault().register(mapDataManager);
        EventBus.getDefault().register(splitViewContentManager);

        splitViewContentManager.onResume();

        mapManager.onResume();

        // When the panel is restored already expanded, the search input stays hidden, matching
        // what the panel listener does on EXPANDED.
        if(splitViewContainer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            searchTextInputLayout.setAlpha(0);
        }

        // Location updates start only with location access; onPause stops them, and onStop stops
        // them again.
        if(PermissionManagementFragment.hasLocationAccess(getActivity())) {
            mapManager.startMapLocationServices();
        }
    }


    @Override
    public void onPause() {
        // Unregisters the same seven subscribers registered in onResume; super.onPause runs last,
        // after the managers have paused.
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

    private void initGoogleApiClient() {
        // Gives mapFragment a fresh instance, which makes it non-null for the permission
        // callbacks, then hands mapManager the reset button and the scale label.
        mapFragment = new TextureSupportMapFragment();

        mapManager.setBtnMapReset(this.btnMapReset);
        mapManager.setTv_scale(this.tv_scale);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        // APPOINTMENT_LIST anchors the panel at the 0.4 anchor point set in initSplitView; every
        // other mode collapses it, e.g. SEARCH_LOADING_ERROR collapses.
        currentInteractionMode = event.getNewContext();
        if (currentInteractionMode == Main.InteractionMode.APPOINTMENT_LIST) {
            splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        } else {
            splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.EnableSplitView event) {
        // Lets other screens freeze or release dragging of the panel.
        splitViewContainer.setTouchEnabled(event.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvents.DeleteCollectionEvent event) {
        // Collections are stored through the search manager; this fragment only forwards the geo
        // model taken from the event.
        CnGooglePlaceGeoModel testgeoModel = event.getGeoModel();
        searchManager.deleteCollection(testgeoModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvents.AddCollectionEvent event) {
        CnGooglePlaceGeoModel testgeoModel = event.getGeoModel();
        // Same forwarding as the delete case, going to addCollection.
        searchManager.addCollection(testgeoModel);
    }

    //Drag show button
    private Handler mHandler = new Handler() {
        // The Handler is created together with the fragment and uses that thread's looper; the
        // geocode callbacks and mRunnable send messages here instead of touching views directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message codes: 1 hides the move-search button and is sent by mRunnable. 2 comes from
            // the collection button's geocode and searches with "1". 3 (my location) and 4 (last
            // parking position) search with "0". For codes 2 to 4, obj carries the city string. 0
            // and unknown codes do nothing.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    btnMapMoveSearch.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    String city = (String) msg.obj;
                    mainSearchView.startDealresCollectionSearchFor(city, "1", "");
                    break;
                case 3:
                    String city1 = (String) msg.obj;
                    mainSearchView.startDealresCollectionSearchFor(city1, "0", "");
                    break;
                case 4:
                    String city2 = (String) msg.obj;
                    mainSearchView.startDealresCollectionSearchFor(city2, "0", "");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(de.tellero.carnet.app.main.cnevents.Main.ShowSearchButEvent event) {
        // Each event shows the move-search button and restarts a 5000 ms countdown. For example,
        // with events at 0 s and 3 s, the first pending runnable is removed, so the button hides
        // at 8 s rather than 5 s.
        if (btnMapMoveSearch.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 5000);
        } else {
            btnMapMoveSearch.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mRunnable, 5000);
        }
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides the button through mHandler message 1 rather than changing the view here.
            mHandler.sendEmptyMessage(1);
        }
    };

    //dealres touch
    private LatLng centerOfMap;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.UpdateCenterOfGoogleMapsEvent event) {
        // Latest map center, null until the first update arrives; while it is null,
        // btnDealresMapShowCollection only updates flags and selection.
        centerOfMap = event.getCenterOfMap();
    }

    //DealresToolbar
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(de.tellero.carnet.app.main.cnevents.Main.ShowDealresEvent event) {
        // Swaps the normal button row for the dealer row. Logged-in users get all three dealer
        // buttons, with LPP shown only when the current vehicle has a last parking position with
        // coordinates. Other users see only my-location; the rest are INVISIBLE, so the row keeps
        // its layout.
        btnContainer.setVisibility(View.GONE);
        btnDealresContainer.setVisibility(View.VISIBLE);

        if (accountManager.isUserLoggedIn()) {
            btnDealresMapShowCollection.setVisibility(View.VISIBLE);

            if(dataSyncManager.getCurrentVehicle().getLastParkingPosition() != null){
                if(dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLng() != null){
                   btnDealresMapShowLpp.setVisibility(View.VISIBLE);
                } else{
                    btnDealresMapShowLpp.setVisibility(View.GONE);
                }
            }else{
                btnDealresMapShowLpp.setVisibility(View.GONE);
            }

            btnDealresMapMyLocation.setVisibility(View.VISIBLE);

            // Resets selection and flags to the same state btnDealresMapMyLocation sets.
            btnDealresMapShowCollection.setSelected(true);
            btnDealresMapShowLpp.setSelected(false);
            btnDealresMapMyLocation.setSelected(false);

            is_Dealres_My_Location = true;
            is_Dealres_Lpp = is_Dealres_Collection = false;
        } else {
            btnDealresMapShowCollection.setVisibility(View.INVISIBLE);
            btnDealresMapShowLpp.setVisibility(View.INVISIBLE);
            btnDealresMapMyLocation.setVisibility(View.VISIBLE);
        }

        // The hint depends on both login and the time-manager variant; if either is missing, the
        // keyword hint is used.
        if (accountManager.isUserLoggedIn() && Variant.isTimeManagerEnabled()) {
            mainSearchView.setHintResourceId(R.string.Dealers_Searchfield_Default);
        } else {
            mainSearchView.setHintResourceId(R.string.Dealers_Searchfield_Keyword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(de.tellero.carnet.app.main.cnevents.Main.CloseDealresEvent event) {
        // Restores the normal row and makes the same hint choice as initSearchView.
        btnContainer.setVisibility(View.VISIBLE);
        btnDealresContainer.setVisibility(View.GONE);

        if (accountManager.isUserLoggedIn() && Variant.isTimeManagerEnabled()) {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar);
        } else {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar_NoLogin);
        }
    }

    //dealres collection
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealresEvent.UpdateOrDeleteVWCollectEvent event) {
        // After the search manager updates the dealer collection, message 1 goes to the Handler
        // carried by the event, not to mHandler.
        searchManager.deleteDealresCollection(event.getDealer_code(), event.getCmdType());
        Message message = new Message();
        message.what = 1;
        event.getmHandler().sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealresEvent.UpdateOrDeleteVWCollectErrorEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealresEvent.SaveVWCollectEvent event) {
        // Only the dealer code is forwarded; the matching error events below do nothing.
        searchManager.addDealresCollection(event.getDealer_code());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealresEvent.SaveVWCollectErrorEvent event) {

    }

    /*******************************dealres_Button*******************************/
    void btnDealresMapMyLocation() {
        // Flags and button selection are reset before any check, so they change even when
        // permission or GPS stops the method. Without location access, a permission request starts
        // and the method returns. Its callback starts location services or sets up the map, and
        // offers app settings when the user chose never ask again. With GPS off, a settings dialog
        // appears instead.
        is_Dealres_My_Location = true;

        is_Dealres_Lpp = is_Dealres_Collection = false;

        btnDealresMapShowCollection.setSelected(true);
        btnDealresMapShowLpp.setSelected(false);
        btnDealresMapMyLocation.setSelected(false);

        if (!de.tellero.carnet.app.permissions.PermissionManagementFragment.hasLocationAccess(this.getActivity())) {
            de.tellero.carnet.app.permissions.PermissionManagementFragment permissionManagementFragment = de.tellero.carnet.app.permissions.PermissionManagementFragment
                    .acquire(this.getActivity().getSupportFragmentManager());

            permissionManagementFragment.checkPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    new de.tellero.carnet.app.permissions.PermissionManagementFragment.RequestPermissionsCallback() {
                        @Override
                        public void onPermissionRequestResult(final de.tellero.carnet.app.permissions.model.PermissionRequest permissionRequest) {
                            if(permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                if (mapFragment != null) {
                                    mapManager.startMapLocationServices();
                                } else {
                                    initGoogleApiClient();
                                }
                            }
                            if(permissionRequest.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showLocationPermissionDeniedDialog();
                            }
                        }
                    });
            return;
        }

        if (!AndroidUtils.isGPSEnabled(getActivity())) {
            showGPSDisabledDialog();
            return;
        }

        // From here the search is cleared, the device position is shown, and the device position
        // is reverse-geocoded; a city result arrives at mHandler as message 3.
        ModApp.getInstance().is_MyLocation = true;

        EventBus.getDefault().post(new MapEvents.ClearSearchEvent());
        EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.SpecialContentEvent(de.tellero.carnet.app.main.cnevents.Main.SpecialContent.CURRENT_DEVICE_POSITION));

        // Geocoding is skipped while no device position is known; the two events above are still
        // posted.
        if(locationManager.getCurrentDevicePosition()!=null) {
            geocodeSearch = new GeocodeSearch(getActivity().getBaseContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Only result code 1000 with a non-null address and city is forwarded; any
                    // other outcome is dropped without feedback.
                    if (rCode == 1000) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                && regeocodeResult.getRegeocodeAddress().getCity() != null) {
                            android.os.Message message = new Message();
                            message.what = 3;
                            message.obj = regeocodeResult.getRegeocodeAddress().getCity();
                            mHandler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }
            });

            // Query uses a radius of 200 and the AMap coordinate type; getFromLocationAsyn returns
            // at once, and the listener fires later.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
                    locationManager.getCurrentDevicePosition().latitude,
                    locationManager.getCurrentDevicePosition().longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }
    void btnDealresMapShowLpp() {
        // No permission or GPS check happens here. Geocoding needs the current vehicle's last
        // parking position and its LatLng to be non-null; otherwise only the content event is
        // posted. A found city comes back as message 4.
        is_Dealres_My_Location = false;
        is_Dealres_Lpp = true;
        is_Dealres_Collection = false;
        btnDealresMapShowCollection.setSelected(false);
        btnDealresMapShowLpp.setSelected(true);
        btnDealresMapMyLocation.setSelected(false);

        ModApp.getInstance().is_MyLocation = true;
        EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.SpecialContentEvent(de.tellero.carnet.app.main.cnevents.Main.SpecialContent.LAST_PARKING_POSITION));
        if(dataSyncManager.getCurrentVehicle().getLastParkingPosition() != null) {
            if(dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLng() != null){
                geocodeSearch = new GeocodeSearch(getActivity().getBaseContext());
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                        if (rCode == 1000) {
                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                    && regeocodeResult.getRegeocodeAddress().getCity() != null) {
                                android.os.Message message = new Message();
                                message.what = 4;
                                message.obj = regeocodeResult.getRegeocodeAddress().getCity();
                                mHandler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    }
                });

                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLng().latitude,
                        dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLng().longitude), 200, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
        }
    }
    void btnDealresMapShowCollection() {
        // Geocodes the last reported map center; the city comes back as message 2, which starts a
        // collection search with "1". The selected-state pattern set here differs from the one set
        // for the flags in the other two handlers.
        is_Dealres_Lpp = is_Dealres_My_Location = false;
        is_Dealres_Collection = true;

        btnDealresMapShowCollection.setSelected(false);
        btnDealresMapShowLpp.setSelected(false);
        btnDealresMapMyLocation.setSelected(true);

        if (centerOfMap != null) {
            geocodeSearch = new GeocodeSearch(getActivity().getBaseContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    if (rCode == 1000) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                && regeocodeResult.getRegeocodeAddress().getCity() != null) {
                            android.os.Message message = new Message();
                            message.what = 2;
                            message.obj = regeocodeResult.getRegeocodeAddress().getCity();
                            mHandler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }
            });
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(centerOfMap.latitude, centerOfMap.longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    private void initSearchView() {
        // Makes the SearchViewCallback methods above receive this view's loading, result, error,
        // delete and cancel events.
        mainSearchView.setCallback(this);

        // Set Hint
        if (accountManager.isUserLoggedIn() && de.tellero.carnet.oldapp.utils.Variant.isTimeManagerEnabled()) {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar);
        } else {
            mainSearchView.setHintResourceId(R.string.Search_Text_Searchbar_NoLogin);
        }
    }

    private void initSplitView() {
        // The scroll view is at least one display height tall, so the expanded panel has content
        // filling the screen.
        splitViewScrollView.setMinimumHeight(de.tellero.carnet.oldapp.utils.AndroidUtils.getDisplayHeight(getActivity()));

        // ANCHORED stops the panel at 0.4 of its slide range; APPOINTMENT_LIST mode uses this
        // state, and back handling collapses from it.
        splitViewContainer.setAnchorPoint(0.4f);

        splitViewContainer.addPanelSlideListener(new MapSplitViewPanelListener());//Touch event for splitview scrollview
    }

    private void initOverlayButton() {
        // With the time-manager variant, the overlay button depends on login, and INVISIBLE keeps
        // its space. Without that variant, the overlay button is GONE and the LPP button follows
        // the current vehicle's last-parking-position feature flag.
        if (de.tellero.carnet.oldapp.utils.Variant.isTimeManagerEnabled()) {
            if (ModApp.getInstance().getIs_login()) {
                btnMapShowOverlay.setVisibility(View.VISIBLE);
            } else {
                btnMapShowOverlay.setVisibility(View.INVISIBLE);
            }
        } else {
            // Remove OVERLAY
            btnMapShowOverlay.setVisibility(View.GONE);

            // LPP if Available
            boolean hasLppFeature = this.dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLastParkingPosition().isAvailable();
            if (hasLppFeature) {
                // Show LPP
                btnMapShowLpp.setVisibility(View.VISIBLE);
            } else {
                // Hide LPP
                btnMapShowLpp.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initGoogleMapsFragment() {

        // The map fragment is looked up as a child fragment declared in the layout, so the view
        // must already exist; mapManager receives the result, even if it is null.
        mapFragment = (TextureSupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapFragment);
        mapManager.setMap(mapFragment);
    }

    @Override
    public void updateToolbar() {

        // Unless the panel is expanded, the fragment builds the toolbar itself: a burger icon and
        // a title chosen first for demo mode, then for login, else the no-login title. Logged-in
        // users get a vehicle icon mapped from car model and device type; others get a login
        // button. When expanded, the split-view content manager is asked first, and the search
        // manager only if it declines; a log line follows if neither handles it.
        if (splitViewContainer.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {

            ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BURGER);
            if(demonstrator.isInDemoMode()) {
                configureToolbarElementsEvent.showTitle(getString(R.string.Login_Tab_2));
            } else if(ModApp.getInstance().getIs_login()){
                configureToolbarElementsEvent.showTitle(getString(R.string.old_app_label));
            } else {
                configureToolbarElementsEvent.showTitle(getString(R.string.No_Login_TopBar_Title));
            }
            if (((BaseActivity) getActivity()).getAppUserManager().isLogin()) {
                String carModel = AppUserManager.getInstance().getCurrCarModel();
                String deviceType = AppUserManager.getInstance().getDeviceType();
                int vehicleImageResourceId = OldVehicleMapping.getLightOffVehicleImageResId(carModel, deviceType);
                configureToolbarElementsEvent.showVehicleIcon(vehicleImageResourceId);
            } else {
                configureToolbarElementsEvent.showLoginButton();
            }
            EventBus.getDefault().post(configureToolbarElementsEvent);

        } else {
            //the toolbar will be updated by the respective handlers contentHandler or searchHandler
            boolean splitViewhandledBackPress = splitViewContentManager.updateToolbar();
            if (!splitViewhandledBackPress && !searchManager.updateToolbar()) {
                L.e("updateToolbar - no receiver for updateToolbar!!");
            }
        }
    }


    @Override
    public boolean handleBackPress() {


        // A back press is consumed by the first match: the search view's own handling, then
        // collapsing an anchored or expanded panel, then returning a collapsed panel to INITIAL
        // when the mode allows it or pins are shown.
        if (mainSearchView.handleBackPress()) {
            return true;
        }

        switch (splitViewContainer.getPanelState()) {
            case ANCHORED:
            case EXPANDED:
                splitViewContainer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return true;
            case COLLAPSED:
                // If neither condition holds, the COLLAPSED case falls through to the empty
                // default, so control reaches the dealer check below; DRAGGING and HIDDEN go there
                // directly.
                if(currentInteractionMode.supportsTransitionToInitial() || mapDataManager.hasPins()) {
                    EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(InteractionMode.INITIAL));
                    return true;
                }
            case DRAGGING:
            case HIDDEN:
            default:
        }

        // Leaving dealer mode clears the global flag, asks for a toolbar update and posts
        // CloseDealresEvent, which restores the normal button row.
        if(ModApp.getInstance().is_Dealre){
            ModApp.getInstance().is_Dealre = false;
            EventBus.getDefault().post(new Main.UpdateToolbarEvent());
            EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.CloseDealresEvent());
            return true;
        }

        // Returning false leaves the back press to the caller.
        return false;
    }

    public void initUIAfterLoginChange() {
        // The device position is shown only with location access; the overlay button, search hint
        // and last parking position are refreshed for the new user in any case.
        if(PermissionManagementFragment.hasLocationAccess(getActivity())) {
            sendSetToInitialEventAfterUILoaded();
        }

        initOverlayButton();
        initSearchView();
        mapManager.updateLastParkingPosition(); //update car from user
    }

    public void sendSetToInitialEventAfterUILoaded() {
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
    }


    public boolean blockNavigationDrawer() {
        // The navigation drawer is blocked while the panel is expanded or the search view reports
        // itself visible.
        if(splitViewContainer.getPanelState().equals( SlidingUpPanelLayout.PanelState.EXPANDED)) {
            return true;
        }

        return mainSearchView.isVisible();
    }

    /*******************************normal_Button*******************************/
    @Click
    void btnMapShowLpp() {
        // Sets the global is_MyLocation flag, as the other location buttons do, then asks
        // subscribers to show the last parking position.
        ModApp.getInstance().is_MyLocation = true;
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
    }
    @Click
    void btnMapShowOverlay() {
        // With calendar access the overlay opens at once; otherwise it opens in the request
        // callback, whatever the result.
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            //start calendar import overlay
            showMainMapOverlay();
        } else {
            final PermissionManagementFragment permissionManager = PermissionManagementFragment
                    .acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());


            permissionManager.checkPermissions(Manifest.permission.READ_CALENDAR, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    showMainMapOverlay();
                }
            });
        }

    }
    @Click
    void btnMapReset() {
        mapManager.startMapReset(btnMapReset);// reset btn listener
    }
    public void showMainMapOverlay() {
        // The overlay is built with the generated builder and shown by whichever subscriber
        // handles ShowFragmentEvent.
        MainMapOverlayFragment mainMapOverlayFragment = MainMapOverlayFragment_.builder().build();

        EventBus.getDefault().post(new Main.ShowFragmentEvent(mainMapOverlayFragment, MainMapOverlayFragment.TAG, true));
    }
    @Click
    void btnMapMyLocation() {
        // Same permission and GPS gating as btnDealresMapMyLocation, but this version neither
        // geocodes nor clears the search; it only posts the device-position content.
        if (!PermissionManagementFragment.hasLocationAccess(this.getActivity())) {
            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment
                    .acquire(this.getActivity().getSupportFragmentManager());

            // fine location is asked together with coarse: hasLocationAccess needs both, and Android grants fine only with it
            permissionManagementFragment.checkPermissions(
                    java.util.Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    new PermissionManagementFragment.RequestPermissionsCallback() {
                        @Override
                        public void onPermissionRequestResult(final PermissionRequest permissionRequest) {
                            // Only the fine-location grant is checked here; a null mapFragment
                            // leads to initGoogleApiClient instead of starting location services.
                            if(permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                if (mapFragment != null) {
                                    mapManager.startMapLocationServices();
                                } else {
                                    initGoogleApiClient();
                                }
                            }
                            if(permissionRequest.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showLocationPermissionDeniedDialog();
                            }
                        }
                    });
            return;
        }

        if (!de.tellero.carnet.oldapp.utils.AndroidUtils.isGPSEnabled(getActivity())) {
            showGPSDisabledDialog();
            return;
        }

        ModApp.getInstance().is_MyLocation = true;
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
    }


    private void showLocationPermissionDeniedDialog() {
        // The Settings button opens this app's settings screen so location can be allowed there;
        // Cancel only closes the dialog.
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Error_PopupTitle_GeoCDPositionAllow)
                .setMessage(R.string.Error_Popup_GeoCDPositionAllow)
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        de.tellero.carnet.oldapp.utils.AndroidUtils.openAppSettingsScreen(getContext());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }


    private void showGPSDisabledDialog() {
        // The Settings button opens the system location source settings; Cancel only closes the
        // dialog.
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Error_PopupTitle_GeoCDPosition)
                .setMessage(R.string.Error_Popup_GeoCDPosition_Android)
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        de.tellero.carnet.oldapp.utils.AndroidUtils.openLocationSourceSettings(getContext());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();

    }

    public MapProperties getCurrentMapProperties() {
        // Delegates to mapManager, which holds the map state.
        return mapManager.getMapProperties();
    }


    private class MapSplitViewPanelListener implements SlidingUpPanelLayout.PanelSlideListener {

        /**
         * Makes the fade-out fire only once until the next state change, which resets it.
         */
        private boolean fadeOutStarted = false;
        /**
         * On every slide offset, the button group is also moved so that its bottom meets the panel
         * top; the target y is the scroll view's top minus the group's measured height.
         */
        @Override
        public void onPanelSlide(View view, float v) {

            // Example: offsets 0.3, 0.55 and 0.7 within one drag start the fade only at 0.55.
            if(v > SEARCH_VIEW_LIMIT && !fadeOutStarted) {
                fadeOutStarted = true;
                mainSearchView.fadeOutSearchViewTextInput();
            }

            // Move all Buttons up and align them with the top of the panel
            AnimationUtils.animateViewYPositionTo(allBtnContainer,splitViewScrollView.getTop() - allBtnContainer.getMeasuredHeight());

        }

        @Override
        public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            // Posts the new state and lets mapManager adapt the map. The search input is hidden
            // when the panel is expanded and faded in when it is collapsed or anchored; DRAGGING
            // and HIDDEN leave it unchanged.
            fadeOutStarted = false;
            EventBus.getDefault().post(new de.tellero.carnet.oldapp.main.cnevents.MapEvents.SplitViewExpandedEvent(newState));
            mapManager.updateMapForPanelState(newState);
            if(newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mainSearchView.hideSearchViewTextInput();
            } else if(newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                mainSearchView.fadeInSearchViewTextInput();
            } else if(newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mainSearchView.fadeInSearchViewTextInput();
            }
        }

    }

    /**
     * Example: a map bottom of 1800 and a panel top of 1200 give 600; with an anchored height of
     * 400 and a margin of 40, the cap is 440, so 440 is returned. A panel top of 1500 gives 300,
     * which is returned as is. getDimension yields pixels, and the cast truncates any fraction.
     */
    private int calcButtomMargin() {

        // Distance between the bottom of the map container and the top of the split view, capped at the anchored panel height plus margin
        int bottomMargin = mapRelativeLayoutContainer.getBottom() - splitViewScrollView.getTop();
        float heightOfSplitViewAnchored = getResources().getDimension(R.dimen.split_view_drag_panel_anchored_height);
        float mapAndButtonMargin = getResources().getDimension(R.dimen.split_view_drag_panel_map_and_overlay_bottom_margin);
        int maxBottomMarging = (int) (heightOfSplitViewAnchored + mapAndButtonMargin);

        if(bottomMargin > maxBottomMarging) {
            return maxBottomMarging;
        }

        return bottomMargin;

    }


}
