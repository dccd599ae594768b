/*
 * Wraps one request whose reply counts as success only with response code 2000, tracking progress
 * through SingleInquireTaskStatus. execute resets a used task, marks it RUNNING and calls
 * onSendRequest, which must send through the current getNetBaseListener. TaskCallback then stores
 * the reply's code, hands a successful response to onResponseCallback, sets SUCCESSED or FAILED
 * and notifies the listener.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

public abstract class AbstractSingleInquireTask {

    private static final String TAG = "AbstractSingleInquireTask";

    public enum SingleInquireTaskStatus {
        INITIAL, RUNNING, SUCCESSED, FAILED, CANCELED
    }

    private SingleInquireTaskStatus status = SingleInquireTaskStatus.INITIAL;

    private String responseCode;

    private SingleInquireTaskListener singleInquireTaskListener;

    /**
     * reset replaces this object, so a reference kept from before a reset points at the cancelled
     * callback.
     */
    private NetBaseListener netBaseListener = new TaskCallback();

    public abstract void onResponseCallback(NIBaseResponse niBaseResponse);

    public abstract void onSendRequest();

    private class TaskCallback extends NetBaseListener {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onCallback(NetBaseResponse netBaseResponse) {
            if (isCancel()) {// 取消不再处理
                return;
            }
            if (netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                try {
                    // A reply of another type throws ClassCastException, caught below and recorded
                    // as FAILED.
                    NIFalBaseResponse response = (NIFalBaseResponse) (netBaseResponse.getResponse());
                    responseCode = response.getResponseCode();
                    if (checkFalResponseCode(responseCode)) {
                        // onResponseCallback runs before the status becomes SUCCESSED, so during
                        // it isSuccessed still returns false.
                        onResponseCallback(response);
                        setStatus(SingleInquireTaskStatus.SUCCESSED);
                    } else {
                        setStatus(SingleInquireTaskStatus.FAILED);
                    }
                } catch (Exception e) {
                    OldLogUtils.eInfo(TAG, e);
                    setStatus(SingleInquireTaskStatus.FAILED);
                }
            } else {
                setStatus(SingleInquireTaskStatus.FAILED);
            }
            // Reached on success and on each failure path of this callback, so the listener hears
            // both outcomes.
            if (singleInquireTaskListener != null) {
                singleInquireTaskListener.onResponseCallback();
            }
        }

        private boolean checkFalResponseCode(String responseCode) {
            return "2000".equals(responseCode);
        }

    }

    public void execute() {
        // Running again first resets, clearing the old code and swapping in a fresh callback.
        if (SingleInquireTaskStatus.INITIAL != status) {
            reset();
        }
        netBaseListener.ignorePre();// 无须pre
        try {
            setStatus(SingleInquireTaskStatus.RUNNING);
            // An exception while sending marks FAILED without notifying the listener.
            onSendRequest();
        } catch (Exception e) {
            setStatus(SingleInquireTaskStatus.FAILED);
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Leaves status CANCELED, which isFinish counts as finished.
     */
    public void cancel() {
        netBaseListener.cancel();
        setStatus(SingleInquireTaskStatus.CANCELED);
        setResponseCode(null);
    }

    public boolean isInitial() {
        return SingleInquireTaskStatus.INITIAL == status;
    }

    public boolean isRunning() {
        return SingleInquireTaskStatus.RUNNING == status;
    }

    /**
     * True for every terminal state, including CANCELED; INITIAL and RUNNING are the only
     * unfinished ones.
     */
    public boolean isFinish() {
        return SingleInquireTaskStatus.SUCCESSED == status || SingleInquireTaskStatus.FAILED == status
                || SingleInquireTaskStatus.CANCELED == status;
    }

    public boolean isSuccessed() {
        return SingleInquireTaskStatus.SUCCESSED == status;
    }

    public boolean isFailed() {
        return SingleInquireTaskStatus.FAILED == status;
    }

    public void reset() {
        setStatus(SingleInquireTaskStatus.INITIAL);
        setResponseCode(null);
        netBaseListener.cancel();
        // A new callback replaces the cancelled one, and ignorePre is applied again because it is
        // set per callback object.
        netBaseListener = new TaskCallback();
        netBaseListener.ignorePre();
    }

    public SingleInquireTaskStatus getStatus() {
        return status;
    }

    public void setStatus(SingleInquireTaskStatus status) {
        this.status = status;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public SingleInquireTaskListener getSingleInquireTaskListener() {
        return singleInquireTaskListener;
    }

    public void setSingleInquireTaskListener(SingleInquireTaskListener singleInquireTaskListener) {
        this.singleInquireTaskListener = singleInquireTaskListener;
    }

    protected NetBaseListener getNetBaseListener() {
        return netBaseListener;
    }

}
