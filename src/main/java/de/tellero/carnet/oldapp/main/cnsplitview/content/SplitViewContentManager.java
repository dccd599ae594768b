/*
 * Decides which content view fills the split-view panel and swaps it as bus events arrive on the
 * main thread. Events about interaction mode, search selection, map data, routes, deep links and
 * special content each lead to one add method. Each add method clears the container, builds a new
 * content view, binds it, gives it the last known panel state and stores it as the current
 * content. The current interaction mode and panel state are remembered between events, so a view
 * built later starts in step. Calendar changes refresh only the appointment contents, and only
 * between onResume and onPause.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.MapData;
import de.tellero.carnet.oldapp.main.cnevents.MapEvents;
import de.tellero.carnet.oldapp.main.cnevents.Search;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.contacts.CnContactGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.poi.CnDestinationGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewContentManager implements CalendarAppointmentsChangedListener {

    /**
     * The references below are filled in from outside: dependencies and the activity at
     * construction, and both views before initSplitViewContentManager runs.
     */
    CnSearchManager searchManager;
    CnMapDataManager mapDataManager;
    CnLocationManager locationManager;
    CalendarAppointmentManager calendarAppointmentManager;

    ScrollView splitViewScrollView;
    LinearLayout splitViewContentContainer;

    Activity activity;

    /**
     * Null until the first add method runs; most methods below read getType on it without a null
     * check, so content must be set first.
     */
    private SplitViewContent currentSplitViewContent;
    /**
     * Last state from a SplitViewExpandedEvent, handed to each new content view so it matches the
     * panel's real position.
     */
    private SlidingUpPanelLayout.PanelState currentPanelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
    /**
     * Last mode from a ChangeInteractionModeEvent; several add methods bind it into the new
     * content view, and RouteSelectedEvent handling switches on it.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

    /**
     * Must run after both views are bound; it also installs the default content, which sets the
     * current content the other methods depend on.
     */
    void initSplitViewContentManager() {
        // Android L specific - stuff..
        int splitViewHeight = (int) (AndroidUtils.getDisplayHeight(activity) - activity.getResources().getDimension(R.dimen.toolbar_height));
        if (AndroidUtils.isMinimumAndroidVersionLollipop()) {
            int statusBarHeight = LayoutUtils.getStatusBarHeightInPixel(activity);
            splitViewHeight -= statusBarHeight;
        }
        // A minimum height of about one screen lets the content fill the expanded panel even when
        // it is short.
        splitViewContentContainer.setMinimumHeight(splitViewHeight);
        setToInitialState();
    }

    /**
     * Paired with onPause so calendar callbacks reach this manager only while the screen is in the
     * foreground.
     */
    public void onResume() {
        calendarAppointmentManager.addCalendarAppointmentListeners(this);
    }

    public void onPause() {
        calendarAppointmentManager.removeCalendarAppointmentListener(this);
    }

    /**
     * Delegates to the current content; precondition is that initSplitViewContentManager has
     * already run.
     */
    public boolean updateToolbar() {
        return currentSplitViewContent.updateToolbar();
    }

    public void setToInitialState() {
        addDefaultStateContent(Main.InteractionMode.INITIAL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.SplitViewExpandedEvent event) {
        SlidingUpPanelLayout.PanelState newState = event.getPanelState();
        // Fully expanded gets a solid white background; while dragging it becomes translucent and
        // scrolls back to the top. Other states leave the background as it was.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            splitViewScrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.a_white));
        } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            splitViewScrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.a_white_with_alpha_90));
            splitViewScrollView.fullScroll(View.FOCUS_UP);
        }

        // The current content hears the change at once, and the state is stored so views built
        // later start with it too.
        if (currentSplitViewContent != null) {
            currentSplitViewContent.updatePanelState(newState);
        }

        currentPanelState = newState;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        // Stored before the switch, because the add methods read currentInteractionMode when they
        // bind the new view.
        currentInteractionMode = event.getNewContext();
        switch (currentInteractionMode) {
            case INITIAL:
            case SEARCH_LOADING:
            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT:
                addDefaultStateContent(currentInteractionMode);
                break;
            case SEARCH_MULTI_RESULT:
            case SEARCH_SINGLE_RESULT:
                // Both result modes show the search manager's selected model, chosen by its geo
                // model type.
                updateContentWith(searchManager.getSelectedGeoModel());
                break;

            case APPOINTMENT_LIST:
                addAppointmentListContent();
                break;

            case APPOINTMENT_DETAIL:
                addAppointmentDetailContent();
                break;

            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
                addRouteContent();
                break;

            case ROUTE_TO_FAVORITE:
                addFavoriteContent();
                break;

            // Unhandled modes leave the current content in place and only log an error.
            default:
                L.e("ChangeMainContextEvent -> no action for " + currentInteractionMode);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectAppointmentDetailEvent event) {
        addAppointmentDetailContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectUserDroppedEvent event) {
        addUserDroppedPinContent(mapDataManager.getUserDroppedPinContextModel(activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeeplinkEvents.ShareUserDroppedLoadingEvent event) {
        addUserDroppedPinLoadingContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {
        addGooglePlaceContent(mapDataManager.getReloadedGooglePlace());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.ReloadingGooglePlaceEvent event) {
        addDefaultStateContent(Main.InteractionMode.SEARCH_LOADING);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.RouteSelectedEvent event) {
        // Only rebuilds for modes that show a route: appointment detail refreshes its route, and
        // route modes build route content unless the current one already reports ROUTE_DETAIL. In
        // every other mode the event is ignored.
        switch (currentInteractionMode) {
            case APPOINTMENT_DETAIL:
                addAppointmentDetailContent();
                break;
            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
                if (currentSplitViewContent.getType() != SplitViewContent.Type.ROUTE_DETAIL) {
                    addRouteContent();
                }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.SpecialContentEvent event) {
        Main.SpecialContent newSpecialContent = event.getSpecialContent();
        // EMPTY resets the panel to the initial default state; unknown values only log.
        switch (newSpecialContent) {
            case CURRENT_DEVICE_POSITION:
                setCurrentDevicePositionAsContent();
                break;
            case LAST_PARKING_POSITION:
                addLastParkingPositionContent();
                break;
            case EMPTY:
                addDefaultStateContent(Main.InteractionMode.INITIAL);
                break;
            default:
                L.e("SpecialContentEvent -> no action for " + newSpecialContent);
        }
    }

    /**
     * Without a known location, the default initial content is shown instead of an empty position
     * view.
     */
    public void setCurrentDevicePositionAsContent() {
        if (locationManager.hasCurrentLocation()) {
            addCurrentDevicePositionContent();
        } else {
            addDefaultStateContent(Main.InteractionMode.INITIAL);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Search.NewResultSelectedEvent event) {
        CnGeoModel selectedGeoModel = searchManager.getSelectedGeoModel();
        updateContentWith(selectedGeoModel);
    }

    @Override
    public void onCalendarAppointmentsChanged() {
        // Only the appointment list or appointment detail is refreshed; the casts rely on each
        // type being reported by its matching content class.
        if (SplitViewContent.Type.TIME_MANAGER.equals(currentSplitViewContent.getType())) {
            AppointmentListContent listContent = (AppointmentListContent) currentSplitViewContent;
            listContent.displayAppointments();
        } else if (SplitViewContent.Type.APPOINTMENT_DETAIL.equals(currentSplitViewContent.getType())) {
            AppointmentDetailContent listContent = (AppointmentDetailContent) currentSplitViewContent;
            listContent.updateCurrentAppointment();
        }
    }

    private void clearSplitViewContent() {
        // Runs before every new view is added, so the container holds only one content view at a
        // time.
        splitViewContentContainer.removeAllViews();
    }

    private void updateContentWith(CnGeoModel geoModel) {
        Log.e("test", "地啊你就" + geoModel.getType());
        // Dealer kinds and Google places are cast to the Google place model, contacts and
        // destinations are cast inside their add methods, and both favorite kinds share one view.
        // Any other type leaves the content unchanged.
        switch (geoModel.getType()) {
            case DEALRE:
            case DEALRE_COLLECTION:
                addDealresContent((CnGooglePlaceGeoModel) geoModel);
                break;
            case GOOGLE_PLACE:
                addGooglePlaceContent((CnGooglePlaceGeoModel) geoModel);
                break;
            case CONTACT:
                addContactContent(geoModel);
                break;
            case DESTINATION:
                addDestinationHistoryContent(geoModel);
                break;
            case USER_DROPPED_PIN:
                addUserDroppedPinContent(geoModel);
                break;
            case FAVORITE_HOME:
            case FAVORITE_WORK:
                addFavoriteContent();
                break;
            default:
                L.e(" No content manager for " + geoModel.getName());
                break;
        }
    }

    /**
     * Template for the add methods below: clear, build, bind, apply the panel state, record as
     * current, then add to the container.
     */
    private void addDefaultStateContent(Main.InteractionMode context) {
        clearSplitViewContent();
        DefaultStatesContent defaultStatesContent = DefaultStatesContent_.build(activity);
        defaultStatesContent.bind(context);
        defaultStatesContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = defaultStatesContent;
        splitViewContentContainer.addView(defaultStatesContent);
    }

    private void addAppointmentListContent() {
        clearSplitViewContent();
        AppointmentListContent calendarContent = AppointmentListContent_.build(activity);
        calendarContent.updatePanelState(this.currentPanelState);
        splitViewContentContainer.addView(calendarContent);
        currentSplitViewContent = calendarContent;
    }

    /**
     * An appointment detail already on screen is kept and only its route map object is updated;
     * otherwise a new detail view replaces whatever was shown.
     */
    private void addAppointmentDetailContent() {
        if (currentSplitViewContent.getType() == SplitViewContent.Type.APPOINTMENT_DETAIL) {
            AppointmentDetailContent content = (AppointmentDetailContent) currentSplitViewContent;
            content.updateRouteMapObject();
        } else {
            clearSplitViewContent();
            AppointmentDetailContent appointmentDetailContent = AppointmentDetailContent_.build(activity);
            appointmentDetailContent.updatePanelState(this.currentPanelState);
            splitViewContentContainer.addView(appointmentDetailContent);
            currentSplitViewContent = appointmentDetailContent;
        }
    }

    private void addContactContent(CnGeoModel geoModel) {
        clearSplitViewContent();
        ContactContent contactContent = ContactContent_.build(activity);
        contactContent.bind((CnContactGeoModel) geoModel, currentInteractionMode);
        contactContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = contactContent;
        splitViewContentContainer.addView(contactContent);
    }

    private void addDestinationHistoryContent(CnGeoModel geoModel) {
        clearSplitViewContent();
        DestinationHistoryContent destinationHistoryContent = DestinationHistoryContent_.build(activity);
        destinationHistoryContent.bind((CnDestinationGeoModel) geoModel, currentInteractionMode);
        destinationHistoryContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = destinationHistoryContent;
        splitViewContentContainer.addView(destinationHistoryContent);
    }

    private void addRouteContent() {
        clearSplitViewContent();
        RouteContent routeContent = RouteContent_.build(activity);
        routeContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = routeContent;
        splitViewContentContainer.addView(routeContent);
    }

    private void addFavoriteContent() {
        clearSplitViewContent();
        FavoriteContent favoriteContent = FavoriteContent_.build(activity);
        favoriteContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = favoriteContent;
        splitViewContentContainer.addView(favoriteContent);
    }

    private void addDealresContent(CnGooglePlaceGeoModel googlePlace) {
        clearSplitViewContent();
        DealresContent dealresContent = DealresContent_.build(activity);
        dealresContent.bind(googlePlace, this.currentInteractionMode);
        dealresContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = dealresContent;
        splitViewContentContainer.addView(dealresContent);
    }

    private void addGooglePlaceContent(CnGooglePlaceGeoModel googlePlace) {
        clearSplitViewContent();
        GooglePlaceContent googlePlaceContent = GooglePlaceContent_.build(activity);
        googlePlaceContent.bind(googlePlace, this.currentInteractionMode);
        googlePlaceContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = googlePlaceContent;
        splitViewContentContainer.addView(googlePlaceContent);
    }

    private void addCurrentDevicePositionContent() {
        clearSplitViewContent();
        // The interaction mode goes into build here instead of a bind call, as it does for the
        // last parking position.
        CurrentDevicePositionContent currentDevicePositionContent = CurrentDevicePositionContent_.build(activity, this.currentInteractionMode);

        currentDevicePositionContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = currentDevicePositionContent;
        splitViewContentContainer.addView(currentDevicePositionContent);
    }

    private void addLastParkingPositionContent() {
        clearSplitViewContent();
        LastParkingPositionContent lastParkingPositionContent = LastParkingPositionContent_.build(activity, this.currentInteractionMode);
        lastParkingPositionContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = lastParkingPositionContent;
        splitViewContentContainer.addView(lastParkingPositionContent);
    }

    private void addUserDroppedPinContent(CnGeoModel userDroppedPin) {
        clearSplitViewContent();
        UserDroppedPinContent userDroppedPinContent = UserDroppedPinContent_.build(activity);
        userDroppedPinContent.bindSelectedModel(userDroppedPin, currentInteractionMode);
        userDroppedPinContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = userDroppedPinContent;
        splitViewContentContainer.addView(userDroppedPinContent);
    }

    /**
     * Same view class as the dropped pin content, but bound through bindSharedModel with no model,
     * while a shared dropped pin is still loading.
     */
    private void addUserDroppedPinLoadingContent() {
        clearSplitViewContent();
        UserDroppedPinContent userDroppedPinContent = UserDroppedPinContent_.build(activity);
        userDroppedPinContent.bindSharedModel();
        userDroppedPinContent.updatePanelState(this.currentPanelState);
        currentSplitViewContent = userDroppedPinContent;
        splitViewContentContainer.addView(userDroppedPinContent);
    }

    /**
     * Unlike most methods here, this one is safe to call before any content exists and returns
     * null then.
     */
    public SplitViewContent.Type getCurrentContentType() {
        if (currentSplitViewContent == null) {
            return  null;
        }
        return currentSplitViewContent.getType();
    }


}
