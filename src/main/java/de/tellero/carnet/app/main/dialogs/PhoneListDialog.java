/*
 * Dialog layout with a title and a container that Builder fills with buttons and a list of phone
 * numbers. Builder creates the instance through PhoneListDialog_.build() and adds views to the
 * container in call order. show() then wraps the layout in an AlertDialog and sets the title from
 * titleTextDefinition. Each button and each list row dismisses the dialog after its action, and
 * tapping a number opens the dialer with it. Cancelling the dialog runs cancelAction, unless
 * setDismissWithoutAction() was called.
 */
package de.tellero.carnet.app.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.tellero.carnet.app.R;

import java.util.List;

public class PhoneListDialog extends AbstractDialogLayout {

    /**
     * Receives buttons and the list in the order the Builder methods are called.
     */
    LinearLayout container;
    private Dialog dialog;
    /**
     * Set by setDismissWithoutAction(); when true, the cancel listener skips cancelAction.
     */
    private boolean dismissWithoutAction;
    @Nullable
    private Runnable cancelAction;
    TextView tvTitle;


    protected PhoneListDialog(Context context) {
        super(context);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setView(this);

        dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fires only when the dialog is cancelled, such as by the back key or a touch outside; the
        // dismiss() calls from buttons and list rows do not trigger it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelAction != null && !dismissWithoutAction) {
                    cancelAction.run();
                }
            }
        });

        // Runs on every show(), so the title reflects whatever the Builder set before.
        init();

        dialog.show();
    }

    private void init() {
        setText(tvTitle, titleTextDefinition);
    }

    @Override
    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    public static class Builder {

        private PhoneListDialog dialog;
        private Context context;

        public Builder(Context context) {
            // The instance exists from the start, so each setter writes straight into it.
            dialog = PhoneListDialog_.build(context);
            this.context = context;
        }

        public Builder setTitle(String text) {
            dialog.titleTextDefinition.setText(text);
            return this;
        }

        public Builder setTitle(@StringRes int resourceId) {
            dialog.titleTextDefinition.setResourceId(resourceId);
            return this;
        }

        //add button
        public Builder addButton(@StringRes int resourceId) {
            addButton(resourceId, false);
            return this;
        }

        //add button
        public Builder addButton(@StringRes int resourceId, boolean selected) {
            addButton(resourceId, selected, null);
            return this;
        }

        public Builder addButton(@StringRes int resourceId, boolean selected, @Nullable Runnable onClick) {
            // selected only picks the preselected button layout; the click behaviour is the same
            // either way.
            if (selected) {
                addButton(resourceId, onClick, R.layout.view_dialog_button_preselected);
            } else {
                addButton(resourceId, onClick, R.layout.view_dialog_button);
            }
            return this;
        }

        /**
         * Works like the resource overload, but the String is shown as literal text.
         */
        public Builder addButton(String resourceId, boolean selected, @Nullable Runnable onClick) {
            if (selected) {
                addButton(resourceId, onClick, R.layout.view_dialog_button_preselected);
            } else {
                addButton(resourceId, onClick, R.layout.view_dialog_button);
            }
            return this;
        }

        private Builder addButton(String resourceId, @Nullable Runnable onClick, @LayoutRes int layoutId) {
            // Inflating with the container as parent but not attaching gives the button the
            // container's layout params and returns the Button itself, which addView() then
            // appends.
            final Button button = (Button) LayoutInflater.from(dialog.getContext())
                    .inflate(layoutId, dialog.container, false);

            button.setText(resourceId);
            button.setOnClickListener(onClick(onClick));

            dialog.container.addView(button);

            return this;
        }

        private Builder addButton(int resourceId, @Nullable Runnable onClick, @LayoutRes int layoutId) {
            final Button button = (Button) LayoutInflater.from(dialog.getContext())
                    .inflate(layoutId, dialog.container, false);

            button.setText(resourceId);
            button.setOnClickListener(onClick(onClick));

            dialog.container.addView(button);

            return this;
        }

        //add list
        public Builder addlist(List<String> phoneNumberList) {

            final ListView listView = (ListView)LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_dialog_list, dialog.container, false);
            PhoneListAdapter phoneListAdapter = new PhoneListAdapter();
            phoneListAdapter.setCombinedGeoModelList(phoneNumberList);
            listView.setAdapter(phoneListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The number comes from the caller's list, whose contents the
                    // adapter copied just above.
                    Intent intent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + phoneNumberList.get(position)));
                    context.startActivity(intent);
                    // dialog.dialog is the AlertDialog created in show(), so a tap needs show() to
                    // have run.
                    dialog.dialog.dismiss();
                }
            });

            dialog.container.addView(listView);

            return this;
        }

        public Builder setDismissWithoutAction() {
            dialog.dismissWithoutAction = true;
            return this;
        }

        /**
         * Returns the same instance the Builder filled; calling its show() later builds the
         * window.
         */
        public PhoneListDialog build() {
            return dialog;
        }

        public void show() {
            dialog.show();
        }

        private View.OnClickListener onClick(final Runnable runnable) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null action still closes the dialog.
                    if (runnable != null) {
                        runnable.run();
                    }
                    dialog.dialog.dismiss();
                }
            };
        }
    }
}
