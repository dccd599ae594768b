/*
 * Routes an incoming loud push either to a system notification or to an in-app notification,
 * depending on whether the app is in the background, and starts the data refresh the message calls
 * for. handleMessage picks the path. In the background it posts a notification whose tap opens
 * DeepLinkActivity_ with the message, then forces a service update. In the foreground it syncs
 * only when the message's VIN matches the current vehicle, then maps the message's string resource
 * id to headline and body resources. The three fields are package-private and are filled by
 * LoudPushManager_.init_, so an instance must come from that subclass before any method runs.
 */
package de.tellero.carnet.app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.AppLifecycleManager;
import de.tellero.carnet.app.deeplink.DeepLinkActivity_;
import de.tellero.carnet.app.deeplink.DeepLinkContext;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;

import java.util.Random;

public class LoudPushManager {
    /**
     * Reports whether the app is in the background, which selects the branch taken in
     * handleMessage.
     */
    AppLifecycleManager appLifecycleManager;

    /**
     * Supplies the current vehicle and runs both the forced updates and the per-service sync
     * requests.
     */
    DataSyncManager dataSyncManager;

    /**
     * Used for the notification service, resources and strings, and as the base of the deep link
     * intent.
     */
    Context context;

    public void handleMessage(LoudPushMessage message) {
        // We received a loud push message. There are two options on how to handle this message.
        // 1. The app is in the background => show an Android notification and force a service update
        // 2. The app is active => trigger the required synchronisation and show an in-app notification
        if (appLifecycleManager.isAppInBackground()) {
            // The notification is posted first, so it does not wait on the update call below.
            showAndroidNotification(message);
            // This matches the foreground branch, which also asks for services together with
            // metadata for this same message type.
            if(message.isLocalServiceDeactivatedPushMessage()){
                dataSyncManager.forceServiceAndMetadataUpdate();
            } else{
                dataSyncManager.forceServiceUpdate();
            }
        } else {
            // In LoudPushManager_ this call is queued on a background executor, so the in-app
            // notification below may be posted before the sync request is made.
            triggerRequiredSyncRequests(message);
            showInAppNotification(message);
        }
    }

