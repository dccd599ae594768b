/*
 * Shows a two-button dialog with fixed OK and Cancel buttons whose labels and Runnable actions are
 * set through its Builder. The Builder takes its instance from ConfirmLoginDialog_.build and
 * writes straight into the dialog's fields. show(), reachable through Builder.show, wraps the
 * layout in an AlertDialog, applies texts and labels, and displays it. okClicked and cancelClicked
 * run their action if one is present and then dismiss.
 */
package de.tellero.carnet.oldapp.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.vw.R;

public class ConfirmLoginDialog extends AbstractDialogLayout {

    TextView tvTitle;
    TextView tvMessage;
    Button btOk;
    Button btCancel;
    private Dialog dialog;

    private Runnable confirmAction;
    private Runnable cancelAction;
    private boolean dismissWithoutAction;
    /**
     * Labels default to the shared OK and Cancel strings until the builder overrides them.
     */
    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;

    protected ConfirmLoginDialog(Context context) {
        super(context);
    }

    private void show() {
        dialog = new AlertDialog.Builder(this.getContext()).setView(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelling with the back key or by touching outside runs cancelAction unless
        // setDismissWithoutAction was called; the Cancel button path in cancelClicked ignores that
        // flag.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelAction != null) {
                    if (!dismissWithoutAction) {
                        cancelAction.run();
                    }
                }
            }
        });
        init();
        dialog.show();
    }

    private void init() {
        setText(tvTitle, this.titleTextDefinition);
        setText(tvMessage, this.messageTextDefinition);
        // init runs inside show(), so label ids set on the builder at any point before show are
        // applied.
        btOk.setText(confirmButtonTextId);
        btCancel.setText(cancelButtonTextId);
    }

    void okClicked() {
        if (confirmAction != null) {
            confirmAction.run();
        }
        // Dismissal comes after the action, so the action runs while the dialog is still showing.
        dialog.dismiss();
    }

    void cancelClicked() {
        if (cancelAction != null) {
            cancelAction.run();
        }

        dialog.dismiss();
    }

    static public class Builder {
        private ConfirmLoginDialog dialog;

        public Builder(Context context) {
            dialog = ConfirmLoginDialog_.build(context);
        }

        public Builder setTitle(String text) {
            dialog.titleTextDefinition.setText(text);
            return this;
        }

        public Builder setTitle(int resId) {
            dialog.titleTextDefinition.setResourceId(resId);
            return this;
        }

        public Builder setMessage(String text) {
            dialog.messageTextDefinition.setText(text);
            return this;
        }

        public Builder setMessage(int messageResId) {
            dialog.messageTextDefinition.setResourceId(messageResId);
            return this;
        }

        public Builder setConfirmButtonText(int textId) {
            dialog.confirmButtonTextId = textId;
            return this;
        }

        public Builder setCancelButtonText(int textId) {
            dialog.cancelButtonTextId = textId;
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
