/*
 * A warning view offering to replace an account or cancel. It reports the choice to a
 * CallbackHandler set with bind.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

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

    /**
     * Has no setup to do.
     */
    public void init() {

    }

    public void bind(CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Calls the handler directly, so bind must run first.
     */
    public void onReplace() {
        callbackHandler.onReplaceAccount();
    }

    /**
     * Does nothing when no handler is bound.
     */
    public void onCancel() {

        if(callbackHandler != null) {
            callbackHandler.onCancelWarning();
        }
    }
}
