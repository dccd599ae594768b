/*
 * Shows the detail panel for a calendar appointment that is the destination of the current route.
 * Each rebind reads origin and destination from the route manager's route object and fills the
 * origin and destination rows, a hint based on the vehicle's last parking position, the
 * participant list, the send-to-car and distance area and the more buttons. While attached, the
 * view listens on the default EventBus and rebinds on route updates, distance preference changes
 * and data changes for the last parking position or vehicle metadata. Changes go out through the
 * route manager: reloading the appointment by id or picking a new origin in the dialog both end in
 * updateCurrentRoute. All view and manager fields must be set before initAppointmentDetailContent
 * runs, which AppointmentDetailContent_ does in onViewChanged.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.RouteEvents;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.route.RouteMapObject;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.AppointmentParticipantsView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.AppointmentSituationalHintView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SelectRouteOriginDialog;
import de.tellero.carnet.oldapp.main.splitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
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

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the callback of its TimeToDestinationTextView, which is registered on every rebind.
 */
public class AppointmentDetailContent extends AbstractSplitViewContent implements TimeToDestinationTextView.TimeToDestinationTextViewCallback {

	/**
	 * View fields are package-private so AppointmentDetailContent_ can assign them from the
	 * inflated layout; they are null until then.
	 */
	TextView tvOriginTitle, tvOriginTime, tvAppointmentTitle, tvAppointmentTime, tvDistance;

	GeoCoderTextView tvAppointmentAddress, tvOriginAddress;
	ImageView ivAlarmIcon;
	TimeToDestinationTextView timeToDestinationTextView;
	SendToCarButtonView sendToCarButtonView;
	LinearLayout llContainerForSendToCarButtonAndDistanceTextView;
	AppointmentSituationalHintView situationalHintView;
	ImageView ivEditOrigin;
	MoreShareButton moreShareButton;

	MoreNavigateToHereButton moreNavigateToHereButton;

	MoreSetAsGeoFenceButton moreSetAsGeoFenceButton;

	MoreButtonContainer moreButtonContainer;

	AppointmentParticipantsView participantsView;

	/**
	 * Managers and bindings are assigned by AppointmentDetailContent_ in its constructor, before
	 * any view lookup or binding runs.
	 */
	RouteManager routeManager;

	LocationManager locationManager;

	DataSyncManager dataSyncManager;

	UnitSpec unitSpec;

	DistanceViewModelBinding distanceBinding;

	private AppointmentGeoModel appointment;

	private RouteMapObject routeMapObject;

	private GeoModel originGeoModel;

	CalendarAppointmentManager calendarAppointmentManager;

	/**
	 * Stays null until the asynchronous load in initAppointmentDetailContent returns; the origin
	 * dialog treats null like an empty list.
	 */
	private List<AppointmentGeoModel> previousAppointments;

	/**
	 * Remembered across dialog openings: it preselects the dialog and lets a confirm with the same
	 * choice return without touching the route.
	 */
	private SelectRouteOriginDialog.SelectRouteOriginType selectedOriginType = SelectRouteOriginDialog.SelectRouteOriginType.CURRENT_DEVICE_POSITION;