    /**
     * Does nothing unless there is a current vehicle with metadata whose VIN equals the message's
     * VIN, so pushes for another vehicle trigger no sync here. Violation messages refresh only the
     * three alert services. A local service deactivation refreshes every Service value plus
     * metadata. Any other message type syncs nothing.
     */
    void triggerRequiredSyncRequests(LoudPushMessage message) {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        if (vehicle != null && vehicle.getMetadata() != null && message.isSameVin(vehicle.getMetadata().getVin())) {
            if(message.isViolationPushMessage()) {
                dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicle.getMetadata(),
                        Service.ANTI_THEFT_ALERT, Service.GEOFENCE_ALERT, Service.REMOTE_SPEED_ALERT), LogObjectData.Interface.PUSH);
            } else if (message.isLocalServiceDeactivatedPushMessage()) {
                dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServicesWithMetadata(
                        vehicle.getMetadata(), Service.values()), LogObjectData.Interface.PUSH);
            }
        }
    }

    /**
     * Maps the message's string resource id to a headline and an optional body resource. Android
     * resource ids are positive, so 0 serves as "unset", and messages missing from the switch post
     * nothing. Arguments from index 1 fill the headline, and the body when there is one; index 0
     * is skipped as the VIN. Example: a local service deactivation with arguments [vin, a, s]
     * gives headline parameters a and s, but only s as a body parameter, because index 1 is left
     * out of the body for that message type.
     */
    public void showInAppNotification(LoudPushMessage message) {
        int headline = 0;
        int text = 0;
        switch (message.getMessageResourceId()) {
            case R.string.speedalert_v1_vehicle_start_speed_exeed:
                headline = R.string.MSG_Short_Speed_Exceed_Start;
                break;
            case R.string.geofence_v1_vehicle_enters_red_zone:
                headline = R.string.MSG_Short_Geofence_Enters;
                break;
            case R.string.geofence_v1_vehicle_exits_green_zone:
                headline = R.string.MSG_Short_Geofence_Exit;
                break;
            case R.string.dwap_v_unknown:
                headline = R.string.MSG_Short_DWA;
                text = R.string.MSG_Long_DWA_Unknown;
                break;
            case R.string.dwap_v_exterior:
                headline = R.string.MSG_Short_DWA;
                text = R.string.MSG_Long_DWA_Exterior;
                break;
            case R.string.dwap_v_interior:
                headline = R.string.MSG_Short_DWA;
                text = R.string.MSG_Long_DWA_Interior;
                break;
            case R.string.dwap_v_trailer:
                headline = R.string.MSG_Short_DWA;
                text = R.string.MSG_Long_DWA_Trailer;
                break;
            case R.string.dwap_v_movement:
                headline = R.string.MSG_Short_DWA;
                text = R.string.MSG_Long_DWA_Movement;
                break;
            case R.string.dwap_V_DT:
                headline = R.string.MSG_Short_DWA_DT;
                text = R.string.MSG_Long_DWA_DT;
                break;
            case R.string.rbatterycharge_v1_error_battemp:
                headline = R.string.MSG_Short_Charging_Stopped;
                text = R.string.MSG_Long_Charging_Stopped_Battemp;
                break;
            case R.string.rbatterycharge_v1_error_default:
                headline = R.string.MSG_Short_Charging_Stopped;
                text = R.string.MSG_Long_Charging_Stopped_Default;
                break;
            case R.string.rbatterycharge_v1_error_device:
                headline = R.string.MSG_Short_Charging_Stopped;
                text = R.string.MSG_Long_Charging_Stopped_Device;
                break;
            case R.string.rbatterycharge_v1_error_parking:
                headline = R.string.MSG_Short_Charging_Stopped;
                text = R.string.MSG_Long_Charging_Stopped_Parking;
                break;
            case R.string.rbatterycharge_v1_error_plug:
                headline = R.string.MSG_Short_Charging_Stopped;
                text = R.string.MSG_Long_Charging_Stopped_Plug;
                break;
            case R.string.rbatterycharge_v1_error_power:
                headline = R.string.MSG_Short_Charging_Stopped;
                text = R.string.MSG_Long_Charging_Stopped_Power;
                break;
            case R.string.rclima_v1_error_battcondprio:
                headline = R.string.MSG_Short_Clima_Stopped;
                text = R.string.MSG_Long_Clima_Stopped_Battcondprio;
                break;
            case R.string.rclima_v1_error_batterylow:
                headline = R.string.MSG_Short_Clima_Stopped;
                text = R.string.MSG_Long_Clima_Stopped_Batterylow;
                break;
            case R.string.rclima_v1_error_chargeprio:
                headline = R.string.MSG_Short_Clima_Stopped;
                text = R.string.MSG_Long_Clima_Stopped_ChargePrio;
                break;
            case R.string.rclima_v1_error_clamp15:
                headline = R.string.MSG_Short_Clima_Stopped;
                text = R.string.MSG_Long_Clima_Stopped_Clamp15;
                break;
            case R.string.rclima_v1_error_device:
                headline = R.string.MSG_Short_Clima_Stopped;
                text = R.string.MSG_Long_Clima_Stopped_Device;
                break;
            case R.string.rclima_v1_error_parking:
                headline = R.string.MSG_Short_Clima_Stopped;
                text = R.string.MSG_Long_Clima_Stopped_Parking;
                break;
            case R.string.rclima_v1_error_power:
                headline = R.string.MSG_Short_Clima_Stopped;
                text = R.string.MSG_Long_Clima_Stopped_Power;
                break;
            case R.string.rheating_v1_error_batterylow:
                headline = R.string.MSG_Short_Rheating_Stopped;
                text = R.string.MSG_Long_Rheating_Batterylow;
                break;
            case R.string.rheating_v1_error_default:
                headline = R.string.MSG_Short_Rheating_Stopped;
                text = R.string.MSG_Long_Rheating_Default;
                break;
            case R.string.rheating_v1_error_maxoperations:
                headline = R.string.MSG_Short_Rheating_Stopped;
                text = R.string.MSG_Long_Rheating_Maxoperations;
                break;
            case R.string.rheating_v1_error_nofuel:
                headline = R.string.MSG_Short_Rheating_Stopped;
                text = R.string.MSG_Long_Rheating_Nofuel;
                break;
            case R.string.rheating_v1_error_parking:
                headline = R.string.MSG_Short_Rheating_Stopped;
                text = R.string.MSG_Long_Rheating_Parking;
                break;
            // Both plug-not-connected timer messages share one headline and body.
            case R.string.timerprogramming_v1_plugnotconntmclima:
            case R.string.timerprogramming_v1_plugnotconntmchrg:
                headline = R.string.MSG_Short_Timer_Set;
                text = R.string.MSG_Long_Timer_Set;
                break;
            case R.string.SubscriptionMgmt_changeLocalServiceState:
                headline = R.string.MSG_Short_LocalServiceDeactivation;
                text = R.string.MSG_Long_LocalServiceDeactivation;
                break;
            default:
                break;
        }

        if (headline > 0) {
            String[] args = message.getMessageArguments();
            InAppNotification.Creator notification;
            if (text > 0) {
                notification = InAppNotification.create(headline, text);
                for (int i = 1; i < args.length; i++) { // starts with 1 as 0 is vin number
                    notification.addHeadlineParameter(args[i]);
                    /* Prevent showing redundant values for local service activation/deactivation */
                    if (!message.isLocalServiceDeactivatedPushMessage() || i != 1) {
                        notification.addMessageParameter(args[i]);
                    }
                }
            } else {
                notification = InAppNotification.create(headline);
                for (int i = 1; i < args.length; i++) { // starts with 1 as 0 is vin number
                    notification.addHeadlineParameter(args[i]);
                }
            }
            notification.post();
        }
    }

    /**
     * Builds and posts a high-importance system notification. Its title is the app's long title
     * string, and its collapsed and expanded text are the already formatted text from
     * getMessage(). On Android O and later the channel is created on every call; creating a
     * channel whose id already exists does not reset the user's settings for it.
     */
    private void showAndroidNotification(LoudPushMessage loudPushMessage) {
        String pushChannelId = PushConstants.PUSH_CHANNEL_ID;
        String pushChannelName = PushConstants.PUSH_CHANNEL_NAME;
        NotificationManager notificationManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = createNotificationChannel(pushChannelId, pushChannelName, NotificationManager.IMPORTANCE_HIGH);
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // fill notification
        Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        String title = context.getString(R.string.Overall_Title_Car_Net_Long);
        String text = loudPushMessage.getMessage();
        // On Android O and later, sound, vibration and lights come from the channel, so setLights
        // and setDefaults only act on older versions.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, pushChannelId)
                .setSmallIcon(R.drawable.icn_notification)
                .setColor(ContextCompat.getColor(context, R.color.a_blue_light_end))
                .setLargeIcon(largeBitmap)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setLights(ContextCompat.getColor(context, R.color.a_blue_light_end), 500, 2000)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        // A random request code keeps this PendingIntent from matching an earlier one with an
        // equal intent. Without it, FLAG_UPDATE_CURRENT would rewrite the message extra held by
        // the earlier pending intent; a random collision is still possible.
        Random random = new Random();
        int requestCode = random.nextInt();
        PendingIntent contentIntent = createContentIntentForAndroidNotification(requestCode, loudPushMessage);
        notificationBuilder.setContentIntent(contentIntent);

        // The fixed id makes each new loud push replace the previous one in the notification shade
        // rather than stack beside it.
        notificationManager.notify(PushConstants.PUSH_CHANNEL_INT_ID, notificationBuilder.build());
        Log.e(LoudPushManager.class.getSimpleName(), "showAndroidNotification finished");
    }

    /**
     * Registers the push channel with the given importance and returns the system
     * NotificationManager; it is called only on Android O and later, where channels exist.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    private NotificationManager createNotificationChannel(String pushChannelId, String pushChannelName, int importance) {
        NotificationChannel channel = new NotificationChannel(pushChannelId, pushChannelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        return notificationManager;
    }

    /**
     * Wraps a deep link intent that carries the LOUD_PUSH type and the parcelable message.
     * CLEAR_TOP with SINGLE_TOP clears activities above an existing DeepLinkActivity_ and hands it
     * the intent, instead of creating a new instance when it is on top.
     */
    private PendingIntent createContentIntentForAndroidNotification(int requestCode, LoudPushMessage loudPushMessage) {
        Intent openContextFromPushIntent = DeepLinkActivity_.intent(context)
                .deepLinkType(DeepLinkContext.DeepLinkType.LOUD_PUSH)
                .loudPushMessage(loudPushMessage)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .get();

        // If a matching pending intent already exists for this request code, its extras are
        // replaced with this intent's.
        return PendingIntent.getActivity(context, requestCode, openContextFromPushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
