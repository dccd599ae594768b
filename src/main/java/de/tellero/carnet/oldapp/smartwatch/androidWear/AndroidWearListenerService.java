/*
 * Receives Wear OS messages, reads the message path as JSON text and posts it on the default
 * EventBus as a WearableInputDataReceivedEvent. AndroidWearSmartwatchConnector subscribes to that
 * event and passes the JSON on for parsing.
 */
package de.tellero.carnet.oldapp.smartwatch.androidWear;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import de.tellero.carnet.oldapp.smartwatch.event.WearableInputDataReceivedEvent;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidWearListenerService extends WearableListenerService {
    private static final String TAG = AndroidWearListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        try {
            // the message path carries the JSON payload
            String s = messageEvent.getPath();
            L.w("Path: " + s);

            try {
                // A path that is not valid JSON is logged and dropped, and no event is posted for
                // it.
                JSONObject jsonObject = new JSONObject(s);
                WearableInputDataReceivedEvent wearableInputDataReceivedEvent =
                        new WearableInputDataReceivedEvent(jsonObject);
                EventBus.getDefault().post(wearableInputDataReceivedEvent);
            } catch (JSONException e) {
                L.e(e, e.getMessage());
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }
}
