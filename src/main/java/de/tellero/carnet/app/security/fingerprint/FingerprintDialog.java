/*
 * Builds a non-cancelable alert dialog for fingerprint prompts around an annotation-bound custom
 * layout. The Builder creates the view through the generated FingerprintDialog_ class, records the
 * text resources, and wires listeners and the icon straight onto the bound views. build() then
 * runs init, which creates the platform Dialog and applies the texts. Because the titles and
 * button labels are written only in init, they take effect only when build() is called.
 */
package de.tellero.carnet.app.security.fingerprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.dialogs.AbstractDialogLayout;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class FingerprintDialog extends AbstractDialogLayout {

    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvMessage;
    @ViewById
    Button btOk;
    @ViewById
    Button btCancel;
    @ViewById
    ImageView ivFingerprint;

    private Dialog nativeDialog;
    /**
     * Defaults used for the button labels when the Builder does not override them.
     */
    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;


    protected FingerprintDialog(Context context) {
        super(context);
    }

    /**
     * Called only from Builder.build(), after all setters, because it reads the title, message and
     * button text fields at that moment.
     */
    private void init() {
        nativeDialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();

        // Removes the title bar. setCancelable(false) means the back key and outside touches do
        // not dismiss the dialog, so closing it is left to the caller, for example in the button
        // actions.
        nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nativeDialog.setCancelable(false);

        setText(tvTitle, titleTextDefinition);
        setText(tvMessage, messageTextDefinition);

        btOk.setText(confirmButtonTextId);
        btCancel.setText(cancelButtonTextId);
    }

    public static class Builder {
        private FingerprintDialog fingerprintDialog;

        public Builder(Context context) {
            // setConfirmAction, setCancelAction and setIcon write to the bound views immediately,
            // so they depend on this call having produced a view with those fields set.
            fingerprintDialog = FingerprintDialog_.build(context);
        }

        public Builder setTitle(int resourceId) {
            fingerprintDialog.titleTextDefinition.setResourceId(resourceId);
            return this;
        }

        public Builder setMessage(int resourceId) {
            fingerprintDialog.messageTextDefinition.setResourceId(resourceId);
            return this;
        }

        public Builder setConfirmButtonText(int resourceId) {
            fingerprintDialog.confirmButtonTextId = resourceId;
            return this;
        }

        public Builder setCancelButtonText(int resourceId) {
            fingerprintDialog.cancelButtonTextId = resourceId;
            return this;
        }

        public Builder setConfirmAction(View.OnClickListener action) {
            fingerprintDialog.btOk.setOnClickListener(action);
            return this;
        }

        public Builder setCancelAction(View.OnClickListener action) {
            fingerprintDialog.btCancel.setOnClickListener(action);
            return this;
        }

        public Builder setIcon(int resourceId) {
            fingerprintDialog.ivFingerprint.setImageResource(resourceId);
            return this;
        }

        /**
         * Returns the platform Dialog, not the layout; the caller must still show it.
         */
        public Dialog build() {
            fingerprintDialog.init();
            return fingerprintDialog.nativeDialog;
        }
    }
}
