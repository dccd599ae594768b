/*
 * Fans a JSON message out to deliver channels: it looks up channels in the pool of the registered
 * SWModelContext and hands each message to that context's send handler, which queues it on its own
 * thread. Each call fetches the context afresh from ModApp, so the bus follows whichever context
 * was registered last.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.core.channel;

import android.content.Context;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.oldsmartwatch.core.SWModelContext;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息推送管理器
 */
public class MessageDeliveryBus implements IMessageDeliveryBus {
    private static final String TAG = MessageDeliveryBus.class.getSimpleName();

    private Context applicationContext;

    public MessageDeliveryBus(Context context) {
        // Keeps only the application context, so the bus does not hold on to a shorter-lived
        // context passed in.
        this.applicationContext = context.getApplicationContext();
    }

    /**
     * 消息推送到所有通道
     *
     * @param message
     */
    @Override
    public void deliver(JSONObject message) {
        OldLogUtils.dInfo(TAG, "smartwatch:MessageDeliveryBus deliver to all channel!");

        // The pool returns a copy, so channels added or removed during the loop do not affect it;
        // an empty pool sends nothing.
        List<AbstractDeliverChannel> channels = findDeliverChannel();
        for (AbstractDeliverChannel deliverChannel : channels) {
            OldLogUtils.dInfo(TAG, "smartwatch:MessageDeliveryBus deliver to custom channelId:"
                            + deliverChannel.getChannelInfo().getId());
            SWModelContext.getSWModelContext(applicationContext)
                    .getMessageSendHandler().handle(message, deliverChannel);
        }
    }

    /**
     * 消息推送到指定通道
     *
     * @param channelId
     * @param message
     */
    @Override
    public void deliver(String channelId, JSONObject message) {
        OldLogUtils.dInfo(TAG, "smartwatch:MessageDeliveryBus deliver to custom channelId:" + channelId);

        // An unknown id yields null, which is still passed to the send handler; the queued send
        // then skips it, so nothing is delivered.
        AbstractDeliverChannel deliverChannel = findDeliverChannel(channelId);
        SWModelContext.getSWModelContext(applicationContext)
                .getMessageSendHandler().handle(message, deliverChannel);
    }

    /**
     * Returns the bus of the registered context, which is null until that context's init has run.
     */
    public static final IMessageDeliveryBus getDefault() {
        return SWModelContext.getSWModelContext(ModApp.getInstance()
                .getApplicationContext()).getMessageDeliveryBus();
    }

    private List<AbstractDeliverChannel> findDeliverChannel() {
        return SWModelContext.getSWModelContext(applicationContext)
                .getDeliverChannelPool().getAll();
    }

    private AbstractDeliverChannel findDeliverChannel(String channelId) {
        return SWModelContext.getSWModelContext(applicationContext)
                .getDeliverChannelPool().get(channelId);
    }

}
