/*
 * Turns NIOnResponseListener callbacks into a single NetBaseResponse handed to onCallback on the
 * main thread. onSuccess and onException wrap the result with an OK or FAILED code and post it
 * through a shared main-looper Handler. Delivery happens only when the listener is not canceled
 * and the app is not exiting, or when keepRunning is set. onPreExecute throws when the top
 * activity reports no network, unless ignorePre was called first.
 */
package de.tellero.carnet.oldapp.base;

import android.os.Handler;
import android.os.Looper;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;

import de.tellero.carnet.oldapp.AppSystemInfo;

public abstract class NetBaseListener implements NIOnResponseListener {
    /**
     * Static, so all listeners share one Handler. It is bound to the main looper, so onCallback
     * runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private boolean ignorePre = false;
    private boolean isCanceled = false;
    private boolean keepRunning = false;

    @Override
    public void onPreExecute() {
        if (!ignorePre) {
            // With no top activity the check is skipped and the request goes ahead.
            if (BaseActivity.getTopVWActivity() != null && !BaseActivity.getTopVWActivity().getNetworkStatus()) {
                throw new RuntimeException("there no network!");
            }
        }
    }

    /**
     * Only sets a flag that is read when the posted delivery runs, so a result already posted but
     * not yet run is dropped as well.
     */
    public void cancel() {
        isCanceled = true;
    }

    public boolean isCancel() {
        return this.isCanceled;
    }

    public void ignorePre() {
        ignorePre = true;
    }

    public void setKeepRunning(boolean keepRunning) {
        this.keepRunning = keepRunning;
    }

    @Override
    public void onSuccess(final NIBaseResponse response) {
        final NetBaseResponse nResponse = new NetBaseResponse();
        nResponse.setResponse(response);
        nResponse.setResuleCode(NetBaseResponse.RESULT_CODE_OK);

        call(nResponse);
    }

    @Override
    public void onException(NIBusinessException be) {
        NetBaseResponse nResponse = new NetBaseResponse();
        nResponse.setException(be);
        nResponse.setResuleCode(NetBaseResponse.RESULT_CODE_FAILED);

        call(nResponse);
    }

    // Delivers the response on the main thread unless canceled or the app is exiting
    private void call(final NetBaseResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Read at delivery time, not at post time.
                boolean isExitApp = AppSystemInfo.getInstance().isExitApp();

                // keepRunning overrides both cancellation and app exit.
                if ((!isCanceled && !isExitApp) || keepRunning) {
                    onCallback(response);
                }
            }
        });
    }

    public abstract void onCallback(NetBaseResponse response);
}
