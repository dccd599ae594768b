/*
 * Keeps one content view at a time in the split view's container and swaps it in response to
 * EventBus events for interaction mode, panel state, map selections, special content and new
 * search results, as well as calendar appointment changes. Each add method clears the container,
 * builds a new view through its builder, gives it the current panel state (the default-state view
 * instead gets its mode through bind), stores it as currentSplitViewContent and adds it to the
 * container. The panel state and interaction mode are kept in fields so that a newly built view
 * starts in step with them. initSplitViewContentManager must run once the two views are set,
 * because it installs the first content. onResume and onPause attach this manager to the calendar
 * manager and detach it again.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.MapData;
import de.tellero.carnet.oldapp.main.events.MapEvents;
import de.tellero.carnet.oldapp.main.events.Search;
import de.tellero.carnet.oldapp.main.search.SearchManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.contacts.ContactGeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewContentManager implements CalendarAppointmentsChangedListener {

    // ************** Display ***********************
    Activity activity;

    /**
     * Wraps the content container; its background and scroll position follow the panel state in
     * the SplitViewExpandedEvent handler.
     */
    ScrollView splitViewScrollView;

    /**
     * Holds the single current content view; its minimum height is set once in
     * initSplitViewContentManager.
     */
    LinearLayout splitViewContentContainer;

    // ************** SplitView ***********************
    private SlidingUpPanelLayout.PanelState currentPanelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
    /**
     * Last mode received from ChangeInteractionModeEvent. It is passed into the bind and build
     * calls of new views, and RouteSelectedEvent branches on it. Handlers that show default
     * content directly, such as ReloadingGooglePlaceEvent, leave it unchanged.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;
    /**
     * Null until the first add method runs. updateToolbar, RouteSelectedEvent,
     * onCalendarAppointmentsChanged and addAppointmentDetailContent read it without a null check,
     * so they rely on initSplitViewContentManager having run first.
     */
    private SplitViewContent currentSplitViewContent;

    // ************** Local Manager ***********************
    SearchManager searchManager;

    MapDataManager mapDataManager;

    LocationManager locationManager;

    CalendarAppointmentManager calendarAppointmentManager;

    void initSplitViewContentManager() {
        // getDimension returns float pixels, and the cast truncates after the subtraction. For
        // example, a display height of 1920 minus a toolbar of 168.0 gives 1752, and subtracting a
        // status bar of 72 on Lollipop or later gives 1680.
        int height = (int)(AndroidUtils.getDisplayHeight(activity) - activity.getResources().getDimension(R.dimen.toolbar_height));
        if (AndroidUtils.isMinimumAndroidVersionLollipop()) {
            height = height - LayoutUtils.getStatusBarHeightInPixel(activity);
        }

        // Makes the container at least as tall as the screen area below the toolbar, and on
        // Lollipop or later below the status bar as well, even when the content is short.
        splitViewContentContainer.setMinimumHeight(height);
        // Installs the INITIAL default content, which also makes currentSplitViewContent non-null.
        setToInitialState();
    }

    /**
     * Paired with onPause so that calendar change callbacks reach this manager only while it is
     * resumed.
     */
    public void onResume() {
        calendarAppointmentManager.addCalendarAppointmentListeners(this);
    }

    public void onPause() {
        calendarAppointmentManager.removeCalendarAppointmentListener(this);
    }

    public boolean updateToolbar() {
        // Delegates to the current view, so it requires content to exist; the result is whatever
        // that view reports.
        return currentSplitViewContent.updateToolbar();
    }

    /**
     * Show default content view
     */
    public void setToInitialState() {
        addDefaultStateContent(Main.InteractionMode.INITIAL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.SplitViewExpandedEvent event) {
        SlidingUpPanelLayout.PanelState newState = event.getPanelState();

        // EXPANDED gives an opaque white background, and DRAGGING gives a translucent one and
        // scrolls to the top. Any other state leaves the background and the scroll position as
        // they were.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            splitViewScrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.a_white));
        } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            splitViewScrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.a_white_with_alpha_90));
            splitViewScrollView.fullScroll(ScrollView.FOCUS_UP); // scroll to top
        }

        // Guards the case where a panel event arrives before any content has been installed.
        if (currentSplitViewContent != null) {
            currentSplitViewContent.updatePanelState(newState);
        }

        // Remembered so that views built later receive the same state through updatePanelState.
        currentPanelState = newState;
    }

    /**
     * Update Splitview content container, based on the CurrentObject and the new {@link de.tellero.carnet.oldapp.main.events.Main.InteractionMode}.
     *
     * @param event {@link de.tellero.carnet.oldapp.main.events.Main.ChangeInteractionModeEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        // Stored before the switch so that the bind calls inside the add methods receive the new
        // mode.
        currentInteractionMode = event.getNewContext();
        switch (currentInteractionMode) {
            // These four modes all show the default-state view, bound with the mode so that it can
            // choose which state to render.
            case INITIAL:
            case SEARCH_LOADING:
            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT:
                addDefaultStateContent(currentInteractionMode);
                break;

            case SEARCH_MULTI_RESULT:
            case SEARCH_SINGLE_RESULT:
            // Both result modes show whichever geo model the search manager has selected,
            // dispatched by its type in updateContentWith.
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

            // Unhandled modes only log an error; the current content and its view stay in place.
            default:
                L.e("ChangeMainContextEvent -> no action for "
                    + currentInteractionMode);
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
        // Shows the SEARCH_LOADING default state while currentInteractionMode keeps its previous
        // value.
        addDefaultStateContent(Main.InteractionMode.SEARCH_LOADING);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.RouteSelectedEvent event) {
        // In APPOINTMENT_DETAIL the detail view is refreshed in place if it is already shown. In
        // the two route modes a new route view is built only when the current view does not
        // already report ROUTE_DETAIL, so an existing route view is not rebuilt. All other modes
        // ignore the event.
        switch (currentInteractionMode) {
            case APPOINTMENT_DETAIL: {
                addAppointmentDetailContent();
                break;
            }

            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL: {
                if (currentSplitViewContent.getType() != SplitViewContent.Type.ROUTE_DETAIL) {
                    addRouteContent();
                }
                break;
            }

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.SpecialContentEvent event) {
        Main.SpecialContent newSpecialContent = event.getSpecialContent();
        // EMPTY gives the INITIAL default view; any unlisted value is only logged.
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
                break;
        }
    }

    public void setCurrentDevicePositionAsContent() {
        // Falls back to the INITIAL default view when the location manager reports no current
        // location.
        if (locationManager.hasCurrentLocation()) {
            addCurrentDevicePositionContent();
        } else {
            addDefaultStateContent(Main.InteractionMode.INITIAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Search.NewResultSelectedEvent event) {
            GeoModel selectedGeoModel = searchManager.getSelectedGeoModel();
            updateContentWith(selectedGeoModel);
    }

    @Override
    public void onCalendarAppointmentsChanged() {
        // Only the appointment list and appointment detail views react; any other content ignores
        // calendar changes. The casts rely on TIME_MANAGER being reported by
        // AppointmentListContent and APPOINTMENT_DETAIL by AppointmentDetailContent.
        if (SplitViewContent.Type.TIME_MANAGER.equals(currentSplitViewContent.getType())) {
            ((AppointmentListContent) currentSplitViewContent).displayAppointments();

        } else if (SplitViewContent.Type.APPOINTMENT_DETAIL.equals(currentSplitViewContent.getType())) {
            ((AppointmentDetailContent) currentSplitViewContent).updateCurrentAppointment();
        }
    }

    private void clearSplitViewContent() {
        // Every add method calls this first, except the reuse branch in
        // addAppointmentDetailContent, so the container never holds more than one content view.
        splitViewContentContainer.removeAllViews();
    }

    private void updateContentWith(GeoModel geoModel) {
        // Each cast relies on getType matching the concrete model class. The two favorite types
        // ignore the model itself, and unknown types only log, leaving the current content in
        // place.
        switch (geoModel.getType()) {
            case GOOGLE_PLACE:
                addGooglePlaceContent((GooglePlaceGeoModel) geoModel);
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
     * Default state.
     *
     * @param context Initial case or error case.
     */
    private void addDefaultStateContent(Main.InteractionMode context) {
        clearSplitViewContent();
        DefaultStatesContent view = DefaultStatesContent_.build(activity);
        // The mode decides which default state the view renders, whether initial, loading, loading
        // error or no result.
        view.bind(context);
        currentSplitViewContent = view;
        splitViewContentContainer.addView(view);
    }

    private void addAppointmentListContent() {
        clearSplitViewContent();
        AppointmentListContent appointmentListContent = AppointmentListContent_.build(activity);
        // The panel state is applied before the view is added, so it starts in step with the
        // panel.
        appointmentListContent.updatePanelState(currentPanelState);
        splitViewContentContainer.addView(appointmentListContent);
        currentSplitViewContent = appointmentListContent;
    }

    private void addAppointmentDetailContent() {
        // If detail content is already shown, only its route map object is refreshed and the view
        // is kept. Otherwise the container is cleared and a new detail view is built.
        if (currentSplitViewContent.getType() == SplitViewContent.Type.APPOINTMENT_DETAIL) {
            ((AppointmentDetailContent) currentSplitViewContent).updateRouteMapObject();
        } else {
            clearSplitViewContent();

            AppointmentDetailContent appointmentDetailContent = AppointmentDetailContent_.build(activity);
            appointmentDetailContent.updatePanelState(currentPanelState);
            splitViewContentContainer.addView(appointmentDetailContent);
            currentSplitViewContent = appointmentDetailContent;
        }
    }

    private void addContactContent(GeoModel geoModel) {
        clearSplitViewContent();
        ContactContent contactContent = ContactContent_.build(activity);
        contactContent.bind((ContactGeoModel) geoModel, currentInteractionMode);
        contactContent.updatePanelState(currentPanelState);
        currentSplitViewContent = contactContent;
        splitViewContentContainer.addView(contactContent);
    }

    private void addDestinationHistoryContent(GeoModel geoModel) {
        clearSplitViewContent();
        DestinationHistoryContent destinationHistoryContent = DestinationHistoryContent_.build(activity);
        destinationHistoryContent.bind((DestinationGeoModel) geoModel, currentInteractionMode);
        destinationHistoryContent.updatePanelState(currentPanelState);
        currentSplitViewContent = destinationHistoryContent;
        splitViewContentContainer.addView(destinationHistoryContent);
    }

    private void addRouteContent() {
        clearSplitViewContent();
        RouteContent routeContent = RouteContent_.build(activity);
        routeContent.updatePanelState(currentPanelState);
        currentSplitViewContent = routeContent;
        splitViewContentContainer.addView(routeContent);
    }

    private void addFavoriteContent() {
        clearSplitViewContent();
        FavoriteContent content = FavoriteContent_.build(activity);
        content.updatePanelState(currentPanelState);
        currentSplitViewContent = content;
        splitViewContentContainer.addView(content);
    }

    private void addGooglePlaceContent(GooglePlaceGeoModel google) {
        clearSplitViewContent();
        GooglePlaceContent googlePlaceContent = GooglePlaceContent_.build(activity);
        googlePlaceContent.bind(google, currentInteractionMode);
        googlePlaceContent.updatePanelState(currentPanelState);
        currentSplitViewContent = googlePlaceContent;
        splitViewContentContainer.addView(googlePlaceContent);
    }

    private void addCurrentDevicePositionContent() {
        clearSplitViewContent();
        // This builder takes the interaction mode directly instead of through a bind call, and so
        // does the one for the last parking position.
        CurrentDevicePositionContent content = CurrentDevicePositionContent_.build(activity, currentInteractionMode);
        content.updatePanelState(currentPanelState);
        currentSplitViewContent = content;
        splitViewContentContainer.addView(content);
    }

    private void addLastParkingPositionContent() {
        clearSplitViewContent();
        LastParkingPositionContent content = LastParkingPositionContent_.build(activity, currentInteractionMode);
        content.updatePanelState(currentPanelState);
        currentSplitViewContent = content;
        splitViewContentContainer.addView(content);
    }

    private void addUserDroppedPinContent(GeoModel userDroppedPin) {
        clearSplitViewContent();
        UserDroppedPinContent content = UserDroppedPinContent_.build(activity);
        // Binds a concrete pin model. The shared-pin path below shows a loading placeholder
        // instead.
        content.bindSelectedModel(userDroppedPin, currentInteractionMode);

        content.updatePanelState(currentPanelState);
        currentSplitViewContent = content;
        splitViewContentContainer.addView(content);
    }

    private void addUserDroppedPinLoadingContent() {
        clearSplitViewContent();

        UserDroppedPinContent content = UserDroppedPinContent_.build(activity);
        // No model is bound here, so the view shows the loading text and hides its distance and
        // send row.
        content.bindSharedModel();

        content.updatePanelState(currentPanelState);
        currentSplitViewContent = content;
        splitViewContentContainer.addView(content);
    }

    public SplitViewContent.Type getCurrentContentType() {
        // Returns null before any content has been installed, so callers must handle null.
        if (currentSplitViewContent == null) {
            return null;
        } else {
            return currentSplitViewContent.getType();
        }
    }
}
