/*
 * Routes a deep link in two steps. startDeepLinking stores the payload, logs it by kind and
 * relaunches the main activity on top of a cleared task. finishDeepLinking later acts on the
 * stored payload once and then drops it. Acting means posting EventBus events that show a fragment
 * or the menu, starting a route to an appointment, passing external text on, or showing an in-app
 * notification for a push. The user's login state, the current vehicle's VIN and the push
 * message's resource id decide which screen is shown.
 */
package de.tellero.carnet.oldapp.deeplink;

import android.content.Context;
import android.content.Intent;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.login.OldLoginContainerFragment;
import de.tellero.carnet.oldapp.account.login.OldLoginContainerFragment_;
import de.tellero.carnet.oldapp.alerts.messagecenter.OldMessageCenterFragment;
import de.tellero.carnet.oldapp.alerts.messagecenter.OldMessageCenterFragment_;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.electric.timer.OldDepartureTimerMainFragment;
import de.tellero.carnet.oldapp.electric.timer.OldDepartureTimerMainFragment_;
import de.tellero.carnet.oldapp.login.OldGarageContainerFragment;
import de.tellero.carnet.oldapp.login.OldGarageContainerFragment_;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.push.LoudPushManager;
import de.tellero.carnet.oldapp.push.LoudPushMessage;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkManager {

    /**
     * These collaborators are not set in this class and must be assigned before finishDeepLinking
     * runs; DeepLinkManager_ fills them from its singletons.
     */
    LoudPushManager loudPushManager;
    DataSyncManager dataSyncManager;
    AccountManager accountManager;
    CnRouteManager routeManager;
    CalendarAppointmentManager calendarAppointmentManager;
    ExternalAppMessageManager externalAppMessageManager;


    /**
     * Push message resource ids that open the departure timer screen; this list is checked before
     * the message center list.
     */
    private static final int[] DEPARTURE_TIMER_PUSH_MESSAGE_IDS = {
            R.string.timerprogramming_v1_plugnotconntmchrg,
            R.string.timerprogramming_v1_plugnotconntmclima,
            R.string.timerprogramming_v1_tmchrgready
    };

    /**
     * Push message resource ids that open the message center.
     */
    private static final int[] MESSAGE_CENTER_PUSH_MESSAGE_IDS = {
            R.string.speedalert_v1_vehicle_start_speed_exeed,
            R.string.speedalert_v1_vehicle_end_speed_exeed,

            R.string.geofence_v1_vehicle_exits_green_zone,
            R.string.geofence_v1_vehicle_enters_red_zone,

            R.string.dwap_v_interior,
            R.string.dwap_v_exterior,
            R.string.dwap_v_movement,
            R.string.dwap_v_trailer,
            R.string.dwap_v_unknown,
            R.string.dwap_V_DT
    };

    /**
     * Payload saved by startDeepLinking and cleared by finishDeepLinking; null means nothing is
     * pending.
     */
    private DeepLinkContext deepLinkContext;

    /**
     * Needs a non-null payload whose getDeepLinkType matches its class, because each case casts to
     * that class; a mismatch would throw ClassCastException.
     */
    public void startDeepLinking(DeepLinkContext deepLinkContext, Context context) {
        this.deepLinkContext = deepLinkContext;
        switch (deepLinkContext.getDeepLinkType()) {
            case LOUD_PUSH:
                logDeepLinkForLoudPush((DeepLinkContextLoudPush) deepLinkContext);
                break;
            case APPOINTMENT_REMINDER:
                logDeepLinkForAppointment((DeepLinkContextAppointment) deepLinkContext);
                break;
            case EXTERNAL_APP:
                logDeepLinkForExternalApp((DeepLinkContextExternalApp) deepLinkContext);
                break;
        }
        // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP brings an existing
        // main activity to the front and removes the activities above it instead of stacking
        // another one.
        OldCnMainActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    private void logDeepLinkForLoudPush(DeepLinkContextLoudPush deepLinkContext) {
        // Only logs; the screen for the push is chosen in handleLoudPushDeepLink.
        String vinFromPushMessage = deepLinkContext.getVin();
        L.d("Start deep linking for loud push. VIN from push message: " + vinFromPushMessage);
        L.d("Directly open context from push. VIN from push message: " + vinFromPushMessage);
    }

    private void logDeepLinkForAppointment(DeepLinkContextAppointment deepLinkContext) {
        L.d("Start deep linking for appointment with ID: " + deepLinkContext.getAppointmentId());

    }

    private void logDeepLinkForExternalApp(DeepLinkContextExternalApp deepLinkContext) {
        L.d("Start deep linking for external app");
    }


    /**
     * Does nothing when no payload is pending, so a second call for the same link does nothing.
     */
    public void finishDeepLinking(Context context) {
        if (deepLinkContext == null) {
            return;
        }
        try {
            switch (deepLinkContext.getDeepLinkType()) {
                case LOUD_PUSH:
                    handleLoudPushDeepLink((DeepLinkContextLoudPush) deepLinkContext, context);
                    break;
                case APPOINTMENT_REMINDER:
                    handleAppointmentDeeplink((DeepLinkContextAppointment) deepLinkContext);
                    break;
                case EXTERNAL_APP:
                    handleExternalAppDeepLinking((DeepLinkContextExternalApp) deepLinkContext);
                    break;
            }
        } finally {
            // Cleared in finally, so a handler that throws still leaves no payload to replay. The
            // appointment handler already holds its own reference, so clearing the field does not
            // stop it.
            deepLinkContext = null;
        }
    }

    /**
     * Looks up the appointment by id and copies its fields into a CnAppointmentGeoModel,
     * converting the position to the amap LatLng type; a null position stays null. Logged-in users
     * then get the details, and others get a login button click event.
     */
    void handleAppointmentDeeplink(DeepLinkContextAppointment deepLinkContext) {
        String appointmentId = deepLinkContext.getAppointmentId();
        AppointmentGeoModel temp = calendarAppointmentManager.getAppointmentWithId(appointmentId);
        CnAppointmentGeoModel appointmentGeoModel = new CnAppointmentGeoModel(temp.getEventId(), temp.getName());
        appointmentGeoModel.setAllDay(temp.isAllDay());
        appointmentGeoModel.setReminderMinutes(temp.getReminderMinutes());
        appointmentGeoModel.setStartDate(temp.getStartDate());
        appointmentGeoModel.setName(temp.getName());
        appointmentGeoModel.setAddress(temp.getAddress());
        appointmentGeoModel.setDistance(temp.getDistance());
        appointmentGeoModel.setLatLng(temp.getLatLng() == null ? null : new com.amap.api.maps.model.LatLng(temp.getLatLng().latitude, temp.getLatLng().longitude));
        // No marker is copied: a map marker is made only by the map, which places one for the route.
        if (accountManager.isUserLoggedIn()) {
            showAppointmentDetails(appointmentGeoModel);
        } else {
            EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
        }

    }


    /**
     * Only appointments with a position open anything: the split view is shown and a route is
     * started in appointment-detail mode. Without a position nothing happens.
     */
    void showAppointmentDetails(CnAppointmentGeoModel appointmentGeoModel) {
        if (appointmentGeoModel.hasLatLng()) {
            EventBus.getDefault().post(new Main.ShowSplitViewEvent());
            routeManager.createNewRouteTo(appointmentGeoModel, Main.InteractionMode.APPOINTMENT_DETAIL);
        }
    }


    private void handleExternalAppDeepLinking(DeepLinkContextExternalApp deepLinkContext) {
        L.d("Finish deep linking for external app");

        // The message is null when the intent had no usable action or text.
        externalAppMessageManager.handleMessage(deepLinkContext.getMessage());

    }

    /**
     * Every path shows the in-app notification for the push after it chooses a screen. A
     * logged-out user gets the login screen. A logged-in user whose current vehicle has the push's
     * VIN gets a screen chosen by message id. Any other logged-in user gets the garage.
     */
    private void handleLoudPushDeepLink(DeepLinkContextLoudPush deepLinkContext, Context context) {
        String vinFromPushMessage = deepLinkContext.getVin();
        L.d("Finish deep linking. VIN from push message: " + vinFromPushMessage);
        LoudPushMessage loudPushMessage = deepLinkContext.getLoudPushMessage();

        // Checked first, so a logged-out user always lands on login whatever the VIN is.
        if (!accountManager.isUserLoggedIn()) {
            L.v("No user logged in --> go to login activity and show notification");

            Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(
                    OldLoginContainerFragment_.builder().build(),
                    OldLoginContainerFragment.TAG);
            showFragmentEvent.setClearBackstack(true);
            EventBus.getDefault().post(showFragmentEvent);

            loudPushManager.showInAppNotification(loudPushMessage);
            return;
        }

        if (isActiveVehicle(vinFromPushMessage)) {
            L.v("Vehicle active --> go to specific screen and show notification");
            openScreenForLoudPush(loudPushMessage);
            loudPushManager.showInAppNotification(loudPushMessage);
        } else {
            User user = accountManager.getCurrentUser();
            // The null check on this lookup is the only split; the two branches differ only in
            // their log text.
            VehicleMetadata vehicleMetadata = user.getVehicleMetadataForVin(vinFromPushMessage);
            if (vehicleMetadata != null) {
                L.v("User logged in --> switch vehicle");
                Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(
                        OldGarageContainerFragment_.builder().build(),
                        OldGarageContainerFragment.TAG);
                showFragmentEvent.setClearBackstack(true);
                EventBus.getDefault().post(showFragmentEvent);
                loudPushManager.showInAppNotification(loudPushMessage);
            } else {
                L.v("User logged in, but requested vehicle not assigned to current user --> show garage");
                Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(
                        OldGarageContainerFragment_.builder().build(),
                        OldGarageContainerFragment.TAG);
                showFragmentEvent.setClearBackstack(true);
                EventBus.getDefault().post(showFragmentEvent);
                loudPushManager.showInAppNotification(loudPushMessage);
            }
        }
    }

    /**
     * True only when a current vehicle exists, has metadata and a VIN, and that VIN equals the
     * argument. For example, current VIN "A1" and argument "A1" give true, and a null argument
     * gives false.
     */
    private boolean isActiveVehicle(String vin) {
        Vehicle currVeh = dataSyncManager.getCurrentVehicle();
        if (currVeh != null) {
            VehicleMetadata metadata = currVeh.getMetadata();
            if (metadata != null && metadata.getVin() != null) {
                return metadata.getVin().equals(vin);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Departure timer ids take precedence over message center ids. Any other id shows the main
     * menu, except SubscriptionMgmt_changeLocalServiceState, for which no screen event is posted.
     */
    private void openScreenForLoudPush(LoudPushMessage loudPushMessage) {
        if (arrayContains(DEPARTURE_TIMER_PUSH_MESSAGE_IDS, loudPushMessage.getMessageResourceId())) {
            Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(
                    OldDepartureTimerMainFragment_.builder().build(),
                    OldDepartureTimerMainFragment.TAG);
            showFragmentEvent.setClearBackstack(true);
            EventBus.getDefault().post(showFragmentEvent);

        } else if (arrayContains(MESSAGE_CENTER_PUSH_MESSAGE_IDS, loudPushMessage.getMessageResourceId())) {
            Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(
                    OldMessageCenterFragment_.builder().build(),
                    OldMessageCenterFragment.TAG);
            showFragmentEvent.setClearBackstack(true);
            EventBus.getDefault().post(showFragmentEvent);

        } else if (R.string.SubscriptionMgmt_changeLocalServiceState != loudPushMessage.getMessageResourceId()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        }
    }


    /**
     * Linear scan; a null or empty array gives false.
     */
    private boolean arrayContains(int[] array, int value) {
        if (array != null) {
            for (int valueToCheck : array) {
                if (valueToCheck == value) {
                    return true;
                }
            }
        }
        return false;
    }

}
