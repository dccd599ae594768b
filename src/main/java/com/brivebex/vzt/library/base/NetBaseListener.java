package com.brivebex.vzt.library.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qualatra.vw.common.NetworkCheckState;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;

/**
 * Wraps the network layer's callbacks in a NetBaseResponse and hands it to onCallback on the main
 * thread, unless the listener was cancelled. A request is refused before it starts when the
 * device has no network (unless ignorePre was called).
 */
public abstract class NetBaseListener implements NIOnResponseListener {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ignorePre = false;
    private boolean isCanceled = false;
    private boolean keepRunning = false;

    @Override
    public void onPreExecute() {
        if (!ignorePre) {
            Context context = MyApplication.getContext();
            if (context != null && !NetworkCheckState.isNetworkAvailable(context)) {
                throw new RuntimeException("there no network!");
            }
        }
    }

    /** Drops results not yet delivered. */
    public void cancel() {
        isCanceled = true;
    }

    public boolean isCancel() {
        return isCanceled;
    }

    public void ignorePre() {
        ignorePre = true;
    }

    /** Delivers results even after cancel. */
    public void setKeepRunning(boolean keepRunning) {
        this.keepRunning = keepRunning;
    }

    @Override
    public void onSuccess(NIBaseResponse response) {
        NetBaseResponse nResponse = new NetBaseResponse();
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

    private void call(final NetBaseResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled || keepRunning) {
                    onCallback(response);
                }
            }
        });
    }

    public abstract void onCallback(NetBaseResponse response);
}
