/*
 * Shows a confirmation dialog whose buttons are added one by one through its Builder; each button
 * runs an optional Runnable and then dismisses the dialog. The Builder holds the instance obtained
 * from ConfirmDialog_.build, writes title and message into the inherited TextDefinition fields and
 * inflates buttons into container. show() then wraps this layout in an AlertDialog, fills the
 * title and message views and displays it. Button listeners dismiss through the dialog field,
 * which show() assigns.
 */
package de.tellero.carnet.oldapp.main.dialogs;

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

import com.qualatra.vw.R;

public class ConfirmDialog extends AbstractDialogLayout {

    TextView tvTitle;
    TextView tvMessage;
    LinearLayout container;

    private Runnable cancelAction;
    private Dialog dialog;
    private boolean dismissWithoutAction;

    protected ConfirmDialog(Context context) {
        super(context);
    }

    public void show() {
        // The AlertDialog uses this layout as its content view. The title bar is removed before
        // showing, because window features must be requested before the content is shown.
        dialog = new AlertDialog.Builder(this.getContext()).setView(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        // Texts are applied just before the dialog appears, so every builder call made before
        // show() is reflected.
        init();
        dialog.show();
    }

    private void init() {
        setText(tvTitle, this.titleTextDefinition);
        setText(tvMessage, this.messageTextDefinition);
    }

    @Override
    public boolean isShown() {
        // Returns false before show() has created the inner dialog and after that dialog has been
        // dismissed.
        return (dialog != null && dialog.isShowing());
    }

    static public class Builder {
        private ConfirmDialog dialog;

        public Builder(Context context) {
            dialog = ConfirmDialog_.build(context);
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

        public Builder addButton(int resourceTextId) {
            addButton(resourceTextId, false);
            return this;
        }

        public Builder addButton(int resourceTextId, boolean preselected) {
            addButton(resourceTextId, preselected, null);
            return this;
        }

        /**
         * The preselected flag only chooses which button layout resource is inflated; the action
         * and click handling are the same for both.
         */
        public Builder addButton(int resourceTextId, boolean preselected, Runnable action) {
            if (preselected) {
                addButton(resourceTextId, action, R.layout.old_view_dialog_button_preselected);
            } else {
                addButton(resourceTextId, action, R.layout.old_view_dialog_button);
            }
            return this;
        }

        private Builder addButton(int resourceTextId, Runnable action, int buttonLayout) {
            // The button is inflated against container without being attached, so its layout
            // parameters come from the container. addView then appends it, so buttons appear in
            // the order they were added.
            Button b = (Button) LayoutInflater.from(dialog.getContext()).inflate(buttonLayout, dialog.container, false);

            b.setText(resourceTextId);
            b.setOnClickListener(onClick(action));
            dialog.container.addView(b);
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