	public AppointmentDetailContent(final Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Subscribing only while attached keeps the @Subscribe handlers from touching views that
		// are off screen; onDetachedFromWindow undoes it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The distance binding is released on every detach, even though the view may be attached
		// again later.
		distanceBinding.dispose();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Rebuilds the whole panel from the route manager's current route. The cast requires the
	 * destination to be an AppointmentGeoModel; any other type throws ClassCastException here.
	 */
	void initAppointmentDetailContent() {
		routeMapObject = routeManager.getRouteObject();
		appointment = (AppointmentGeoModel) routeMapObject.getDestination();
		originGeoModel = routeMapObject.getOrigin();
		bindOriginView(originGeoModel);
		bindAppointmentDestinationView(appointment);
		bindSituativeHintView();
		bindParticipantsView(appointment);
		// Runs after the destination is read, because it binds the send-to-car button and distance
		// to the appointment.
		updateRightLayoutContent();
		timeToDestinationTextView.bind(routeMapObject);
		timeToDestinationTextView.setCallback(this);
		bindMoreButtons(appointment);

		// Each rebind starts a new load and the last callback to arrive wins; a dialog opened
		// before the first result sees no previous appointments.
		calendarAppointmentManager.getPreviousAppointmentsAsync(appointment, new CalendarAppointmentManager.AppointmentLoaderCallback() {
			@Override
			public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {
				previousAppointments = appointments;
			}
		});
	}

	@Override
	public Type getType() {
		return Type.APPOINTMENT_DETAIL;
	}

	@Override
	public boolean updateToolbar() {
		final ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(appointment.getName());
		EventBus.getDefault().post(configureToolbarElementsEvent);
		return true;
	}

	@Override
	protected void onPanelStateChanged(final SlidingUpPanelLayout.PanelState newState) {
		timeToDestinationTextView.updateSlidingPanelState(newState);
		switch (newState) {
			case EXPANDED:
				tvAppointmentTitle.setVisibility(GONE);
				tvAppointmentAddress.setMaxLines(2);
				break;
			case DRAGGING:
				tvAppointmentTitle.setVisibility(VISIBLE);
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
	public void onRouteUpdate(final RouteMapObject updatedRouteMapObject) {
		if (updatedRouteMapObject == null) {
			L.w("onRouteInfoCHanged on a null reference.");
			return;
		}
		final long timeToDestination = updatedRouteMapObject.getTimeToDestination();
		if (timeToDestination != Long.MIN_VALUE) {
			// Example: start 10:00 and a time to destination of 1800 seconds gives 10:00 minus
			// 1,800,000 ms, so 09:30 is shown.
			final long originStartTime = appointment.getStartDate().getTime() - TimeUnit.SECONDS.toMillis(timeToDestination);
			tvOriginTime.setText(FormatUtils.getDateAsShortTimeString(getContext(), new Date(originStartTime)));
		} else {
			tvOriginTime.setText(getContext().getString(R.string.Overall_VALUE_NO_TIME));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final PreferenceChange.Distance preferenceChangedEvent) {
		if (appointment != null) {
			updateRightLayoutContent();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final DataChangedEvent dataChangedEvent) {
		if (dataChangedEvent.isDataChangedForService(Service.LAST_PARKING_POSITION) || dataChangedEvent.isMetaDataChanged()) {
			if (appointment != null) {
				updateRightLayoutContent();
			}
			bindSituativeHintView();
		}
	}

	/**
	 * Shows the send-to-car and distance block only while the current vehicle is accessible;
	 * otherwise it is hidden and left unbound.
	 */
	private void updateRightLayoutContent() {
		if (!VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
			llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
		} else {
			llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);
			sendToCarButtonView.bind(appointment);
			distanceBinding.setTextView(tvDistance);
			distanceBinding.setDestination(appointment.getLatLng());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final RouteEvents.RouteUpdatedEvent routeUpdatedEvent) {
		initAppointmentDetailContent();
	}

	public void updateRouteMapObject() {
		initAppointmentDetailContent();
	}

	/**
	 * Checks if the current appointment was updated and adjusts the route if needed.
	 */
	public void updateCurrentAppointment() {
		// Only the first returned appointment is considered. An empty result means the event no
		// longer exists, so the list mode is requested. The route is rebuilt only when the
		// coordinates were removed or differ, so changes of name or time alone leave it as is.
		calendarAppointmentManager.getAppointmentWithIdAsync(appointment.getEventId(), new CalendarAppointmentManager.AppointmentLoaderCallback() {
			@Override
			public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {
				AppointmentGeoModel updatedAppointment = null;
				if (appointments.size() > 0) {
					updatedAppointment = appointments.get(0);
				}
				if (updatedAppointment == null) {
					EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
				} else if ((!updatedAppointment.hasLatLng() && appointment.hasLatLng()) || (updatedAppointment.hasLatLng() && !updatedAppointment.getLatLng().equals(appointment.getLatLng()))) {
					updateRouteManagerRoute(updatedAppointment);
				}
			}
		});
	}

	private void updateRouteManagerRoute(final GeoModel updatedAppointment) {
		// Keeps the current origin and travel type and swaps in only the new destination.
		final RouteMapObject updatedRouteMapObject = new RouteMapObject(routeMapObject.getOrigin(), updatedAppointment, routeMapObject.getTravelType());
		routeManager.updateCurrentRoute(updatedRouteMapObject);
	}

	/**
	 * A null origin is shown as the current device position with no departure time, and the
	 * geocoder view is still asked to resolve it.
	 */
	private void bindOriginView(final GeoModel origin) {
		if (origin == null) {
			tvOriginTitle.setText(getContext().getString(R.string.Splitview_Text_CDP));
			tvOriginAddress.getAddressFor(origin);
			tvOriginTime.setText(getContext().getString(R.string.Overall_VALUE_NO_TIME));
		} else {
			tvOriginTitle.setText(origin.getName());
			tvOriginAddress.getAddressFor(origin);
		}
	}

	/**
	 * A null appointment clears every destination field. Otherwise a stored address is shown
	 * directly and only a missing one is looked up through the geocoder view.
	 */
	private void bindAppointmentDestinationView(final AppointmentGeoModel appointment) {
		if (appointment == null) {
			ivAlarmIcon.setVisibility(GONE);
			tvAppointmentTitle.setText("");
			tvAppointmentAddress.getAddressFor(appointment);
			tvAppointmentTime.setText("");
		} else {
			if (appointment.isReminderActive()) {
				ivAlarmIcon.setVisibility(VISIBLE);
			} else {
				ivAlarmIcon.setVisibility(GONE);
			}
			tvAppointmentTitle.setText(appointment.getName());
			if (appointment.hasAddress()) {
				tvAppointmentAddress.setText(appointment.getAddress().getFormattedAddressSingleLine());
			} else {
				tvAppointmentAddress.getAddressFor(appointment);
			}
			tvAppointmentTime.setText(FormatUtils.getDateAsShortTimeString(getContext(), appointment.getStartDate()));
		}
	}

	private void bindParticipantsView(final AppointmentGeoModel appointment) {
		// Without an appointment the participants view is bound with null.
		participantsView.bind(appointment != null ? appointment.getParticipants() : null);
	}

	/**
	 * Returns without binding when there is no vehicle or no available parking position, so the
	 * hint keeps whatever it last showed.
	 */
	private void bindSituativeHintView() {
		final Vehicle vehicle = dataSyncManager.getCurrentVehicle();
		if (vehicle == null || !vehicle.getLastParkingPosition().isAvailable())
			return;

		double distance = 0d;
		if (appointment != null && appointment.hasLatLng()) {
			final LastParkingPosition lastParkingPosition = vehicle.getLastParkingPosition();
			// The distance stays 0 when the appointment has no coordinates. The int cast
			// truncates, so 12.8 km is shown as 12.
			distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(lastParkingPosition.getLatLngOrDefault(), appointment.getLatLng());
		}
		situationalHintView.bind(vehicle, (int) distance);
	}

	private void bindMoreButtons(final AppointmentGeoModel appointment) {
		moreNavigateToHereButton.useRouteManagerCreateRouteIntent();
		moreShareButton.initMoreShareButton(appointment);
		moreSetAsGeoFenceButton.initMoreSetAsGeoFenceButton(appointment);
		moreButtonContainer.setDividerMarginLeftForLastMoreButton();
	}

	/**
	 * Builds the origin picker and disables every choice that lacks data: no device location, no
	 * vehicle or parking position, or too few previous appointments. Example: one previous
	 * appointment titles the previous choice with it and disables the pre-previous one.
	 */
	void showSelectRouteOriginDialog() {
		Log.e("---", "-showSelectRouteOriginDialog361---");
		final SelectRouteOriginDialog.Builder builder = new SelectRouteOriginDialog.Builder(getContext());

		if (!locationManager.hasCurrentLocation())
			builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.CURRENT_DEVICE_POSITION);
		if (dataSyncManager.getCurrentVehicle() != null) {
			final LastParkingPosition lastParkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition();
			if (!lastParkingPosition.isAvailable())
				builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.LAST_PARKING_POSITION);
		} else {
			builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.LAST_PARKING_POSITION);
		}

		//set the appointment-title for the last 2 routeOriginTypes:
		if (previousAppointments == null || previousAppointments.isEmpty()) {
			builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PREVIOUS_APPOINTMENT);
			builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);
		} else {
			builder.setTitleForType(SelectRouteOriginDialog.SelectRouteOriginType.PREVIOUS_APPOINTMENT, previousAppointments.get(0).getName());
			if (previousAppointments.size() > 1) {
				builder.setTitleForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT, previousAppointments.get(1).getName());
			} else {
				builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);
			}
		}

		// On confirm, the chosen type is turned into a new origin, written into the shared route
		// object and sent to the route manager; the origin views are not rebound here directly.
		builder.setConfirmAction(new Runnable() {
			@Override
			public void run() {
				if (selectedOriginType == builder.getSelectedType()) {
					//selectedOriginType no change
					return;
				}
				selectedOriginType = builder.getSelectedType();

				GeoModel newOrigin = null;
				switch (selectedOriginType) {
					case PRE_PREVIOUS_APPOINTMENT:
						// Index 1 is only reachable because this choice is disabled unless at
						// least two previous appointments exist.
						newOrigin = previousAppointments.get(1);
						break;
					case PREVIOUS_APPOINTMENT:
						newOrigin = previousAppointments.get(0);
						break;
					case LAST_PARKING_POSITION:
						final LastParkingPosition lpp = dataSyncManager.getCurrentVehicle().getLastParkingPosition();
						// Wraps the vehicle's alias and parking coordinates so the parking
						// position can serve as a route origin.
						newOrigin = new WrapperGeoModel(GeoModel.GeoModelType.LAST_PARKING_POSITION, dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext()), lpp.getLatLngOrDefault());
						break;
					case CURRENT_DEVICE_POSITION:
						newOrigin = locationManager.getCurrentDevicePositionContextModel();
						break;
					default:
						break;
				}

				routeMapObject.setOrigin(newOrigin);
				routeManager.updateCurrentRoute(routeMapObject);
			}
		}).show(selectedOriginType);
	}
}
