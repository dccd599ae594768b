/*
 * Confirmation dialog whose content is this layout: a Builder fills the title and message
 * definitions and inflates one button per addButton call into container, and show() wraps the
 * layout in an AlertDialog. Each button runs its optional action and then dismisses. Cancelling,
 * for example with the back key, runs cancelAction unless setDismissWithoutAction was called.
 * tvMessage and container are used without null checks, so the views must be bound before
 * addButton or show().
 */
package de.tellero.carnet.app.main.dialogs;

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

import de.tellero.carnet.app.R;

public class ConfirmDialog extends AbstractDialogLayout {

    /**
     * When true, cancelling skips cancelAction; button actions still run.
     */
    private boolean dismissWithoutAction;
    private Dialog dialog;
    private Runnable cancelAction;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * init and the Builder dereference these without null checks, so they must be set before
     * show() or addButton.
     */
    TextView tvTitle;
    TextView tvMessage;
    LinearLayout container;

    protected ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Each call creates a new AlertDialog; the no-title feature is requested before dialog.show(),
     * because Android only accepts window features before the content is shown.
     */
    public void show() {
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
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        init();

        dialog.show();
    }

    /**
     * Same as show() but hands dismissal to the given listener, which then fires after button
     * clicks as well as after a cancel, since both end in dismiss.
     */
    public void show(final DialogInterface.OnDismissListener onDismissListener) {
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
        dialog.setOnDismissListener(onDismissListener);

        init();

        dialog.show();
    }


    /**
     * setText makes the message visible for any non-null string, so setMessage("") would leave an
     * empty but visible view; checking the text length afterwards hides it.
     */
    private void init() {
        setText(tvTitle, titleTextDefinition);


        setText(tvMessage, messageTextDefinition);
        if (tvMessage.getText().length() == 0) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reflects whether the wrapped dialog is showing rather than this view's own visibility; false
     * before the first show().
     */
    @Override
    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Fluent builder that configures a single ConfirmDialog; build() returns that same instance
     * and the builder's show() displays it.
     */
    public static class Builder {

        private ConfirmDialog dialog;

        public Builder(Context context) {
            dialog = ConfirmDialog_.build(context);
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

        /**
         * The public overloads end in the private inflater, picking the preselected button layout
         * only when preselected is true; this short form uses not preselected and no action.
         */
        public Builder addButton(int resourceId) {
            addButton(resourceId, false);
            return this;
        }

        public Builder addButton(int resourceId, boolean preselected) {
            addButton(resourceId, preselected, null);
            return this;
        }

        public Builder addButton(int resourceId, boolean preselected, Runnable action) {
            if (preselected) {
                addButton(resourceId, action, R.layout.view_dialog_button_preselected);
            } else {
                addButton(resourceId, action, R.layout.view_dialog_button);
            }
            return this;
        }

        /**
         * String overload: the text is set on the button as given instead of being looked up from
         * resources.
         */
        public Builder addButton(String resourceId, boolean preselected, Runnable action) {
            if (preselected) {
                addButton(resourceId, action, R.layout.view_dialog_button_preselected);
            } else {
                addButton(resourceId, action, R.layout.view_dialog_button);
            }
            return this;
        }

        /**
         * Inflates with container as parent but without attaching, so the container's layout
         * params apply, then adds the button explicitly; buttons appear in the order they were
         * added.
         */
        private Builder addButton(String resourceId, Runnable action, int layout) {
            Button button = (Button) LayoutInflater.from(dialog.getContext()).inflate(layout, dialog.container, false);
            button.setText(resourceId);
            button.setOnClickListener(onClick(action));
            dialog.container.addView(button);
            return this;
        }

        private Builder addButton(int resourceId, Runnable action, int layout) {
            Button button = (Button) LayoutInflater.from(dialog.getContext()).inflate(layout, dialog.container, false);
            button.setText(resourceId);
            button.setOnClickListener(onClick(action));
            dialog.container.addView(button);
            return this;
        }


        public Builder setDismissWithoutAction() {
            dialog.dismissWithoutAction = true;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }

        public void show() {
            dialog.show();
        }

        /**
         * Runs the action, if any, before dismissing; dismissal goes through the dialog created in
         * show(), so a click is only handled after show() has run.
         */
        private View.OnClickListener onClick(final Runnable action) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (action != null) {
                        action.run();
                    }
                    dialog.dialog.dismiss();
                }
            };
        }


    }


}
