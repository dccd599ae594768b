/*
 * Sends outgoing messages on its own background looper thread. initialize starts the thread and
 * binds a Handler to it, handle posts one runnable per message, and destroySelf quits the looper.
 * Messages passed to handle before initialize are dropped, because no Handler exists yet.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.core.handler;

import android.os.Handler;
import android.os.HandlerThread;

import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.AbstractDeliverChannel;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMessageSendHandler extends HandlerThread implements
        IMessageSendHandler {
    private static final String TAG = DefaultMessageSendHandler.class
            .getSimpleName();
    private static final String DEFAULT_THREAD_NAME = "SMARTWATCH_MESSAGE_SEND_THREAD";

    private Handler mMessageHandler;

    public DefaultMessageSendHandler() {
        // The thread priority is one below the creating thread's; a creator at priority 5 gives 4.
        this(DEFAULT_THREAD_NAME, Thread.currentThread().getPriority() - 1);
    }

    private DefaultMessageSendHandler(String name, int priority) {
        super(name, priority);
    }

    @Override
    public void initialize() {
        start();
        // getLooper waits until the started thread has prepared its looper, so start must come
        // first.
        mMessageHandler = new Handler(getLooper());
    }

    @Override
    public void destroySelf() {
        // Quitting discards messages still queued, so sends posted just before destruction may
        // never reach a channel.
        getLooper().quit();
    }

    @Override
    public void handle(JSONObject message, AbstractDeliverChannel deliverChannel) {
        if (mMessageHandler != null) {
            Runnable r = new MessageSendRunnable(deliverChannel, message);
            mMessageHandler.post(r);
        }
    }

    private class MessageSendRunnable implements Runnable {

        private AbstractDeliverChannel deliverChannel;
        private JSONObject message;

        public MessageSendRunnable(AbstractDeliverChannel deliverChannel,
                                   JSONObject message) {
            this.deliverChannel = deliverChannel;
            this.message = message;
        }

        @Override
        public void run() {
            try {
                JSONObject messageResponse = new JSONObject();
                // The payload is wrapped as {"message":{...}} and sent as a string; a null
                // channel, such as one from an unknown channel id, is skipped.
                messageResponse.put("message", message);
                if (deliverChannel != null) {
                    deliverChannel.deliver(messageResponse.toString());
                }
            } catch (JSONException e) {
                OldLogUtils.eInfo(TAG, e);
            }
        }

    }
}
