/*
 * Drives the content of the map's sliding bottom panel from event-bus messages and calendar
 * callbacks. Each handler either refreshes the current content in place or clears the container
 * and builds one new content view. The new view gets the last known panel state and, for most
 * kinds, the current interaction mode, and becomes currentSplitViewContent. The subclass
 * SplitViewContentManager_ injects the managers and views, then calls initSplitViewContentManager,
 * which must run before any handler that reads currentSplitViewContent. contentRequestId ties an
 * asynchronous address lookup to the request that started it, so a late reply cannot overwrite
 * newer content.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapData;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnevents.Search;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.poi.DestinationGeoModel;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps exactly one content view in splitViewContentContainer at a time, because every add method
 * clears the container before adding. It also receives calendar change notifications while
 * registered between onResume and onPause.
 */
public class SplitViewContentManager implements CalendarAppointmentsChangedListener
{

	SearchManager             searchManager;
	RouteManager              routeManager;
	Activity                  activity;
	ScrollView                splitViewScrollView;
	LinearLayout              splitViewContentContainer;
	MapDataManager            mapDataManager;
	CnLocationManager         locationManager;
	CalendarAppointmentManager calendarAppointmentManager;
	/**
	 * Last state reported by SplitViewExpandedEvent; each new content gets it through
	 * updatePanelState so it starts in the panel's actual state rather than the default.
	 */
	private SlidingUpPanelLayout.PanelState currentPanelState         = SlidingUpPanelLayout.PanelState.COLLAPSED;
	private Main.InteractionMode            currentInteractionMode    = Main.InteractionMode.INITIAL;
	/**
	 * Second mode from ChangeInteractionModeEvent; updateContentWith uses it to tell a favorite
	 * home or work option apart from the plain favorite list.
	 */
	private Main.InteractionMode            otherInteractionMode    = Main.InteractionMode.INITIAL;
	/**
	 * Null until initSplitViewContentManager shows the initial state; updateToolbar, the route and
	 * calendar handlers and addAppointmentDetailContent read it without a null check.
	 */
	private SplitViewContent                currentSplitViewContent;
	/**
	 * Incremented whenever the container is cleared. A pending reverse geocode callback only adds
	 * its content when no newer content has been requested since.
	 */
	private int                             contentRequestId;

	/**
	 * Sizes the content area to fill the screen below the toolbar, e.g. display 1920 px minus
	 * toolbar 168 px minus status bar 72 px gives 1680 px, then shows the INITIAL default content.
	 * It is called once the views are bound.
	 */
	@SuppressWarnings("unused")
	void initSplitViewContentManager()
	{
		int splitViewHeight = (int) (AndroidUtils.getDisplayHeight(activity) - activity.getResources().getDimension(R.dimen.toolbar_height));
		// Only from Lollipop on is the status bar height also subtracted.
		if(AndroidUtils.isMinimumAndroidVersionLollipop())
		{
			splitViewHeight -= LayoutUtils.getStatusBarHeightInPixel(activity);
		}

		splitViewContentContainer.setMinimumHeight(splitViewHeight);

		setToInitialState();
	}

	/**
	 * Paired with onPause so calendar change callbacks arrive only while the screen is resumed.
	 */
	public void onResume() 
	{
		calendarAppointmentManager.addCalendarAppointmentListeners(this);
	}

	public void onPause() 
	{
		calendarAppointmentManager.removeCalendarAppointmentListener(this);
	}

	/**
	 * Delegates to whichever content is shown, so the toolbar result depends on the current
	 * content kind.
	 */
	public boolean updateToolbar()
	{
		return currentSplitViewContent.updateToolbar();
	}

	public void setToInitialState()
	{
		addDefaultStateContent(Main.InteractionMode.INITIAL);
	}

