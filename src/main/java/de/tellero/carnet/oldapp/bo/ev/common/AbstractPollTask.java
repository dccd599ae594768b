/*
 * Polls a request until the subclass classifies a reply as finished or the timeout passes. execute
 * stamps the start time and posts the first request at once. sendPollJobRequest must deliver its
 * reply to pollJobCallback. That callback classifies the reply with processPollJobResponse, then
 * either reposts after the interval or ends through onSuccessed, onTimeout or onFailed.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import android.os.Handler;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;

public abstract class AbstractPollTask {

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * task.
     */
    private Handler handler = new Handler();

    private int interval;

    /**
     * Seconds after execute beyond which a NEED_POLL reply ends with onTimeout instead of another
     * request.
     */
    private int timeout;

    private long startTimestamp;

    protected NetBaseListener pollJobCallback;

    protected enum Status {
        NEED_POLL,
        SUCCESS,
        FAIL,
        EXPIRED_SESSION;

        /**
         * Enum constants are single shared instances, so these codes are shared by every task and
         * hold whatever was set last.
         */
        private String responseStatusCode;

        private String responseCode;

        public String getResponseStatusCode() {
            return responseStatusCode;
        }

        public void setResponseStatusCode(String responseStatusCode) {
            this.responseStatusCode = responseStatusCode;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(String responseCode) {
            this.responseCode = responseCode;
        }
    }

    public AbstractPollTask(int interval, int timeout) {
        this.interval = interval;
        this.timeout = timeout;
        pollJobCallback = new JobCallback();
    }

    public AbstractPollTask() {
        // Defaults: poll every 5 seconds, give up after 180 seconds.
        this(5, 3 * 60);
    }

    public void execute() {
        startTimestamp = System.currentTimeMillis();
        postPollJob(0);
    }

    protected abstract Status processPollJobResponse(NetBaseResponse netBaseResponse);

    protected abstract void sendPollJobRequest();

    protected abstract void onSuccessed();

    protected abstract void onTimeout();

    protected abstract void onFailed(String responseStatusCode, String responseCode);

    private void postPollJob(long delay) {
        handler.postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        // When neither logged in nor in demo mode, nothing is sent and no callback
                        // fires, so the cycle stops silently.
                        if (AppUserManager.getInstance().isLogin() || ModApp.getInstance().getDemo()) {
                            // With no top activity the request is still sent; only a known lack of
                            // network fails it.
                            if (BaseActivity.getTopVWActivity() == null
                                    || BaseActivity.getTopVWActivity().hasNetwork()) {
                                sendPollJobRequest();
                            } else {
                                onFailed(null, null);
                            }
                        }

                    }
                },
                delay);
    }

    private class JobCallback extends NetBaseListener {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onCallback(NetBaseResponse netBaseResponse) {
            // Only FAIL's status code is cleared, so a FAIL returned without a new code reports
            // null rather than an earlier one.
            clearStatus();
            Status status = processPollJobResponse(netBaseResponse);
            if (Status.NEED_POLL == status) {
                // Elapsed time is checked only after a reply, so with defaults a reply at 178 s
                // still reposts and polling can run past 180 s.
                if (System.currentTimeMillis() - startTimestamp > timeout * 1000) {
                    onTimeout();
                } else {
                	postPollJob(interval * 1000);
                }
            } else if (Status.SUCCESS == status) {
                onSuccessed();
            } else if (Status.EXPIRED_SESSION == status) {
                // Only an expired session passes the response code; statuses reaching the last
                // branch pass just the status code.
                onFailed(status.getResponseStatusCode(), status.getResponseCode());
            } else {
                onFailed(status.getResponseStatusCode(), null);
            }
        }

        private void clearStatus() {
            Status.FAIL.setResponseStatusCode(null);
        }
    }
}
