/*
 * Reacts to a received loud push message based on whether the app is in the background. In the
 * background, it posts a system notification that opens the deep-link activity with the message
 * attached. It then forces a service update, or a service-and-metadata update for the
 * local-service-deactivation message. In the foreground, it asks the data sync manager for a
 * targeted sync when the message's VIN matches the current vehicle, then maps the message's
 * resource ID to an in-app headline and optional body and posts it. The three fields must be set
 * before handleMessage runs; LoudPushManager_ fills them.
 */
package de.tellero.carnet.oldapp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.AppLifecycleManager;
import de.tellero.carnet.oldapp.deeplink.DeepLinkContext;
import de.tellero.carnet.oldapp.deeplink.OldDeepLinkActivity_;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;

import java.util.Random;

public class LoudPushManager {

    /**
     * Used for the notification service, resources, strings and the deep-link intent; it must be
     * non-null before a system notification is shown.
     */
    Context context;

    /**
     * Its background check alone decides which branch handleMessage takes.
     */
    AppLifecycleManager appLifecycleManager;

    /**
     * Receives every sync request and supplies the current vehicle whose VIN is compared with the
     * message's.
     */
    DataSyncManager dataSyncManager;

    /**
     * Exactly one branch runs per message: the background branch never posts an in-app
     * notification, and the foreground branch never posts a system notification.
     */
    void handleMessage(LoudPushMessage message) {

        if (appLifecycleManager.isAppInBackground()) {
            showAndroidNotification(message);
            // The local-service-deactivation message forces the wider update that includes
            // metadata; every other message forces only the service update.
            if (message.isLocalServiceDeactivatedPushMessage()) {
                dataSyncManager.forceServiceAndMetadataUpdate();
            } else {
                dataSyncManager.forceServiceUpdate();
            }
        } else {
            triggerRequiredSyncRequests(message);
            showInAppNotification(message);
        }
    }

