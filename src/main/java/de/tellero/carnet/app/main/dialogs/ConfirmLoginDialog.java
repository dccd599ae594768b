/*
 * Two-button confirm/cancel dialog built on AbstractDialogLayout, configured by its Builder and
 * shown in an AlertDialog. okClicked and cancelClicked run their optional actions and dismiss;
 * cancelling by other means runs cancelAction unless setDismissWithoutAction was called. Setting
 * the cancel button text to -1 hides that button.
 */
package de.tellero.carnet.app.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class ConfirmLoginDialog extends AbstractDialogLayout {

    private Runnable confirmAction;
    private Runnable cancelAction;

    /**
     * Default labels; init reads them only when the dialog is shown, so the Builder setters must
     * run before show().
     */
    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;
    /**
     * Only consulted by the cancel listener; cancelClicked runs cancelAction regardless.
     */
    private boolean dismissWithoutAction;
    private Dialog dialog;


    TextView tvTitle;
    TextView tvMessage;
    Button btOk;
    Button btCancel;

    protected ConfirmLoginDialog(Context context) {
        super(context);
    }

    /**
     * Private but reached through Builder.show(); each call creates a fresh AlertDialog and runs
     * init before displaying it.
     */
    private void show() {
        dialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancelAction != null && !dismissWithoutAction) {
                    cancelAction.run();
                }
            }
        });

        init();

        dialog.show();
    }

    private void init() {
        setText(tvTitle, titleTextDefinition);
        setText(tvMessage, messageTextDefinition);

        btOk.setText(confirmButtonTextId);

        // -1 marks that there is no cancel button: the button is set GONE and its text is left
        // untouched, since -1 is not a resource id.
        btCancel.setVisibility(-1 == cancelButtonTextId ? View.GONE : View.VISIBLE);
        if (-1 != cancelButtonTextId) {
            btCancel.setText(cancelButtonTextId);
        }
    }

    /**
     * Runs confirmAction if set, then dismisses; dialog is only assigned in show(), so calling
     * this before show() throws NullPointerException.
     */
    void okClicked() {
        if (confirmAction != null) {
            confirmAction.run();
        }
        dialog.dismiss();
    }

    /**
     * dismiss() does not fire the cancel listener, so cancelAction runs once here and not a second
     * time through onCancel.
     */
    void cancelClicked() {
        if (cancelAction != null) {
            cancelAction.run();
        }
        dialog.dismiss();
    }

    /**
     * Fluent builder writing straight into one ConfirmLoginDialog; it has no build(), so show() is
     * its only way to display the dialog.
     */
    public static class Builder {

        private ConfirmLoginDialog dialog;

        public Builder(Context context) {
            dialog = ConfirmLoginDialog_.build(context);
        }

        public Builder setTitle(String title) {
            dialog.titleTextDefinition.setText(title);
            return this;
        }

        public Builder setTitle(int resourceId) {
            dialog.titleTextDefinition.setResourceId(resourceId);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.messageTextDefinition.setText(message);
            return this;
        }

        public Builder setMessage(int resourceId) {
            dialog.messageTextDefinition.setResourceId(resourceId);
            return this;
        }

        public Builder setConfirmButtonText(int resourceId) {
            dialog.confirmButtonTextId = resourceId;
            return this;
        }

        public Builder setCancelButtonText(int resourceId) {
            dialog.cancelButtonTextId = resourceId;
            return this;
        }

        public Builder setConfirmAction(Runnable action) {
            dialog.confirmAction = action;
            return this;
        }

        public Builder setCancelAction(Runnable action) {
            dialog.cancelAction = action;
            return this;
        }

        public Builder setDismissWithoutAction() {
            dialog.dismissWithoutAction = true;
            return this;
        }

        public void show() {
            dialog.show();
        }

    }

}
