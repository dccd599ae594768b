/*
 * Runs deep links in two phases. startDeepLinking stores the context, logs it and starts the main
 * activity with a cleared top. finishDeepLinking is called later with a context and dispatches the
 * stored link by type: a push message opens a screen chosen from login and vehicle state, an
 * appointment opens its route, and an external app message goes to its own handler. The stored
 * context is the only state shared between the two phases, and it is cleared after each finish.
 */
package de.tellero.carnet.app.deeplink;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.LoginContainerFragment;
import de.tellero.carnet.app.account.login.LoginContainerFragment_;
import de.tellero.carnet.app.account.login.LoginMainFragment;
import de.tellero.carnet.app.account.login.LoginMainFragment_;
import de.tellero.carnet.app.account.login.UserGarageFragment;
import de.tellero.carnet.app.account.login.UserGarageFragment_;
import de.tellero.carnet.app.alerts.messagecenter.MessageCenterFragment;
import de.tellero.carnet.app.alerts.messagecenter.MessageCenterFragment_;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.electric.timer.DepartureTimerMainFragment;
import de.tellero.carnet.app.electric.timer.DepartureTimerMainFragment_;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.push.LoudPushManager;
import de.tellero.carnet.app.push.LoudPushMessage;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkManager {
    /**
     * Push message string IDs grouped by target screen. openScreenForLoudPush checks the departure
     * timer group first and the message center group second.
     */
    private static final int[] DEPARTURE_TIMER_PUSH_MESSAGE_IDS = new int[]{R.string.timerprogramming_v1_plugnotconntmchrg, R.string.timerprogramming_v1_plugnotconntmclima, R.string.timerprogramming_v1_tmchrgready};
    private static final int[] MESSAGE_CENTER_PUSH_MESSAGE_IDS = new int[]{R.string.speedalert_v1_vehicle_start_speed_exeed, R.string.speedalert_v1_vehicle_end_speed_exeed, R.string.geofence_v1_vehicle_exits_green_zone, R.string.geofence_v1_vehicle_enters_red_zone, R.string.dwap_v_interior, R.string.dwap_v_exterior, R.string.dwap_v_movement, R.string.dwap_v_trailer, R.string.dwap_v_unknown, R.string.dwap_V_DT};

    /**
     * Set by startDeepLinking and read once by finishDeepLinking. A second start before a finish
     * replaces the pending link.
     */
    private DeepLinkContext deepLinkContext;

    LoudPushManager loudPushManager;

    DataSyncManager dataSyncManager;

    AccountManager accountManager;

    RouteManager routeManager;

    CalendarAppointmentManager calendarAppointmentManager;

    ExternalAppMessageManager externalAppMessageManager;

    public void startDeepLinking(DeepLinkContext deepLinkContext, Context context) {

        this.deepLinkContext = deepLinkContext;

        // Each branch only logs. The cast matches the type that the context reports about itself.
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

        // NEW_TASK lets this run from a non-activity context. CLEAR_TOP brings an existing main
        // activity to the front instead of stacking a new one.
        CnMainActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    private void logDeepLinkForLoudPush(DeepLinkContextLoudPush deepLinkContext) {
        String vin = deepLinkContext.getVin();

        L.d("Start deep linking for loud push. " + "VIN from push message: " + vin);
        L.d("Directly open context from push. " + "VIN from push message: " + vin);
    }

    private void logDeepLinkForAppointment(DeepLinkContextAppointment deepLinkContext) {
        L.d("Start deep linking for appointment with ID: " + deepLinkContext.getAppointmentId());
    }

    private void logDeepLinkForExternalApp(DeepLinkContextExternalApp deepLinkContext) {
        L.d("Start deep linking for external app");
    }

    /**
     * Does nothing when no link is pending, so repeated calls are harmless.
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
            // Cleared in finally so the link is handled at most once, even if a handler throws.
            this.deepLinkContext = null;
        }
    }

    /**
     * Looks up the stored appointment and copies it field by field into the search model type that
     * the route manager takes. Without a login it opens the login screen instead of the route.
     */
    void handleAppointmentDeeplink(DeepLinkContextAppointment deepLinkContext) {

        String appointmentId = deepLinkContext.getAppointmentId();

        AppointmentGeoModel temp = calendarAppointmentManager.getAppointmentWithId(appointmentId);

        de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel appointmentGeoModel = new de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel(temp.getEventId(), temp.getName());
        appointmentGeoModel.setAllDay(temp.isAllDay());
        appointmentGeoModel.setReminderMinutes(temp.getReminderMinutes());
        appointmentGeoModel.setName(temp.getName());
        appointmentGeoModel.setAddress(temp.getAddress());
        appointmentGeoModel.setUnformattedAddress(temp.getUnformattedAddress());
        appointmentGeoModel.setStartDate(temp.getStartDate());
        appointmentGeoModel.setEndDate(temp.getEndDate());
        appointmentGeoModel.setDistance(temp.getDistance());
        // A new LatLng is built from the latitude and longitude so the search model gets its own
        // map coordinate type. A missing position stays null.
        appointmentGeoModel.setLatLng(temp.getLatLng() == null ? null : new LatLng(temp.getLatLng().latitude, temp.getLatLng().longitude));

        // No marker is copied: a map marker is made only by the map, which places one for the route.

        if (accountManager.isUserLoggedIn()) {
            showAppointmentDetails(appointmentGeoModel);
        } else {
            EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
        }
    }

    /**
     * Shows the split view and a route to the appointment only when it has coordinates. Otherwise
     * nothing happens.
     */
    void showAppointmentDetails(de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel appointmentGeoModel) {
        if (appointmentGeoModel.hasLatLng()) {
            EventBus.getDefault().post(new Main.ShowSplitViewEvent());
            routeManager.createNewRouteTo(appointmentGeoModel, Main.InteractionMode.APPOINTMENT_DETAIL);
        }
    }

    private void handleExternalAppDeepLinking(DeepLinkContextExternalApp deepLinkContext) {

        L.d("Finish deep linking for external app");

        externalAppMessageManager.handleMessage(deepLinkContext.getMessage());
    }

    /**
     * Chooses what to show for a push. With no login, the login screen opens and the notification
     * is shown. If the push VIN is the synced current vehicle, its screen opens. Otherwise the
     * account's current vehicle is checked, which may be a different object from the synced one.
     */
    private void handleLoudPushDeepLink(DeepLinkContextLoudPush deepLinkContext, Context context) {
        String vin = deepLinkContext.getVin();
        L.d("Finish deep linking. " + "VIN from push message: " + vin);

        LoudPushMessage loudPushMessage = deepLinkContext.getLoudPushMessage();
        Main.ShowFragmentEvent showFragmentEvent;

        if (!accountManager.isUserLoggedIn()) {
            L.v("No user logged in --> go to login activity and show notification");
            showFragmentEvent = new Main.ShowFragmentEvent(LoginContainerFragment_.builder().build(), LoginContainerFragment.TAG);
            showFragmentEvent.setClearBackstack(true);
            EventBus.getDefault().post(showFragmentEvent);
            loudPushManager.showInAppNotification(loudPushMessage);
        } else {
            if (isActiveVehicle(vin)) {
                L.v("Vehicle active --> go to specific screen and show notification");
                openScreenForLoudPush(loudPushMessage);
                loudPushManager.showInAppNotification(loudPushMessage);
            } else {
                User currentUser = accountManager.getCurrentUser();
                // Example: the push VIN is A and the account's current vehicle is B. The user is
                // logged out and the login screen opens, with no in-app notification. A null VIN
                // or a matching VIN goes on to the garage branches below.
                if (!(vin == null || vin.equals(accountManager.getCurrentVehicle().getVin()))) {
                    accountManager.logoutCurrentUserNew();
                    showFragmentEvent = new Main.ShowFragmentEvent(LoginMainFragment_.builder().build(), LoginMainFragment.TAG);
                    showFragmentEvent.setClearBackstack(true);
                    EventBus.getDefault().post(showFragmentEvent);
                } else if (currentUser.getVehicleMetadataForVin(vin) != null) {
                    L.v("User logged in --> switch vehicle");
                    showFragmentEvent = new Main.ShowFragmentEvent(UserGarageFragment_.builder().build(), UserGarageFragment.TAG);
                    showFragmentEvent.setClearBackstack(true);
                    EventBus.getDefault().post(showFragmentEvent);
                    loudPushManager.showInAppNotification(loudPushMessage);
                } else {
                    L.v("User logged in, but requested vehicle not assigned to current user --> show garage");
                    showFragmentEvent = new Main.ShowFragmentEvent(UserGarageFragment_.builder().build(), UserGarageFragment.TAG);
                    showFragmentEvent.setClearBackstack(true);
                    EventBus.getDefault().post(showFragmentEvent);
                    loudPushManager.showInAppNotification(loudPushMessage);
                }
            }
        }
    }

    /**
     * True only when a synced current vehicle exists with a non-null VIN that equals the given
     * one. A null VIN therefore always gives false.
     */
    private boolean isActiveVehicle(String vin) {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        if (currentVehicle != null) {
            VehicleMetadata metadata = currentVehicle.getMetadata();
            if (metadata != null && metadata.getVin() != null) {
                return metadata.getVin().equals(vin);
            }
        }
        return false;
    }

    private void openScreenForLoudPush(LoudPushMessage loudPushMessage) {

        Main.ShowFragmentEvent showFragmentEvent;

        if (arrayContains(DEPARTURE_TIMER_PUSH_MESSAGE_IDS, loudPushMessage.getMessageResourceId())) {
            showFragmentEvent = new Main.ShowFragmentEvent(DepartureTimerMainFragment_.builder().build(), DepartureTimerMainFragment.TAG);
            showFragmentEvent.setClearBackstack(true);
            EventBus.getDefault().post(showFragmentEvent);
        } else if (arrayContains(MESSAGE_CENTER_PUSH_MESSAGE_IDS, loudPushMessage.getMessageResourceId())) {
            showFragmentEvent = new Main.ShowFragmentEvent(MessageCenterFragment_.builder().build(), MessageCenterFragment.TAG);
            showFragmentEvent.setClearBackstack(true);
            EventBus.getDefault().post(showFragmentEvent);
        } else if (R.string.SubscriptionMgmt_changeLocalServiceState != loudPushMessage.getMessageResourceId()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        }
    }

    /**
     * Linear search. A null array counts as not containing the value.
     */
    private boolean arrayContains(int[] array, int value) {
        if (array != null) {
            for (int i : array) {
                if (i == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