	/**
	 * Expanded gives an opaque background, dragging a translucent one and a scroll back to the
	 * top; other states keep the current background. The state is stored afterwards so content
	 * built later starts in it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapEvents.SplitViewExpandedEvent evt)
	{
		SlidingUpPanelLayout.PanelState newState = evt.getPanelState();
		if(newState == SlidingUpPanelLayout.PanelState.EXPANDED)
		{
			splitViewScrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.a_white));
		}
		else if(newState == SlidingUpPanelLayout.PanelState.DRAGGING)
		{
			splitViewScrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.a_white_with_alpha_90));
			splitViewScrollView.fullScroll(ScrollView.FOCUS_UP);
		}

		if(currentSplitViewContent != null)
		{
			currentSplitViewContent.updatePanelState(newState);
		}

		currentPanelState = newState;
	}

	/**
	 * Stores both modes first, because the add methods read currentInteractionMode while binding,
	 * then picks the content kind for the new mode; unlisted modes only log.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Main.ChangeInteractionModeEvent evt)
	{
		Log.e("test", "填充数据");
		Log.e("test", "ChangeMainContextEvent===" + evt.getNewContext());
		currentInteractionMode = evt.getNewContext();
		otherInteractionMode = evt.getOtherContext();
		switch(currentInteractionMode)
		{
			case INITIAL:
			case SEARCH_LOADING:
			case SEARCH_LOADING_ERROR:
			case SEARCH_NO_RESULT:
			case ROUTE_NO_RESULT:
				addDefaultStateContent(currentInteractionMode);
				break;
			case SEARCH_MULTI_RESULT:
			case SEARCH_SINGLE_RESULT:
			case SEARCH_CHARGING_POI:
				// Shows the model currently selected in the search manager; otherInteractionMode
				// is passed on to choose between favorite option and favorite list.
				updateContentWith(searchManager.getSelectedGeoModel(), otherInteractionMode);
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
			default:
				Log.e("ChangeMainContextEvent","ChangeMainContextEvent==="+currentInteractionMode);
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapData.SelectAppointmentDetailEvent evt)
	{
		addAppointmentDetailContent();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapData.SelectUserDroppedEvent evt)
	{
		// The dropped-pin model comes from the map data manager, which builds it with the
		// activity.
		addUserDroppedPinContent(mapDataManager.getUserDroppedPinContextModel(activity));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DeeplinkEvents.ShareUserDroppedLoadingEvent evt)
	{
		addUserDroppedPinLoadingContent();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapData.SelectReloadedGooglePlaceEvent evt)
	{
		// Passes no second mode, so the favorite-option mode used by search results never applies
		// to a reloaded place.
		addGooglePlaceContent(mapDataManager.getReloadedGooglePlace(), null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapData.ReloadingGooglePlaceEvent evt)
	{
		// While the place is reloading, the panel shows the SEARCH_LOADING default state.
		addDefaultStateContent(Main.InteractionMode.SEARCH_LOADING);
	}

	/**
	 * Reacts only in appointment-detail and route modes; any other mode ignores the route change.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapEvents.RouteSelectedEvent evt)
	{
		switch(currentInteractionMode)
		{
			case APPOINTMENT_DETAIL:
				// If appointment detail is already shown, this updates its route map object
				// instead of rebuilding the view.
				addAppointmentDetailContent();
				break;

			case ROUTE_TO_LAST_PARKING_POSITION:
			case ROUTE_TO_CONTEXT_MODEL:
				// A route-detail view already on screen is kept, so choosing another route does
				// not reset it to the route overview.
				if(currentSplitViewContent.getType() != SplitViewContent.Type.ROUTE_DETAIL)
				{
					addRouteContent();
				}
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Main.SpecialContentEvent evt)
	{
		Main.SpecialContent newSpecialContent = evt.getSpecialContent();
		Main.InteractionMode mInteractionMode = evt.getInteractionMode();
		// A null mode leaves the stored mode unchanged; a non-null one is set before the switch so
		// the content built below binds with it.
		if (mInteractionMode != null){
			this.currentInteractionMode = mInteractionMode;
		}
		switch(newSpecialContent)
		{

			case CURRENT_DEVICE_POSITION:
				setCurrentDevicePositionAsContent();
				break;
			case LAST_PARKING_POSITION:
				addLastParkingPositionContent();
				break;
			case DEALRES_NO_LAST_PARKING_POSITION:
				addDefaultStateContent(Main.InteractionMode.DEALRES_NO_LPP);
				break;
			case EMPTY:
				addDefaultStateContent(Main.InteractionMode.INITIAL);
				break;
			case DEALRES_EMPTY:
				addDefaultStateContent(Main.InteractionMode.DEALRES_INITIAL);
				break;
			default:
				L.e("SpecialContentEvent -> no action for " + newSpecialContent);
				break;
		}
	}

	/**
	 * Falls back to the INITIAL default state when no device location is known yet.
	 */
	public void setCurrentDevicePositionAsContent()
	{
		if(locationManager.hasCurrentLocation())
		{
			addCurrentDevicePositionContent();
		}
		else
		{
			addDefaultStateContent(Main.InteractionMode.INITIAL);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Search.NewResultSelectedEvent evt)
	{
		GeoModel selectedGeoModel = searchManager.getSelectedGeoModel();
		Log.e("NewResultSelectedEvent","NewResultSelectedEvent==="+selectedGeoModel.getType());
		updateContentWith(selectedGeoModel, otherInteractionMode);
	}

	@Override
	public void onCalendarAppointmentsChanged() {
		// Refreshes only when an appointment list (type TIME_MANAGER) or appointment detail is
		// shown; the casts rely on each type matching its content class.
		if(SplitViewContent.Type.TIME_MANAGER.equals(currentSplitViewContent.getType())) {
			((AppointmentListContent)currentSplitViewContent).displayAppointments();
		} else if(SplitViewContent.Type.APPOINTMENT_DETAIL.equals(currentSplitViewContent.getType())){
			((AppointmentDetailContent)currentSplitViewContent).updateCurrentAppointment();
		}
	}

	/**
	 * Bumping the id first invalidates any reverse-geocode reply still pending for content that is
	 * about to be discarded.
	 */
	private void clearSplitViewContent()
	{
		contentRequestId++;
		splitViewContentContainer.removeAllViews();
	}

	/**
	 * Dispatches on the model type and casts the model to the class each content needs; unknown
	 * types only log and leave the panel unchanged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	private void updateContentWith(GeoModel geoModel, Main.InteractionMode mInteractionMode)
	{
		Log.e("updateContentWith", "updateContentWith===" + geoModel.getType());
		switch(geoModel.getType())
		{
			case DEALRE:
			case DEALRE_COLLECTION:
				addDealresContent((GooglePlaceGeoModel)geoModel);
				break;
			case GOOGLE_PLACE:
			case COLLECTION:
				addGooglePlaceContent((GooglePlaceGeoModel)geoModel, mInteractionMode);
				break;
			case CHARGING_POI_AVAILABLE:
			case CHARGING_POI_OCCUPIED:
			case CHARGING_POI_UNKNOWN:
				addChargingPoiContent((GooglePlaceGeoModel)geoModel);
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
				// Favorite home or work show place content only in the matching option mode;
				// otherwise the favorite list is shown.
				if (Main.InteractionMode.FAVORITE_HOME_OPINTION == mInteractionMode){
					addGooglePlaceContent((GooglePlaceGeoModel) geoModel, Main.InteractionMode.FAVORITE_HOME_OPINTION);
				}else if (Main.InteractionMode.FAVORITE_WORK_OPINTION == mInteractionMode){
					addGooglePlaceContent((GooglePlaceGeoModel) geoModel, Main.InteractionMode.FAVORITE_WORK_OPINTION);
				}else {
					addFavoriteContent();
				}
				break;
			default:
				L.e(" No content manager for "+geoModel.getName());
				break;
		}
	}

	/**
	 * Same steps as the other add methods: clear, build, bind, apply the panel state, remember,
	 * add. Here the mode picks which default state is displayed.
	 */
	private void addDefaultStateContent(Main.InteractionMode context)
	{
		clearSplitViewContent();

		DefaultStatesContent defaultStatesContent = DefaultStatesContent_.build(activity);
		defaultStatesContent.bind(context);
		defaultStatesContent.updatePanelState(currentPanelState);
		currentSplitViewContent = defaultStatesContent;
		splitViewContentContainer.addView(defaultStatesContent);
	}

	private void addAppointmentListContent()
	{

		clearSplitViewContent();

		AppointmentListContent calendarContent = AppointmentListContent_.build(activity);
		calendarContent.updatePanelState(currentPanelState);
		splitViewContentContainer.addView(calendarContent);
		currentSplitViewContent = calendarContent;
	}

	/**
	 * Reuses an appointment-detail view already on screen and refreshes its route object; any
	 * other content is replaced by a new detail view.
	 */
	private void addAppointmentDetailContent()
	{
		if(currentSplitViewContent.getType() == SplitViewContent.Type.APPOINTMENT_DETAIL)
		{
			((AppointmentDetailContent)currentSplitViewContent).updateRouteMapObject();
		}
		else
		{
			clearSplitViewContent();

			AppointmentDetailContent appointmentDetailContent = AppointmentDetailContent_.build(activity);
			appointmentDetailContent.updatePanelState(currentPanelState);
			splitViewContentContainer.addView(appointmentDetailContent);

			currentSplitViewContent = appointmentDetailContent;
		}
	}

	private void addContactContent(GeoModel  geoModel)
	{

		Log.e("addContactContent", "addContactContent===" + geoModel.getType());
		clearSplitViewContent();

		ContactContent contactContent = ContactContent_.build(activity);
		contactContent.bind((ContactGeoModel)geoModel, currentInteractionMode);
		contactContent.updatePanelState(currentPanelState);
		currentSplitViewContent = contactContent;
		splitViewContentContainer.addView(contactContent);
	}

	private void addDestinationHistoryContent(GeoModel geoModel)
	{
		clearSplitViewContent();

		DestinationHistoryContent destinationHistoryContent = DestinationHistoryContent_.build(activity);
		destinationHistoryContent.bind((DestinationGeoModel)geoModel, currentInteractionMode);
		destinationHistoryContent.updatePanelState(currentPanelState);
		currentSplitViewContent = destinationHistoryContent;
		splitViewContentContainer.addView(destinationHistoryContent);
	}

	private void addRouteContent()
	{
		clearSplitViewContent();

		RouteContent routeContent = RouteContent_.build(activity);
		routeContent.updatePanelState(currentPanelState);
		currentSplitViewContent = routeContent;
		splitViewContentContainer.addView(routeContent);
	}

	private void addFavoriteContent()
	{
		clearSplitViewContent();

		FavoriteContent favoriteContent = FavoriteContent_.build(activity);
		favoriteContent.updatePanelState(currentPanelState);
		currentSplitViewContent = favoriteContent;
		splitViewContentContainer.addView(favoriteContent);
	}

	private void addDealresContent(GooglePlaceGeoModel googlePlace)
	{
		clearSplitViewContent();

		DealresContent dealresContent = DealresContent_.build(activity);
		dealresContent.bind(googlePlace, currentInteractionMode);
		dealresContent.updatePanelState(currentPanelState);
		currentSplitViewContent = dealresContent;
		splitViewContentContainer.addView(dealresContent);
	}

	private void addChargingPoiContent(GooglePlaceGeoModel chargingPoiModel)
	{
		clearSplitViewContent();

		ChargingPoiContent chargingPoiContent = ChargingPoiContent_.build(activity);
		chargingPoiContent.bind(chargingPoiModel, currentInteractionMode);
		chargingPoiContent.updatePanelState(currentPanelState);
		currentSplitViewContent = chargingPoiContent;
		splitViewContentContainer.addView(chargingPoiContent);
	}

	/**
	 * With an address present, the content is shown at once. Without one, an AMap reverse geocode
	 * runs first and the content is added in its callback. Until then the container is empty while
	 * currentSplitViewContent still refers to the removed previous content.
	 */
	private void addGooglePlaceContent(final GooglePlaceGeoModel googlePlace, final Main.InteractionMode mInteractionMode)
	{
		clearSplitViewContent();
		// Captured right after the clear. E.g. the clear makes it 5; if another request clears
		// again before the reply (6), the callback sees 5 ≠ 6 and drops its result.
		final int requestId = contentRequestId;
		if (TextUtils.isEmpty(googlePlace.getFormatted_address()))
		{
			GeocodeSearch geocoderSearch = new GeocodeSearch(activity);
			geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener()
			{
				@Override
				public void onRegeocodeSearched(RegeocodeResult result, int rCode)
				{
					if (requestId != contentRequestId)
					{
						return;
					}
					// A success code with no address text is treated like a failed lookup.
					if (rCode == AMapException.CODE_AMAP_SUCCESS
							&& result != null && result.getRegeocodeAddress() != null
								&& result.getRegeocodeAddress().getFormatAddress() != null)
					{
						String formatAddress = result.getRegeocodeAddress().getFormatAddress();
						// Writing the address into the model means a later display of the same
						// model skips the lookup.
						googlePlace.setFormatted_address(formatAddress);
					}
					// On a failed lookup or missing address the content is still shown, using the
					// model without an address.
					GooglePlaceContent googlePlaceContent = GooglePlaceContent_.build(activity);
					// currentInteractionMode is read when the reply arrives, so it reflects any
					// mode change made while the lookup was pending.
					googlePlaceContent.bind(googlePlace, currentInteractionMode, mInteractionMode);
					googlePlaceContent.updatePanelState(currentPanelState);
					currentSplitViewContent = googlePlaceContent;
					splitViewContentContainer.addView(googlePlaceContent);
				}

				// Only reverse lookups are issued, so forward geocode results are never expected
				// here.
				@Override
				public void onGeocodeSearched(GeocodeResult result, int rCode) {

				}
			});
			LatLonPoint lp = new LatLonPoint(googlePlace.getLatLng().latitude,
					googlePlace.getLatLng().longitude);
			// Searches within 200 metres of the place's coordinates, given in AMap's coordinate
			// system.
			RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
		} else {
			GooglePlaceContent googlePlaceContent = GooglePlaceContent_.build(activity);
			googlePlaceContent.bind(googlePlace, currentInteractionMode, mInteractionMode);
			googlePlaceContent.updatePanelState(currentPanelState);
			currentSplitViewContent = googlePlaceContent;
			splitViewContentContainer.addView(googlePlaceContent);
		}
	}

