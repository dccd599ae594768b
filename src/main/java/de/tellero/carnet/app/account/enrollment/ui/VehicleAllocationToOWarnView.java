/*
 * Warning content whose two actions, replace account and cancel, are forwarded to a
 * CallbackHandler set by bind.
 */
package de.tellero.carnet.app.account.enrollment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Warning view that lets the user replace the account or cancel.
 *
 */
public class VehicleAllocationToOWarnView extends LinearLayout {

    public interface CallbackHandler {
        void onReplaceAccount();
        void onCancelWarning();
    }

    private CallbackHandler callbackHandler;

    public VehicleAllocationToOWarnView(Context context) {
        super(context);
    }

    public VehicleAllocationToOWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {

    }

    public void bind(CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Calls the handler without a null check, so bind must come before the replace button is used;
     * onCancel instead ignores a missing handler.
     */
    public void onReplace() {
        callbackHandler.onReplaceAccount();
    }

    public void onCancel() {
        if (callbackHandler != null) {
            callbackHandler.onCancelWarning();
        }
    }
}
