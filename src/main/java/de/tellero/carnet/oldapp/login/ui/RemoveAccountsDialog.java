/*
 * Dialog content listing every known account as a checkable row. Checked accounts are removed when
 * the remove button is pressed. initViews fills the rows from accountManager, and each row reports
 * check changes back here so the remove button is enabled only while something is checked. show
 * wraps the view in an AlertDialog and keeps it, and the remove and cancel handlers dismiss that
 * dialog. The view fields and accountManager must be set before initViews, and show must run
 * before either button handler.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView_;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.state.model.PersistentUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoveAccountsDialog extends LinearLayout implements CheckedStateChangeListener {
    LinearLayout checkableItemsContainer;
    TextView tvDialogHeadline;
    Button removeAccountsButton;

    AccountManager accountManager;

    private Dialog dialog;

    public RemoveAccountsDialog(Context context) {
        super(context);
    }

    public RemoveAccountsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds one row per known user, in the order getKnownUsers returns them. An empty list leaves
     * the container empty.
     */
    void initViews() {
        tvDialogHeadline.setText(R.string.Login_PopUpTitle_Remove);

        List<PersistentUser> users = accountManager.getKnownUsers();
        Iterator<PersistentUser> userIterator = users.iterator();
        while (userIterator.hasNext()) {
            PersistentUser user = userIterator.next();
            CheckableTextView checkableTextView = createCheckableTextView(user);

            checkableItemsContainer.addView(checkableTextView);

            // Checked after adding, so only the final row loses its divider.
            if (!userIterator.hasNext()) {
                checkableTextView.setDividerVisible(false);
            }
        }
    }

    /**
     * Never blocks a toggle, so any row may be checked or unchecked.
     */
    @Override
    public boolean stateChangeAllowed(View view, boolean isChecked) {
        return true;
    }

    /**
     * Re-scans all rows on every change. The button is enabled only while at least one row is
     * checked.
     */
    @Override
    public void stateChanged(View view, boolean isChecked) {
        if (allItemsUnchecked()) {
            removeAccountsButton.setEnabled(false);
        } else {
            removeAccountsButton.setEnabled(true);
        }
    }

    /**
     * Passes the checked users in row order, then closes the dialog. The dialog field comes from
     * show.
     */
    void onRemoveAccountsClick() {
        accountManager.removeKnownUsers(getSelectedUsers());
        dialog.dismiss();
    }

    void onCancelDialogClick() {
        dialog.dismiss();
    }

    /**
     * Creates a new AlertDialog with this view as its content and keeps it in the dialog field for
     * the button handlers.
     */
    public void show() {
        dialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Reads each user back from the row tag set in createCheckableTextView. The array is empty
     * when nothing is checked.
     */
    private PersistentUser[] getSelectedUsers() {
        List<PersistentUser> selectedUsers = new ArrayList<>();
        for (int i = 0; i < checkableItemsContainer.getChildCount(); i++) {
            CheckableTextView accountView = (CheckableTextView) checkableItemsContainer.getChildAt(i);
            if (accountView.isChecked()) {
                selectedUsers.add((PersistentUser) accountView.getTag());
            }
        }

        return selectedUsers.toArray(new PersistentUser[]{});
    }

    private boolean allItemsUnchecked() {
        for (int i = 0; i < checkableItemsContainer.getChildCount(); i++) {
            CheckableTextView accountView = (CheckableTextView) checkableItemsContainer.getChildAt(i);
            if (accountView.isChecked()) {
                return false;
            }
        }

        return true;
    }

    private CheckableTextView createCheckableTextView(PersistentUser user) {
        CheckableTextView checkableTextView = CheckableTextView_.build(getContext());
        checkableTextView.setText(user.getEmail());
        checkableTextView.setIndent(true);
        checkableTextView.setIndentDivider(true);
        // Rows start checked, so by default every known user is selected for removal.
        checkableTextView.setChecked(true);
        checkableTextView.setCheckedStateChangeListener(this);
        // The tag is how getSelectedUsers maps a row back to its user.
        checkableTextView.setTag(user);
        return checkableTextView;
    }
}