	private void addCurrentDevicePositionContent()
	{
		clearSplitViewContent();

		// This content takes the mode at construction rather than through a bind call.
		CurrentDevicePositionContent currentDevicePositionContent = CurrentDevicePositionContent_.build(activity, currentInteractionMode);
		currentDevicePositionContent.updatePanelState(currentPanelState);
		currentSplitViewContent = currentDevicePositionContent;
		splitViewContentContainer.addView(currentDevicePositionContent);
	}

	private void addLastParkingPositionContent()
	{
		clearSplitViewContent();

		LastParkingPositionContent lastParkingPositionContent = LastParkingPositionContent_.build(activity, currentInteractionMode);
		lastParkingPositionContent.updatePanelState(currentPanelState);
		currentSplitViewContent = lastParkingPositionContent;
		splitViewContentContainer.addView(lastParkingPositionContent);
	}

	private void addUserDroppedPinContent(GeoModel userDroppedPin)
	{
		clearSplitViewContent();
		Log.e("test","收到事件11");
		UserDroppedPinContent userDroppedPinContent = UserDroppedPinContent_.build(activity);
		// Binds a concrete dropped-pin model; the loading variant below binds the shared model
		// instead.
		userDroppedPinContent.bindSelectedModel(userDroppedPin, currentInteractionMode);
		userDroppedPinContent.updatePanelState(currentPanelState);
		currentSplitViewContent = userDroppedPinContent;
		splitViewContentContainer.addView(userDroppedPinContent);
	}

	private void addUserDroppedPinLoadingContent()
	{
		clearSplitViewContent();
		Log.e("test","收到事件2222");
		UserDroppedPinContent userDroppedPinContent = UserDroppedPinContent_.build(activity);
		// Used while a shared dropped pin is still loading, before any model is available.
		userDroppedPinContent.bindSharedModel();
		userDroppedPinContent.updatePanelState(currentPanelState);
		currentSplitViewContent = userDroppedPinContent;
		splitViewContentContainer.addView(userDroppedPinContent);
	}

	/**
	 * Null-safe, unlike the other readers of currentSplitViewContent, so it can be called before
	 * any content exists.
	 */
	public SplitViewContent.Type getCurrentContentType()
	{
		if(currentSplitViewContent == null)
		{
			return null;
		}
		return currentSplitViewContent.getType();
	}
}
