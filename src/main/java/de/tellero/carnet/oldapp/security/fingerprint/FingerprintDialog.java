/*
 * A dialog layout with a title, a message, a fingerprint icon and confirm and cancel buttons,
 * configured through a fluent Builder. The builder writes straight into the dialog's fields. build
 * then runs init, which wraps the layout in an untitled AlertDialog that cannot be cancelled and
 * applies the stored texts. Button labels default to Okay and Cancel.
 */
package de.tellero.carnet.oldapp.security.fingerprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.dialogs.AbstractDialogLayout;

public class FingerprintDialog extends AbstractDialogLayout {

    private Dialog nativeDialog;

    Button btCancel;

    Button btOk;

    ImageView ivFingerprint;

    TextView tvTitle;

    TextView tvMessage;


    /**
     * Only resource ids are stored here; they are applied to the buttons in init, so they must be
     * set before build.
     */
    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;

    protected FingerprintDialog(Context context) {
        super(context);
    }


    /**
     * Runs once per build. setCancelable(false) means back and outside touches do not close the
     * dialog, so each button action must dismiss it itself.
     */
    private void init() {
        nativeDialog = new AlertDialog.Builder(getContext()).setView(this).create();

        nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nativeDialog.setCancelable(false);

        setText(tvTitle, titleTextDefinition);
        setText(tvMessage, messageTextDefinition);
        btOk.setText(confirmButtonTextId);
        btCancel.setText(cancelButtonTextId);

    }

    public static class Builder {

        private FingerprintDialog fingerprintDialog;

        /**
         * The setters below touch btOk, btCancel and ivFingerprint at once, so these views must
         * already be bound when this constructor returns.
         */
        public Builder(Context context) {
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

        /**
         * The listener replaces the button's click handling completely, including dismissal.
         */
        public Builder setConfirmAction(View.OnClickListener confirmAction) {
            fingerprintDialog.btOk.setOnClickListener(confirmAction);
            return this;
        }

        public Builder setCancelAction(View.OnClickListener cancelAction) {
            fingerprintDialog.btCancel.setOnClickListener(cancelAction);
            return this;
        }

        public Builder setIcon(int resourceId) {
            fingerprintDialog.ivFingerprint.setImageResource(resourceId);
            return this;
        }

        /**
         * Setters called after build no longer change the label texts, because init has already
         * run.
         */
        public Dialog build() {
            fingerprintDialog.init();
            return fingerprintDialog.nativeDialog;
        }
    }
}
