package de.tellero.carnet.app.baidupush;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's receiver of the push service (declared in the manifest): a successful bind gives the app its push channel,
 * which is then registered with the back-end (Main.registerPushuEvent); each message goes to the push message handling.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        ModApp app = ModApp.getInstance();
        app.pushServiceIsBind = errorCode == 0;
        if (errorCode != 0) {
            L.w("Push service bind failed with error code %d", errorCode);
            return;
        }
        app.channelId = channelId;
        EventBus.getDefault().post(new Main.registerPushuEvent());
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        ModApp.getInstance().getPushMessageHandle().updatePushContent(context, message);
    }
}
