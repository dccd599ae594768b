/*
 * Runs SOAPClient requests on a shared thread pool and delivers the outcome to a
 * BaseResponseHandler through a Handler bound to the main looper. Each execute overload wraps one
 * sendSoapPost call in a Runnable, so the callback runs on the Android main thread after the
 * network call finishes.
 */
package com.brivebex.vzt.library.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VWNewAsyncTask {

    /**
     * On an 8-core device, this gives 9 core threads and a maximum of 17.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = (2 * CPU_COUNT + 1);
    private static final long KEEP_ALIVE = 5L;

    static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Because the LinkedBlockingQueue is unbounded, the pool runs at most CORE_POOL_SIZE threads,
     * and further tasks wait in the queue.
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static void execute(final String urlPath, final String xml, final String contentType, final String soapAction, final BaseResponseHandler responseHandler) {
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                final String result = SOAPClient.sendSoapPost(urlPath, xml, contentType, soapAction);
                // sendSoapPost reports failure as an empty string, so only a non-empty body counts
                // as success here.
                if (result != null && !result.isEmpty()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onSuccess(result);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onFail();
                        }
                    });
                }
            }
        };
        // Returns at once; the handler is called later on the main thread.
        threadPoolExecutor.execute(requestRunnable);
    }

    public static void execute(final String urlPath, final String xml, final String p12Path, final String contentType, final String soapAction, final BaseResponseHandler responseHandler) {
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                final String result = SOAPClient.sendSoapPost(urlPath, xml, p12Path, contentType, soapAction);
                // Only null is treated as failure here. sendSoapPost returns an empty string
                // rather than null when it fails, so handlers of this overload receive failures as
                // onSuccess("") and must check for an empty body.
                if (result != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onSuccess(result);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onFail();
                        }
                    });
                }
            }
        };
        threadPoolExecutor.execute(requestRunnable);
    }
}
