/*
 * Shows a dialog that lists every known user as a checkable row and removes the checked users when
 * the user confirms. All rows start checked. The row views and account manager must be set before
 * initViews builds the rows. show wraps this view in an AlertDialog and keeps the dialog so the
 * button handlers can dismiss it. Each row reports check changes back through stateChanged, which
 * keeps the remove button enabled only while at least one row is checked.
 */
package de.tellero.carnet.app.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckableTextView_;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.state.model.PersistentUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoveAccountsDialog extends LinearLayout implements CheckedStateChangeListener {

    LinearLayout checkableItemsContainer;

    TextView tvDialogHeadline ;

    Button removeAccountsButton ;

    AccountManager accountManager;

    private Dialog dialog;

    public RemoveAccountsDialog(Context context) {
        super(context);
    }

    public RemoveAccountsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void initViews() {
        tvDialogHeadline.setText(R.string.Login_PopUpTitle_Remove);

        final List<PersistentUser> users = accountManager.getKnownUsers();
        final Iterator<PersistentUser> userIterator = users.iterator();
        while(userIterator.hasNext()) {
            final PersistentUser user = userIterator.next();
            final CheckableTextView checkableTextView = createCheckableTextView(user);
            checkableItemsContainer.addView(checkableTextView);

            // After next, no further element means the current row is the last, so only that row
            // loses its divider. With three users, the third row has none.
            if(!userIterator.hasNext()) { // last element
                checkableTextView.setDividerVisible(false);
            }
        }
    }

    /**
     * dialog is set only in show, so show must run before this handler or the cancel handler is
     * used.
     */
    void onRemoveAccountsClick() {
        accountManager.removeKnownUsers(getSelectedUsers());
        dialog.dismiss();
    }

    void onCancelDialogClick() {
        dialog.dismiss();
    }

    @Override
    public boolean stateChangeAllowed(View changedView, boolean newCheckedState) {
        return true;
    }

    @Override
    public void stateChanged(View changedView, boolean newCheckedState) {
        if(allItemsUnchecked()) {
            removeAccountsButton.setEnabled(false);
        } else  {
            removeAccountsButton.setEnabled(true);
        }
    }

    public void show() {
        dialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();

        // Requested before show, because a window feature has to be set before the dialog's
        // content is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

    }

    private PersistentUser[] getSelectedUsers() {
        final List<PersistentUser> persistentUsers = new ArrayList<PersistentUser>();
        for(int i = 0; i < checkableItemsContainer.getChildCount(); i++) {
            final CheckableTextView accountView = (CheckableTextView) checkableItemsContainer.getChildAt(i);
            if(accountView.isChecked()) {
                // Each row's tag holds its user, set in createCheckableTextView, so the tags of
                // the checked rows are the users to remove.
                persistentUsers.add((PersistentUser) accountView.getTag());
            }
        }
        // Returns an empty array when no row is checked.
        return persistentUsers.toArray(new PersistentUser[0]);
    }

    private boolean allItemsUnchecked() {
        for(int i = 0; i < checkableItemsContainer.getChildCount(); i++) {
            final CheckableTextView accountView = (CheckableTextView) checkableItemsContainer.getChildAt(i);
            if(accountView.isChecked()) {
                return false;
            }
        }

        return true;
    }

    private CheckableTextView createCheckableTextView(PersistentUser user) {
        final CheckableTextView checkableTextView = CheckableTextView_.build(getContext());
        checkableTextView.setText(user.getEmail());
        checkableTextView.setIndent(true);
        checkableTextView.setIndentDivider(true);
        // Rows start checked, so confirming without changes removes every known user.
        checkableTextView.setChecked(true);
        checkableTextView.setCheckedStateChangeListener(this);
        checkableTextView.setTag(user);
        return checkableTextView;
    }
}