    /**
     * Nothing is synchronized when there is no current vehicle or its VIN differs from the
     * message's. Messages that are neither violation nor local-service-deactivation messages also
     * trigger nothing.
     */
    private void triggerRequiredSyncRequests(LoudPushMessage message) {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        if (currentVehicle != null && message.isSameVin(currentVehicle.getMetadata().getVin())) {
            // Violation messages refresh only the three alert services, tagged as coming from
            // push.
            if (message.isViolationPushMessage()) {
                dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(),
                    Service.ANTI_THEFT_ALERT, Service.GEOFENCE_ALERT, Service.REMOTE_SPEED_ALERT), LogObjectData.Interface.PUSH);
            } else if (message.isLocalServiceDeactivatedPushMessage()) {
                // Synchronizes every Service value together with the vehicle metadata.
                dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServicesWithMetadata(currentVehicle.getMetadata(),
                    Service.values()), LogObjectData.Interface.PUSH);
            }
        }
    }

    /**
     * Switches on the resource ID that PushMessage resolved from the push's MessageKey.
     * messageRessourceId is the short headline and tempResourceId the long body, with 0 meaning
     * unset. Speed and geofence alerts set only a headline, while every other listed case sets
     * both. An ID not listed leaves the headline at 0, so nothing is posted.
     */
    public void showInAppNotification(LoudPushMessage message) {
        int messageRessourceId = 0;
        int tempResourceId = 0;
        switch (message.getMessageResourceId()) {
            case R.string.speedalert_v1_vehicle_start_speed_exeed:
                messageRessourceId = R.string.MSG_Short_Speed_Exceed_Start;
                break;
            case R.string.geofence_v1_vehicle_exits_green_zone:
                messageRessourceId = R.string.MSG_Short_Geofence_Exit;
                break;
            case R.string.geofence_v1_vehicle_enters_red_zone:
                messageRessourceId = R.string.MSG_Short_Geofence_Enters;
                break;
            case R.string.dwap_v_exterior:
                messageRessourceId = R.string.MSG_Short_DWA;
                tempResourceId = R.string.MSG_Long_DWA_Exterior;
                break;
            case R.string.dwap_v_interior:
                messageRessourceId = R.string.MSG_Short_DWA;
                tempResourceId = R.string.MSG_Long_DWA_Interior;
                break;
            case R.string.dwap_v_movement:
                messageRessourceId = R.string.MSG_Short_DWA;
                tempResourceId = R.string.MSG_Long_DWA_Movement;
                break;
            case R.string.dwap_v_trailer:
                messageRessourceId = R.string.MSG_Short_DWA;
                tempResourceId = R.string.MSG_Long_DWA_Trailer;
                break;
            case R.string.dwap_v_unknown:
                messageRessourceId = R.string.MSG_Short_DWA;
                tempResourceId = R.string.MSG_Long_DWA_Unknown;
                break;
            case R.string.dwap_V_DT:
                messageRessourceId = R.string.MSG_Short_DWA_DT;
                tempResourceId = R.string.MSG_Long_DWA_DT;
                break;
            case R.string.SubscriptionMgmt_changeLocalServiceState:
                messageRessourceId = R.string.MSG_Short_LocalServiceDeactivation;
                tempResourceId = R.string.MSG_Long_LocalServiceDeactivation;
                break;
            case R.string.rbatterycharge_v1_error_device:
                messageRessourceId = R.string.MSG_Short_Charging_Stopped;
                tempResourceId = R.string.MSG_Long_Charging_Stopped_Device;
                break;
            case R.string.rbatterycharge_v1_error_plug:
                messageRessourceId = R.string.MSG_Short_Charging_Stopped;
                tempResourceId = R.string.MSG_Long_Charging_Stopped_Plug;
                break;
            case R.string.rbatterycharge_v1_error_parking:
                messageRessourceId = R.string.MSG_Short_Charging_Stopped;
                tempResourceId = R.string.MSG_Long_Charging_Stopped_Parking;
                break;
            case R.string.rbatterycharge_v1_error_power:
                messageRessourceId = R.string.MSG_Short_Charging_Stopped;
                tempResourceId = R.string.MSG_Long_Charging_Stopped_Power;
                break;
            case R.string.rbatterycharge_v1_error_battemp:
                messageRessourceId = R.string.MSG_Short_Charging_Stopped;
                tempResourceId = R.string.MSG_Long_Charging_Stopped_Battemp;
                break;
            case R.string.rbatterycharge_v1_error_default:
                messageRessourceId = R.string.MSG_Short_Charging_Stopped;
                tempResourceId = R.string.MSG_Long_Charging_Stopped_Default;
                break;

            // Rheating
            case R.string.rheating_v1_error_default:
                messageRessourceId = R.string.MSG_Short_Rheating_Stopped;
                tempResourceId = R.string.MSG_Long_Rheating_Default;
                break;
            case R.string.rheating_v1_error_parking:
                messageRessourceId = R.string.MSG_Short_Rheating_Stopped;
                tempResourceId = R.string.MSG_Long_Rheating_Parking;
                break;
            case R.string.rheating_v1_error_nofuel:
                messageRessourceId = R.string.MSG_Short_Rheating_Stopped;
                tempResourceId = R.string.MSG_Long_Rheating_Nofuel;
                break;
            case R.string.rheating_v1_error_batterylow:
                messageRessourceId = R.string.MSG_Short_Rheating_Stopped;
                tempResourceId = R.string.MSG_Long_Rheating_Batterylow;
                break;
            case R.string.rheating_v1_error_maxoperations:
                messageRessourceId = R.string.MSG_Short_Rheating_Stopped;
                tempResourceId = R.string.MSG_Long_Rheating_Maxoperations;
                break;

            // Timer
            case R.string.timerprogramming_v1_plugnotconntmchrg:
                // Both timer messages share the same headline and body pair.
                messageRessourceId = R.string.MSG_Short_Timer_Set;
                tempResourceId = R.string.MSG_Long_Timer_Set;
                break;
            case R.string.timerprogramming_v1_plugnotconntmclima:
                messageRessourceId = R.string.MSG_Short_Timer_Set;
                tempResourceId = R.string.MSG_Long_Timer_Set;
                break;

            // Clima
            case R.string.rclima_v1_error_device:
                messageRessourceId = R.string.MSG_Short_Clima_Stopped;
                tempResourceId = R.string.MSG_Long_Clima_Stopped_Device;
                break;
            case R.string.rclima_v1_error_batterylow:
                messageRessourceId = R.string.MSG_Short_Clima_Stopped;
                tempResourceId = R.string.MSG_Long_Clima_Stopped_Batterylow;
                break;
            case R.string.rclima_v1_error_battcondprio:
                messageRessourceId = R.string.MSG_Short_Clima_Stopped;
                tempResourceId = R.string.MSG_Long_Clima_Stopped_Battcondprio;
                break;
            case R.string.rclima_v1_error_power:
                messageRessourceId = R.string.MSG_Short_Clima_Stopped;
                tempResourceId = R.string.MSG_Long_Clima_Stopped_Power;
                break;
            case R.string.rclima_v1_error_chargeprio:
                messageRessourceId = R.string.MSG_Short_Clima_Stopped;
                tempResourceId = R.string.MSG_Long_Clima_Stopped_ChargePrio;
                break;
            case R.string.rclima_v1_error_parking:
                messageRessourceId = R.string.MSG_Short_Clima_Stopped;
                tempResourceId = R.string.MSG_Long_Clima_Stopped_Parking;
                break;
            case R.string.rclima_v1_error_clamp15:
                messageRessourceId = R.string.MSG_Short_Clima_Stopped;
                tempResourceId = R.string.MSG_Long_Clima_Stopped_Clamp15;
                break;
            default:
                break;
        }

        if (messageRessourceId > 0) {
            // Argument 0 is the VIN, which PushMessage.asLoudPushMessage also stores as the
            // message's vin, so both loops start at index 1. A message without arguments yields an
            // empty array and adds no parameters.
            String[] messageArgument = message.getMessageArguments();

            InAppNotification.Creator notificationCreator;

            if (tempResourceId > 0) {
                notificationCreator = InAppNotification.create(messageRessourceId, tempResourceId);

                // Example with arguments [VIN, A, B]: the headline receives A then B, and the body
                // also receives A then B. The exception is the local-service-deactivation message,
                // whose body skips index 1 and receives only B.
                for (int i = 1; i < messageArgument.length; i++) {
                    notificationCreator.addHeadlineParameter(messageArgument[i]);
                    if (!message.isLocalServiceDeactivatedPushMessage() || i != 1) {
                        notificationCreator.addMessageParameter(messageArgument[i]);
                    }

                }
            } else {
                // Headline-only notifications receive every argument after the VIN as headline
                // parameters.
                notificationCreator = InAppNotification.create(messageRessourceId);

                for (int i = 1; i < messageArgument.length; i++) {
                    notificationCreator.addHeadlineParameter(messageArgument[i]);
                }
            }

            notificationCreator.post();
        }

    }

    /**
     * Posts a notification that is dismissed on tap, showing the app title and the already
     * formatted text as expandable big text. It uses default sound and vibration and a light
     * blinking 500 ms on and 2000 ms off.
     */
    private void showAndroidNotification(LoudPushMessage pushMessage) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap iconLargeBitmap =
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        String title = context.getString(R.string.Overall_Title_Car_Net_Long);

        // PushMessage formatted this text from the resolved string and the arguments, using an
        // empty template when the MessageKey matched no string resource.
        String message = pushMessage.getMessage();
        NotificationCompat.Builder notificationCompat =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icn_notification)
                        .setColor(ContextCompat.getColor(context, R.color.a_blue_light_end))
                        .setLargeIcon(iconLargeBitmap)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setLights(ContextCompat.getColor(context, R.color.a_blue_light_end), 500, 2000)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message));

        // A fresh random ID per notification means a new notification normally does not replace an
        // earlier one; the same value also serves as the PendingIntent request code.
        int notificationID = new Random().nextInt();
        // Set before build() so the built notification carries the tap action.
        PendingIntent contentIntent = createContentIntentForAndroidNotification(notificationID, pushMessage);
        notificationCompat.setContentIntent(contentIntent);

        mNotificationManager.notify(notificationID, notificationCompat.build());
    }

    /**
     * Builds an intent for the deep-link activity carrying the LOUD_PUSH type and the message.
     * SINGLE_TOP with CLEAR_TOP clears activities above an existing instance of that activity and
     * reuses it instead of stacking another. Using the notification ID as request code gives each
     * notification its own PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of a
     * matching one.
     */
    private PendingIntent createContentIntentForAndroidNotification(int notificationId, LoudPushMessage pushMessage) {
        Intent openContextFromPushIntent = OldDeepLinkActivity_.intent(context)
                .deepLinkType(DeepLinkContext.DeepLinkType.LOUD_PUSH)
                .loudPushMessage(pushMessage)
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).get();
        return PendingIntent.getActivity(context, notificationId, openContextFromPushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
