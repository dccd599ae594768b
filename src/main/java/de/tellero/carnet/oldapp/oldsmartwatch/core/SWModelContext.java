/*
 * Holds the smart-watch messaging components: the channel pool, the delivery bus, the
 * incoming-action handler and the outgoing-message handler. Building an instance registers it on
 * the ModApp singleton, and the static lookup reads it back from there, so other classes reach
 * whichever instance was registered last. The components stay null until init runs. init builds
 * them and starts the send handler's thread, and destory stops that thread.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.core;

import android.content.Context;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.DefaultDeliverChannelPool;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.IDeliverChannelPool;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.IMessageDeliveryBus;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.MessageDeliveryBus;
import de.tellero.carnet.oldapp.oldsmartwatch.core.handler.DefaultActionReceiveHandler;
import de.tellero.carnet.oldapp.oldsmartwatch.core.handler.DefaultMessageSendHandler;
import de.tellero.carnet.oldapp.oldsmartwatch.core.handler.IActionReceiveHandler;
import de.tellero.carnet.oldapp.oldsmartwatch.core.handler.IMessageSendHandler;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

public final class SWModelContext {
    private static final String TAG = SWModelContext.class.getSimpleName();

    /**
     * 通信通道池
     */
    private IDeliverChannelPool deliverChannelPool;

    public IDeliverChannelPool getDeliverChannelPool() {
        return deliverChannelPool;
    }

    /**
     * 消息推送管理器，主要负责消息转发给所有监听者，服务器主动推送消息可以调用该类
     */
    private IMessageDeliveryBus messageDeliveryBus;

    public IMessageDeliveryBus getMessageDeliveryBus() {
        return messageDeliveryBus;
    }

    /**
     * 请求结果处理器
     */
    private IActionReceiveHandler actionReceiveHandler;

    public IActionReceiveHandler getActionReceiveHandler() {
        return actionReceiveHandler;
    }

    /**
     * 消息发送处理器
     */
    private IMessageSendHandler messageSendHandler;

    public IMessageSendHandler getMessageSendHandler() {
        return messageSendHandler;
    }

    /**
     * Registering here rather than in init lets the static lookup find this instance before its
     * components exist; any failure is only logged.
     */
    public SWModelContext() {
        OldLogUtils.dInfo(TAG, "SWModelContext");
        try {
            ModApp app = (ModApp) ModApp.getInstance().getApplicationContext();
            ModApp.getInstance().setSwModelContext(this);
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * The context argument is not used; the instance always comes from ModApp and is whatever
     * setSwModelContext last stored.
     */
    public static final SWModelContext getSWModelContext(Context context) {
        ModApp vwApplication = (ModApp) ModApp.getInstance().getApplicationContext();
        return vwApplication.getSwModelContext();
    }

    /**
     * The send handler must be initialized after it is created, since it accepts messages only
     * once its thread runs; an exception is logged and leaves the fields after the failing step
     * unassigned.
     */
    public void init(Context context) {
        try {
            OldLogUtils.dInfo(TAG, "smartwatch:SWModelContext init start.");

            deliverChannelPool = new DefaultDeliverChannelPool();
            messageDeliveryBus = new MessageDeliveryBus(context);
            actionReceiveHandler = new DefaultActionReceiveHandler();
            messageSendHandler = new DefaultMessageSendHandler();
            messageSendHandler.initialize();

            OldLogUtils.dInfo(TAG, "smartwatch:SWModelContext init successful!");
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Only the send handler needs stopping; if init never ran, the resulting exception is caught
     * and logged.
     */
    public void destory() {
        try {
            OldLogUtils.dInfo(TAG, "smartwatch:SWModelContext destory start.");

            messageSendHandler.destroySelf();

            OldLogUtils.dInfo(TAG, "smartwatch:SWModelContext destory successful!");
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }
}
