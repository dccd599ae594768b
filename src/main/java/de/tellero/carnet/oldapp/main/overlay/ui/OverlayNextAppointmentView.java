/*
 * Turns the overlay button into a next-appointment panel with a route action and a secondary link
 * button. onResume and onPause add and remove the view as a calendar listener, and each change
 * notification re-runs initOverlayNextAppointmentView. That method shows a no-access layout when
 * calendar read permission is missing. Otherwise it shows a loading layout and loads appointments
 * asynchronously. The result picks the no-appointments layout, or the earliest appointment
 * starting within the next 24 hours. Each layout sets the labels, the link button action and the
 * main container's click behaviour.
 */
package de.tellero.carnet.oldapp.main.overlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OverlayNextAppointmentView extends OverlayButton implements CalendarAppointmentsChangedListener {

	TextView tvSubLabel;

	TextView tvOverlayLinkButton;

	RouteManager routeManager;

	CalendarAppointmentManager calendarAppointmentManager;

	public OverlayNextAppointmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be paired with onPause so the manager stops calling this view;
	 * calendarAppointmentManager must be assigned first.
	 */
	public void onResume() {
		calendarAppointmentManager.addCalendarAppointmentListeners(this);
	}

	public void onPause() {
		calendarAppointmentManager.removeCalendarAppointmentListener(this);
	}

	@Override
	public void onCalendarAppointmentsChanged() {
		initOverlayNextAppointmentView();
	}

	protected void initOverlayNextAppointmentView() {
		if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
			loadAppointments();
		} else {
			showNoAccessLayout();
		}
	}

	private void loadAppointments() {
		showLoadingLayout();

		// The loading layout stays visible until this callback delivers the list to
		// showAppointments.
		calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
			@Override
			public void onAppointmentsLoaded(final List<AppointmentGeoModel> appointments) {
				showAppointments(appointments);
			}
		});
	}

	private void showAppointments(List<AppointmentGeoModel> geoAppointments) {
		// A null or empty result both lead to the no-appointments layout.
		if (geoAppointments == null || geoAppointments.isEmpty()) {
			showNoAppointmentsLayout();
		} else {
			showNextAppointmentLayout(geoAppointments);
		}
	}

	private void showLoadingLayout() {
		ivIcon.setVisibility(View.VISIBLE);
		tvLabel.setVisibility(View.VISIBLE);

		tvLabel.setText(getContext().getString(R.string.Map_Overlay_Label_RouteToUpcomingEvent));
		// The sub-label is one line for loading and appointment titles, and two lines for the
		// longer explanatory texts.
		tvSubLabel.setMaxLines(1);
		tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Label_Loading));

		tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Label_ShowAllEvent));
		tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
				EventBus.getDefault().post(new Main.PopFragmentEvent());
			}
		});

		// Clears the route action so a tap during loading cannot start a route to a previously
		// shown appointment.
		clickContainer.setOnClickListener(null);
	}

	private void showNoAccessLayout() {
		ivIcon.setVisibility(View.GONE); // Icon should not be shown
		tvLabel.setVisibility(View.GONE);

		tvSubLabel.setMaxLines(2);
		tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Text_CalendarAccess));
		tvOverlayLinkButton.setText(getContext().getString(R.string.Overall_BTN_Device_Settings));

		tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The overlay is popped before leaving for the settings screen.
				closeOverlay();

				AndroidUtils.openAppSettingsScreen(getContext());
			}
		});

		clickContainer.setOnClickListener(null);
	}

	private void showNoAppointmentsLayout() {
		ivIcon.setVisibility(View.VISIBLE);
		tvLabel.setVisibility(View.GONE);

		tvSubLabel.setMaxLines(2);
		tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Label_NoUpcomingEvents));
		tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Text_OpenCalendar));

		tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeOverlay();
				AndroidUtils.openCalendarEventById(getContext(), "");
			}
		});

		clickContainer.setOnClickListener(null);
	}

	private void closeOverlay() {
		EventBus.getDefault().post(new Main.PopFragmentEvent());
	}

	private void showNextAppointmentLayout(List<AppointmentGeoModel> geoAppointments) {
		// A non-empty list may still yield null when nothing starts within the next 24 hours; that
		// case falls back to the no-appointments layout.
		final AppointmentGeoModel nextUpcomingEvent = getNextUpcomingEvent(geoAppointments);

		if (nextUpcomingEvent == null) {
			showNoAppointmentsLayout();
			return;
		}

		// Joins the short start time and the name with a space, as "<time> <name>".
		String appointmentTitle = String.format("%s %s", FormatUtils.getDateAsShortTimeString(getContext(), nextUpcomingEvent.getStartDate()), nextUpcomingEvent.getName());

		ivIcon.setVisibility(View.VISIBLE);
		tvLabel.setVisibility(View.VISIBLE);

		tvLabel.setText(getContext().getString(R.string.Map_Overlay_Label_RouteToUpcomingEvent));
		tvSubLabel.setMaxLines(1);
		tvSubLabel.setText(appointmentTitle);

		tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Label_ShowAllEvent));
		tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
				EventBus.getDefault().post(new Main.PopFragmentEvent());
			}
		});

		clickContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the captured nextUpcomingEvent, so the route targets the appointment shown
				// when the layout was built.
				routeManager.createNewRouteTo(nextUpcomingEvent, Main.InteractionMode.APPOINTMENT_DETAIL);
				EventBus.getDefault().post(new Main.PopFragmentEvent());
			}
		});
	}

	/**
	 * Builds a new list holding only entries with hasLatLng() true; the input list is not
	 * modified.
	 */
	private List<AppointmentGeoModel> removeAppointmentsWithoutGeoLocation(List<AppointmentGeoModel> appointmentGeoModels) {
		List<AppointmentGeoModel> appointmentGeoModelsWithGeoLocation = new ArrayList<>();
		for (AppointmentGeoModel appointmentGeoModel : appointmentGeoModels) {
			if (appointmentGeoModel.hasLatLng()) {
				appointmentGeoModelsWithGeoLocation.add(appointmentGeoModel);
			}
		}
		return appointmentGeoModelsWithGeoLocation;
	}

	private AppointmentGeoModel getNextUpcomingEvent(List<AppointmentGeoModel> geoAppointments) {
		if (geoAppointments == null) {
			L.w("getNextUpcomingEvent(): no geoAppointments in list");
			return null;
		}

		long currentDate = System.currentTimeMillis();
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in int before widening to long.
		long latestDate = currentDate + 24 * 60 * 60 * 1000; // Add 24 hours

		AppointmentGeoModel geoModelToReturn = null;
		for (AppointmentGeoModel appointmentGeoModel : geoAppointments) {
			// Assumes every appointment has a non-null start date.
			Date startDate = appointmentGeoModel.getStartDate();
			// Past starts are skipped, and latestDate shrinks to each match, so the earliest start
			// in the window wins. Example: with now = T and starts at T+2h, T+1h and T+30h, the
			// first sets the bound to T+2h, the second replaces it with T+1h, and the third is out
			// of range. On equal start times, the later entry wins because of <=.
			if (startDate.getTime() >= currentDate) {
				if (startDate.getTime() <= latestDate) {
					latestDate = startDate.getTime();
					geoModelToReturn = appointmentGeoModel;
				}
			}
		}

		return geoModelToReturn;
	}
}
