/*
 * Shows a calendar appointment as the destination of the current route in the split view.
 * initAppointmentDetailContent reads the route object from the route manager and binds the origin,
 * the destination, the participants, the situational hint, the right-hand send-to-car area and the
 * more buttons. It also loads the preceding appointments asynchronously for the origin dialog.
 * While attached to a window the view is registered on the default EventBus: route updates re-run
 * the whole initialisation, while distance-preference and data-change events refresh only parts of
 * it. Appointments are copied between the AppointmentGeoModel and CnAppointmentGeoModel families,
 * and coordinates are rebuilt in each family's own LatLng type.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.RouteEvents;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.AppointmentParticipantsView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.AppointmentSituationalHintView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SelectRouteOriginDialog;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentDetailContent extends AbstractSplitViewContent implements TimeToDestinationTextView.TimeToDestinationTextViewCallback {

	/**
	 * Collaborators used by the init, update and dialog methods. Each must be set before those
	 * methods run, because they are dereferenced without null checks.
	 */
	DataSyncManager dataSyncManager;

	CnLocationManager locationManager;

	CalendarAppointmentManager calendarAppointmentManager;

	CnRouteManager routeManager;

	UnitSpec unitSpec;

	GeoCoderTextView tvAppointmentAddress;
	ImageView ivEditOrigin;

	GeoCoderTextView tvOriginAddress;

	TextView tvAppointmentTitle;

	TextView tvAppointmentTime;

	TextView tvOriginTitle;

	TextView tvOriginTime;

	AppointmentSituationalHintView situationalHintView;

	MoreButtonContainer moreButtonContainer;

	SendToCarButtonView sendToCarButtonView;

	TextView tvDistance;

	AppointmentParticipantsView participantsView;

	ImageView ivAlarmIcon;

	TimeToDestinationTextView timeToDestinationTextView;

	MoreNavigateToHereButton moreNavigateToHereButton;

	MoreShareButton moreShareButton;

	MoreSetAsGeoFenceButton moreSetAsGeoFenceButton;

	LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

	/**
	 * Receives its text view and destination in updateRightLayoutContent and is disposed when the
	 * view leaves the window.
	 */
	DistanceViewModelBinding distanceBinding;

	/**
	 * Destination taken from the route object. It stays null until initAppointmentDetailContent
	 * has run, which is why the event handlers check it.
	 */
	private CnAppointmentGeoModel appointment;
	private CnGeoModel originGeoModel;
	/**
	 * Preselected option when the origin dialog opens. It is also compared on confirm, so picking
	 * the option already in use changes nothing.
	 */
	private SelectRouteOriginDialog.SelectRouteOriginType selectedOriginType = SelectRouteOriginDialog.SelectRouteOriginType.CURRENT_DEVICE_POSITION;

	private RouteMapObject routeMapObject;
	/**
	 * Stays null until the asynchronous load finishes. Index 0 is the directly preceding
	 * appointment and index 1 the one before it, matching the two dialog options.
	 */
	private List<CnAppointmentGeoModel> previousAppointments;

	public AppointmentDetailContent(final Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Subscription lasts exactly from attach to detach, so the @Subscribe handlers below only
		// fire while the view is on screen.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Disposed before unregistering, while the binding is still the one set in
		// updateRightLayoutContent.
		distanceBinding.dispose();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Rebinds every part of the view from the current route. It runs again on each
	 * RouteUpdatedEvent and from updateRouteMapObject, so origin or destination changes are picked
	 * up wholesale. The destination is cast to CnAppointmentGeoModel, so the route must target an
	 * appointment.
	 */
	void initAppointmentDetailContent() {

		routeMapObject = routeManager.getRouteObject();
		appointment = (CnAppointmentGeoModel)routeMapObject.getDestination();
		originGeoModel = routeMapObject.getOrigin();

		bindOriginView(originGeoModel);
		bindAppointmentDestinationView(appointment);

		bindSituativeHintView();

		bindParticipantsView(appointment);
		updateRightLayoutContent();

		timeToDestinationTextView.bind(routeMapObject);
		timeToDestinationTextView.setCallback(this);

		bindMoreButtons(appointment);

		//lade vorhergehende termine
		//TODO CalendarModel für "AppointmentGeoModel" nutzen.
		AppointmentGeoModel appointmentGeoModel = new AppointmentGeoModel(appointment.getEventId(),appointment.getName());
		appointmentGeoModel.setAddress(appointment.getAddress());
		appointmentGeoModel.setAllDay(appointment.isAllDay());
		appointmentGeoModel.setStartDate(appointment.getStartDate());
		appointmentGeoModel.setDistance(appointment.getDistance());

		// Coordinates are copied only when present, so an appointment without a location still
		// gets a lookup.
		if (appointment.getLatLng() != null) {
			appointmentGeoModel.setLatLng(new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
		}

		// The callback converts each loaded appointment back into a CnAppointmentGeoModel. The
		// address is copied field by field into a fresh DestinationAddress, and the LatLng is
		// rebuilt in the amap type.
		calendarAppointmentManager.getPreviousAppointmentsAsync(appointmentGeoModel, new CalendarAppointmentManager.AppointmentLoaderCallback() {
			@Override
			public void onAppointmentsLoaded(final List<AppointmentGeoModel> appointments) {

				List<CnAppointmentGeoModel> temps = new ArrayList<CnAppointmentGeoModel>();
				for(int i=0; i<appointments.size(); i++){
					AppointmentGeoModel appointmentGeoModel = appointments.get(i);
					CnAppointmentGeoModel temp = new CnAppointmentGeoModel(appointmentGeoModel.getEventId(),appointmentGeoModel.getName());
					DestinationAddress tempDestinationAddress = new DestinationAddress();
					tempDestinationAddress.setAddressType(appointmentGeoModel.getAddress().getAddressType());
					tempDestinationAddress.setZipCode(appointmentGeoModel.getAddress().getZipCode());
					tempDestinationAddress.setStreet(appointmentGeoModel.getAddress().getStreet());
					tempDestinationAddress.setRegion(appointmentGeoModel.getAddress().getRegion());
					tempDestinationAddress.setCity(appointmentGeoModel.getAddress().getCity());
					tempDestinationAddress.setCountry(appointmentGeoModel.getAddress().getCountry());
					tempDestinationAddress.setStateAbbreviation(appointmentGeoModel.getAddress().getStateAbbreviation());

					temp.setAddress(tempDestinationAddress);
					temp.setAllDay(appointmentGeoModel.isAllDay());
					temp.setDistance(appointmentGeoModel.getDistance());

					temp.setLatLng(new com.amap.api.maps.model.LatLng(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude));
					temp.setParticipants(appointmentGeoModel.getParticipants());
					temp.setRecurring(appointmentGeoModel.isRecurring());
					temp.setReminderActive(appointmentGeoModel.isReminderActive());
					temp.setReminderMinutes(appointmentGeoModel.getReminderMinutes());
					temp.setStartDate(appointmentGeoModel.getStartDate());
					temp.setEndDate(appointmentGeoModel.getEndDate());
					temp.setUnformattedAddress(appointmentGeoModel.getUnformattedAddress());

					temps.add(temp);
				}

				// Assigned only after the whole list is built, so the dialog sees either the
				// previous list or the complete new one.
				previousAppointments = temps;

			}
		});

	}

	@Override
	public SplitViewContent.Type getType() {
		return SplitViewContent.Type.APPOINTMENT_DETAIL;
	}

	@Override
	public boolean updateToolbar() {
		// Back arrow plus the appointment name as title. This reads the appointment field, so it
		// requires a prior init.
		final ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(appointment.getName());

		EventBus.getDefault().post(configureToolbarElementsEvent);
		return true;
	}

	@Override
	protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {

		// EXPANDED hides the title and allows a two-line address. DRAGGING restores the title,
		// limits the address to one line and shows the traffic text. COLLAPSED only hides the
		// traffic text. Other states leave the views unchanged.
		timeToDestinationTextView.updateSlidingPanelState(panelState);

		switch (panelState) {

			case EXPANDED:
				tvAppointmentTitle.setVisibility(View.GONE);
				tvAppointmentAddress.setMaxLines(2);
				break;
			case DRAGGING:
				tvAppointmentTitle.setVisibility(View.VISIBLE);
				timeToDestinationTextView.showBasedOnTrafficInfoTextView();
				tvAppointmentAddress.setMaxLines(1);
				break;
			case COLLAPSED:
				timeToDestinationTextView.hideBasedOnTrafficInfoTextView();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRouteUpdate(final RouteMapObject routeMapObject) {
		// Null updates are logged and ignored, leaving the previous origin time on screen.
		if (routeMapObject == null) {
			L.w("onRouteInfoCHanged on a null reference.");
			return;
		}

		long timeToDestination = routeMapObject.getTimeToDestination();
        // Long.MIN_VALUE marks a route without a travel time, which shows the no-time placeholder.
        if (timeToDestination != Long.MIN_VALUE) {
            // Travel time is in seconds and is subtracted from the start. For example, a 10:00
            // appointment with 1800 s travel gives 10:00 − 1,800,000 ms = 09:30 as the departure
            // time.
            long originStartTime = appointment.getStartDate().getTime() - TimeUnit.SECONDS.toMillis(timeToDestination);
            tvOriginTime.setText(FormatUtils.getDateAsShortTimeString(getContext(), new Date(originStartTime)));
        } else {
            tvOriginTime.setText(getContext().getString(R.string.Overall_VALUE_NO_TIME));
        }
	}

	/**
	 * The right-hand area shows a distance, so a unit change rebinds it. The null check covers
	 * events that arrive before init.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final PreferenceChange.Distance event) {
		if (appointment != null) {
			updateRightLayoutContent();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final DataChangedEvent event) {
		// Only last-parking-position or metadata changes matter here: they affect vehicle
		// accessibility, the distance and the hint. The hint is rebound even without an
		// appointment, since it handles a null appointment itself.
		if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
			if (appointment != null) {
				updateRightLayoutContent();
			}
			bindSituativeHintView();
		}
	}

	/**
	 * Shows the send-to-car button and distance only when the current vehicle is accessible (demo
	 * mode) or the user is an OCU user (otherwise). Both branches build the same
	 * AppointmentGeoModel copy. When the container is hidden, the button and distance binding keep
	 * whatever they were last bound to.
	 */
	private void updateRightLayoutContent() {
		if (ModApp.getInstance().getDemo()){
			if (!VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
				llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
			} else {
				llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);

				AppointmentGeoModel temp = new AppointmentGeoModel(appointment.getEventId(), appointment.getName());
				if (appointment.getName() != null)
				{
					temp.setName(appointment.getName());
				}

				if (appointment.getAddress() != null)
				{
					temp.setAddress(appointment.getAddress());
				}

				// A distance of 0 counts as unset and is left at the model's default.
				if (0 != appointment.getDistance())
				{
					temp.setDistance(appointment.getDistance());
				}

				if (appointment.getLatLng() != null)
				{

					temp.setLatLng(new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude ));
				}

				sendToCarButtonView.bind(temp);
				distanceBinding.setTextView(tvDistance);
				distanceBinding.setDestination(appointment.getLatLng());
			}
		}else {

			if (AppUserManager.getInstance().isOcu()){
				llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
				AppointmentGeoModel temp = new AppointmentGeoModel(appointment.getEventId(), appointment.getName());
				if (appointment.getName() != null) {
					temp.setName(appointment.getName());
				}

				if (appointment.getAddress() != null) {
					temp.setAddress(appointment.getAddress());
				}

				if (0 != appointment.getDistance()) {
					temp.setDistance(appointment.getDistance());
				}

				if (appointment.getLatLng() != null) {

					temp.setLatLng(new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
				}

				sendToCarButtonView.bind(temp);
				distanceBinding.setTextView(tvDistance);
				distanceBinding.setDestination(appointment.getLatLng());
			}else{
				llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Any route change rebuilds the whole content from the route manager's current object.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final RouteEvents.RouteUpdatedEvent event) {
		initAppointmentDetailContent();
	}

	public void updateRouteMapObject() {
		initAppointmentDetailContent();
	}

	/**
	 * Reloads the appointment by event id and uses the first result. An empty result means the
	 * appointment is gone and nothing happens. This.appointment is not reassigned here; a changed
	 * location reaches the view only through the route update.
	 */
	public void updateCurrentAppointment() {
		calendarAppointmentManager.getAppointmentWithIdAsync(appointment.getEventId(), new CalendarAppointmentManager.AppointmentLoaderCallback() {
			@Override
			public void onAppointmentsLoaded(final List<AppointmentGeoModel> appointments) {

				AppointmentGeoModel tempupdatedAppointment;
				if (appointments.size() > 0) {
					tempupdatedAppointment = appointments.get(0);
				} else {
					tempupdatedAppointment = null;
				}

				// appointment no longer found
				if (tempupdatedAppointment == null) {
					return;
				}

				CnAppointmentGeoModel updatedAppointment = new CnAppointmentGeoModel(tempupdatedAppointment.getEventId(), tempupdatedAppointment.getName());
				updatedAppointment.setAddress(tempupdatedAppointment.getAddress());
				updatedAppointment.setAllDay(tempupdatedAppointment.isAllDay());
				updatedAppointment.setDistance(tempupdatedAppointment.getDistance());

				if (tempupdatedAppointment.getLatLng() != null) {
					updatedAppointment.setLatLng(new com.amap.api.maps.model.LatLng(tempupdatedAppointment.getLatLng().latitude, tempupdatedAppointment.getLatLng().longitude));
				}

				updatedAppointment.setParticipants(tempupdatedAppointment.getParticipants());
				updatedAppointment.setRecurring(tempupdatedAppointment.isRecurring());
				updatedAppointment.setReminderActive(tempupdatedAppointment.isReminderActive());
				updatedAppointment.setReminderMinutes(tempupdatedAppointment.getReminderMinutes());
				updatedAppointment.setStartDate(tempupdatedAppointment.getStartDate());
				updatedAppointment.setEndDate(tempupdatedAppointment.getEndDate());

				updatedAppointment.setUnformattedAddress(tempupdatedAppointment.getUnformattedAddress());

				// && binds tighter than ||, so a reroute happens in two cases: the location was
				// removed, or a location now exists and differs from the old one. For example, old
				// (52.5, 13.4) and new (52.5, 13.4) gives no reroute, while new coordinates with
				// no old ones do reroute. Changes to name or time alone never reroute.
				if (!updatedAppointment.hasLatLng() && AppointmentDetailContent.this.appointment.hasLatLng() ||
						updatedAppointment.hasLatLng() && !updatedAppointment.getLatLng().equals(AppointmentDetailContent.this.appointment.getLatLng())) {
					updateRouteManagerRoute(updatedAppointment);
				}

			}
		});
	}

	/**
	 * Keeps the origin and travel type and replaces only the destination in a new route object.
	 */
	private void updateRouteManagerRoute(final CnGeoModel updatedAppointment) {
		RouteMapObject updatedRouteMapObject = new RouteMapObject(routeMapObject.getOrigin(), updatedAppointment, routeMapObject.getTravelType());
		routeManager.updateCurrentRoute(updatedRouteMapObject);
	}

	private void bindOriginView(final CnGeoModel origin) {
		// A null origin is shown as the current device position, with the no-time placeholder
		// until onRouteUpdate supplies a time.
		if (origin == null) {
			tvOriginTitle.setText(getContext().getString(R.string.Splitview_Text_CDP));
			tvOriginAddress.getAddressFor(origin);
			tvOriginTime.setText(getContext().getString(R.string.Overall_VALUE_NO_TIME));
		} else {
			tvOriginTitle.setText(origin.getName());
			tvOriginAddress.getAddressFor(origin);
		}
	}

	private void bindAppointmentDestinationView(final CnAppointmentGeoModel appointment) {
		// A null appointment blanks the title and time and hides the alarm icon.
		if (appointment == null) {
			//TODO Kalender, ggf weitere Daten evtl. mit anzeigen
			ivAlarmIcon.setVisibility(View.GONE);
			tvAppointmentTitle.setText("");
			tvAppointmentAddress.getAddressFor(appointment);
			tvAppointmentTime.setText("");
		} else {
			if (appointment.isReminderActive()) {
				ivAlarmIcon.setVisibility(View.VISIBLE);
			} else {
				ivAlarmIcon.setVisibility(View.GONE);
			}

			tvAppointmentTitle.setText(appointment.getName());

			//Adresse hinten dran
			if (appointment.hasAddress()) {
				tvAppointmentAddress.setText(appointment.getAddress().getFormattedAddressSingleLine());
			} else {
				// Without a stored address the text is resolved by the geocoder view from the
				// model.
				tvAppointmentAddress.getAddressFor(appointment);
			}

			tvAppointmentTime.setText(FormatUtils.getDateAsShortTimeString(getContext(), appointment.getStartDate()));
		}
	}

	private void bindParticipantsView(final CnAppointmentGeoModel appointment) {
		// A missing appointment passes null participants to the view.
		participantsView.bind((appointment != null ? appointment.getParticipants() : null));
	}

	private void bindSituativeHintView() {
		Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
		// Without a vehicle or an available parking position the method returns early, and the
		// hint view keeps its previous content.
		if (currentVehicle == null || !currentVehicle.getLastParkingPosition().isAvailable()) {
			//TODO Situtationshinweis anzeigen, wenn kein fzg. oder keine letzte position verfuegbar ist.
			return;
		}

		// Stays 0 when the appointment has no coordinates. The int cast truncates, so 12.9 km is
		// bound as 12.
		double distance = 0.0d;
		if (appointment != null && appointment.hasLatLng()) {
			distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(
					currentVehicle.getLastParkingPosition().getLatLngOrDefault(),
					new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude)
			);

			//TODO UnitSpec Injecten und verwenden
		}

		situationalHintView.bind(currentVehicle, (int)distance);
	}

	private void bindMoreButtons(final CnAppointmentGeoModel appointment) {
		// Navigate uses the route manager's intent, while share and geofence act on this
		// appointment. The divider margin is set after the buttons are initialised.
		moreNavigateToHereButton.useRouteManagerCreateRouteIntent();
		moreShareButton.initMoreShareButton(appointment);
		moreSetAsGeoFenceButton.initMoreSetAsGeoFenceButton(appointment);

		moreButtonContainer.setDividerMarginLeftForLastMoreButton();
	}

	void showSelectRouteOriginDialog() {
		Log.e("---","-showSelectRouteOriginDialog531---");
		final SelectRouteOriginDialog.Builder builder = new SelectRouteOriginDialog.Builder(getContext());

		// disable unavailable options
		if (!locationManager.hasCurrentLocation()) {
			builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.CURRENT_DEVICE_POSITION);
		}

		if (dataSyncManager.getCurrentVehicle() != null) {
			final LastParkingPosition lastParkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition();
			if (!lastParkingPosition.isAvailable()) {
				builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.LAST_PARKING_POSITION);
			}
		} else {
			// disable LastParkingPosition if no synced vehicle available.
			builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.LAST_PARKING_POSITION);
		}

		if (previousAppointments != null && !previousAppointments.isEmpty()) {

			builder.setTitleForType(SelectRouteOriginDialog.SelectRouteOriginType.PREVIOUS_APPOINTMENT, previousAppointments.get(0).getName());
			if (previousAppointments.size() > 1) {
				builder.setTitleForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT, previousAppointments.get(1).getName());
			} else {
				builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);
			}
		} else {
			builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PREVIOUS_APPOINTMENT);
			builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);
		}

		// Confirming the current type is a no-op. Otherwise the new origin is built and the shared
		// route object is changed in place before being handed back to the route manager.
		builder.setConfirmAction(new Runnable() {
			@Override
			public void run() {
				if (selectedOriginType == builder.getSelectedType()) {
					return;
				}
				selectedOriginType = builder.getSelectedType();

				CnGeoModel newOrigin = null;
				switch (selectedOriginType) {
					case PRE_PREVIOUS_APPOINTMENT:
						newOrigin = previousAppointments.get(1);
						break;
					case PREVIOUS_APPOINTMENT:
						newOrigin = previousAppointments.get(0);
						break;
					case LAST_PARKING_POSITION:
						// The parking position becomes a WrapperGeoModel named with the vehicle
						// alias, with its coordinates rebuilt in the amap LatLng type.
						final LastParkingPosition lpp = dataSyncManager.getCurrentVehicle().getLastParkingPosition();
						final com.amap.api.maps.model.LatLng temp = new com.amap.api.maps.model.LatLng(lpp.getLatLngOrDefault().latitude, lpp.getLatLngOrDefault().longitude);
						newOrigin = new WrapperGeoModel(GeoModel.GeoModelType.LAST_PARKING_POSITION,
								dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext()), temp);
						break;
					case CURRENT_DEVICE_POSITION:
						newOrigin = locationManager.getCurrentDevicePositionContextModel();
						break;
					// An unknown type leaves newOrigin null, which is then set as the route
					// origin.
					default:
						break;
				}

				routeMapObject.setOrigin(newOrigin);
				routeManager.updateCurrentRoute(routeMapObject);
			}
		}).show(selectedOriginType);
	}
}
