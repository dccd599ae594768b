/*
 * Receives messages from a paired wear device, parses each message's path string as JSON, and
 * posts the result on the default EventBus as a WearableInputDataReceivedEvent, which
 * AndroidWearSmartwatchConnector subscribes to.
 */
package de.tellero.carnet.app.smartwatch.androidWear;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import de.tellero.carnet.app.smartwatch.event.WearableInputDataReceivedEvent;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidWearListenerService
        extends WearableListenerService {

    private static final String TAG = AndroidWearListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        // The message path carries the JSON payload sent by the wear device
        try {
            String path = messageEvent.getPath();
            L.w("Path: " + path);

            try {
                JSONObject jsonObject = new JSONObject(path);
                WearableInputDataReceivedEvent wearableInputDataReceivedEvent =
                        new WearableInputDataReceivedEvent(jsonObject);
                EventBus.getDefault().post(wearableInputDataReceivedEvent);


            } catch (JSONException e) {
                // A path that is not valid JSON is logged and dropped, and no event is posted.
                L.e(e, e.getMessage());
            }
        } catch (Exception e) {
            // This outer catch logs anything else thrown along the way, so the callback itself
            // never throws.
            L.e(e.getMessage());
        }

    }
}
