/*
 * Runs one polling loop on a dedicated HandlerThread: startPolling creates the thread and a
 * PollHandler, whose START message queues a POOLING message that runs a poll task, hands the
 * response to the listener and reschedules itself after repeat. Pausing is a shared flag checked
 * by each POOLING message, and stopping quits the looper. pausePolling and stopPolling use the
 * handler that startPolling creates, so they must be called after it.
 */
package com.qualatra.vw.business.messagepoll;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.messagepoll.bean.NIMessagePollRequest;
import com.qualatra.vw.business.messagepoll.bean.NIMessagePollResponse;
import com.qualatra.vw.business.messagepoll.task.NIMessagePollTask;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息轮询服务，需要调用者触发开始和停止事件
 *
 */
public class NIMessagePollService {
    private HandlerThread handlerThread;
    private PollHandler handler;
    private OnMessagePollListener listener;
    /**
     * Passed to sendEmptyMessageDelayed, so it is the wait in milliseconds after each poll before
     * the next.
     */
    private long repeat;

    private final static NIMessagePollService instance = new NIMessagePollService();

    private NIMessagePollService() {

    }

    public static NIMessagePollService getInstance() {
        return instance;

    }

    /**
     * 开始轮询
     */
    public void startPolling(OnMessagePollListener l, long repeat) {
        this.listener = l;
        this.repeat = repeat;
        this.handlerThread = new HandlerThread("Thread-SyncMessage");
        this.handlerThread.start();
        // The handler is bound to the new thread's looper, so every message, including each poll,
        // runs off the caller's thread.
        this.handler = new PollHandler(handlerThread.getLooper());
        // 发送start消息到消息队列
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler,
                PollHandler.START));
    }

    /**
     * 暂停轮询
     *
     * @param pause
     */
    public void pausePolling(boolean pause) {
        // 消息队列中加入pause信息时，前提是目前轮询状态与设置状态不同
        if (handler.isPaused.compareAndSet(!pause, pause)) {
            // The paused flag is set here; the message lets the handler resume the loop, and is
            // sent only when the state changes.
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler,
                    PollHandler.PAUSED));
        }
    }

    /**
     * 结束轮询
     */
    public void stopPolling() {
        // Placed at the front so STOP is handled before any queued POOLING message.
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler,
                PollHandler.STOP));
    }

    private class PollHandler extends Handler {

        public static final int START = 0;
        public static final int PAUSED = 1;
        public static final int STOP = 3;
        public static final int POOLING = 9;

        /**
         * Written by pausePolling on the caller's thread and read on the poll thread, hence
         * atomic.
         */
        public AtomicBoolean isPaused = new AtomicBoolean(false);
        /**
         * True while a POOLING message is queued or running; cleared when a POOLING message finds
         * the service paused and ends the loop, so a resume knows whether it must restart it.
         */
        public AtomicBoolean isHasMsg = new AtomicBoolean(false);

        public PollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int flag = msg.what;
            if (START == flag) {
                /**
                 * 当执行到该分支时：
                 * 1.进行任务的执行 设置初始状态 发送轮询消息
                 */
                isHasMsg.set(true);
                sendEmptyMessage(POOLING);

            } else if (PAUSED == flag) {
                // 若为恢复上次的任务，还应当发送轮询消息
                if (!isPaused.get() && !isHasMsg.get()) {
                    // Example: pause, then resume before the pending POOLING runs; isHasMsg is
                    // still true, so that message carries on the loop and no second one is sent.
                    isHasMsg.set(true);
                    sendEmptyMessage(POOLING);
                }

            } else if (STOP == flag) {
                // 退出消息处理线程
                getLooper().quit();
            } else if (POOLING == flag) {

                // 轮询
                if (isPaused.get() == false) {
                    // The finally block reschedules even after an NIBusinessException, so a failed
                    // poll is retried after repeat.
                    try {
                        NIMessagePollTask requestTask = new NIMessagePollTask();
                        NIMessagePollRequest request = new NIMessagePollRequest();
                        NIMessagePollResponse response = requestTask
                                .execute(request);

                        // The listener runs on the poll thread and receives a main-looper Handler
                        // for posting work to the main thread.
                        listener.handleMessage(
                                new Handler(Looper.getMainLooper()), response);
                    } catch (NIBusinessException e) {

                        // 异常处理
                        e.printStackTrace();
                    } finally {
                        // 在最后，不管业务如何，分发轮询消息
                        sendEmptyMessageDelayed(POOLING, repeat);
                    }

                } else {
                    // 若为暂停，则表明队列已空
                    isHasMsg.set(false);
                }
            }
        }
    }

    public interface OnMessagePollListener {
        public void handleMessage(Handler handler, NIMessagePollResponse response);
    }
}
