/*
 * Confirmation dialog content with a title, an optional message and a row of buttons, shown inside
 * an AlertDialog. The nested Builder creates the layout, fills the inherited title and message
 * definitions and appends buttons to container. show then wraps this layout in a new AlertDialog,
 * copies the definitions into the text views through init and displays it. Each button runs its
 * optional action and then dismisses the AlertDialog, so show must have created it before any
 * button can be pressed.
 */
package com.brivebex.vzt.library.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

/**
 * 简单文本显示对话框
 */
public class VztConfirmDialog extends VztAbstractDialogLayout {

    private LinearLayout container;
    private Dialog dialog;
    private boolean dismissWithoutAction;
    private Runnable cancelAction;
    private DialogInterface.OnDismissListener onDismissListener;
    private TextView tvTitle;
    private TextView tvMessage;

    protected VztConfirmDialog(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.vzt_a_dialog_confirm, this);
        container = (LinearLayout) findViewById(R.id.btnDialogContainer);
        tvTitle = (TextView) findViewById(R.id.tvDialogHeadline);
        tvMessage = (TextView) findViewById(R.id.tvDialogInfoMessage);
    }

    /**
     * 显示对话框
     */
    public void show() {
        // A new AlertDialog is created on every call and stored in dialog, which isShown and the
        // button handlers read.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(this);
        dialog = builder.create();
        // The title bar is removed before show, because window features have to be requested
        // before the dialog's content is set up.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelAction == null || dismissWithoutAction) {
                    return;
                }
                cancelAction.run();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        init();
        dialog.show();
    }

    public void show(DialogInterface.OnDismissListener onDismissListener) {
        // Works like show(), except that the caller's listener is told when the dialog is
        // dismissed, including the dismiss that follows a button press.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(this);
        dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelAction == null || dismissWithoutAction) {
                    return;
                }
                cancelAction.run();
            }
        });
        dialog.setOnDismissListener(onDismissListener);
        init();
        dialog.show();
    }

    private void init() {
        setText(tvTitle, titleTextDefinition);
        setText(tvMessage, messageTextDefinition);
        // This catches an empty message that setText would still show: setMessage("") leaves the
        // view VISIBLE with no text, and this step makes it GONE. The title gets no such check.
        if (tvMessage.getText().length() == 0) {
            tvMessage.setVisibility(GONE);
        } else {
            tvMessage.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean isShown(){
        return dialog != null && dialog.isShowing();
    }

    public static class Builder {

        private VztConfirmDialog dialog;

        public Builder(Context context) {
            dialog = new VztConfirmDialog(context);
        }

        /**
         * The title and the message each keep only the last setter called, whether string or
         * resource ID.
         */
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

        public Builder addButton(int resourceId) {
            addButton(resourceId, false); // default: don't preselect
            return this;
        }

        /**
         * Buttons are added to container in the order of the calls; preselected only picks the
         * preselected button layout.
         */
        public Builder addButton(int resourceId, boolean preselected) {
            addButton(resourceId, preselected, null);
            return this;
        }

        public Builder addButton(int resourceId, boolean preselected, Runnable action) {
            if (preselected) {
                addButton(resourceId, action, R.layout.vzt_view_dialog_button_preselected);
            } else {
                addButton(resourceId, action, R.layout.vzt_view_dialog_button);
            }
            return this;
        }

        public Builder addButton(String resourceId, boolean preselected, Runnable action) {
            if (preselected) {
                addButton(resourceId, action, R.layout.vzt_view_dialog_button_preselected);
            } else {
                addButton(resourceId, action, R.layout.vzt_view_dialog_button);
            }
            return this;
        }

        private Builder addButton(String resourceTextId, Runnable action, int buttonLayout) {
            // Inflated against container so that its layout params fit the container, but not
            // attached until the addView below.
            Button button = (Button) LayoutInflater.from(dialog.getContext()).inflate(buttonLayout, dialog.container,
                    false);
            button.setText(resourceTextId);
            button.setOnClickListener(onClick(action));
            dialog.container.addView(button);
            return this;
        }

        private Builder addButton(int resourceTextId, Runnable action, int buttonLayout) {
            Button button = (Button) LayoutInflater.from(dialog.getContext()).inflate(buttonLayout, dialog.container,
                    false);
            button.setText(resourceTextId);
            button.setOnClickListener(onClick(action));
            dialog.container.addView(button);
            return this;
        }

        public Builder setDismissWithoutAction() {
            dialog.dismissWithoutAction = true;
            return this;
        }

        /**
         * build and show both use the single layout created in the constructor, so a Builder
         * yields one dialog.
         */
        public VztConfirmDialog build() {
            return dialog;
        }

        public void show() {
            dialog.show();
        }

        private OnClickListener onClick(final Runnable action) {
            return new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // dismiss() does not trigger the cancel listener, so a button press reaches
                    // only the OnDismissListener given to show, if there is one.
                    if (action != null) {
                        action.run();
                    }
                    dialog.dialog.dismiss();
                }
            };
        }

    }

}
