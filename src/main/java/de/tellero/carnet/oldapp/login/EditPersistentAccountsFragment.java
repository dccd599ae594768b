/*
 * Lets the user mark stored accounts for deletion and then apply or undo the marks in one step.
 * Each known user becomes a row; marking a row hides its action button, disables it and adds its
 * user to usersMarkedForRemoval, so a disabled row stands for a marked user. The OK event deletes
 * the marked users through accountManager and drops the disabled rows, while Cancel closes the
 * screen. A back press with pending marks asks first, through a dialog that posts either OK or a
 * dismiss event that restores every row.
 */
package de.tellero.carnet.oldapp.login;

import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.events.LogoutProcess;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ChildContainerFragment;
import de.tellero.carnet.oldapp.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.login.ui.BaseAccountView;
import de.tellero.carnet.oldapp.login.ui.BaseAccountView_;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPersistentAccountsFragment extends BaseFragment {
    public static final String TAG = EditPersistentAccountsFragment.class.getSimpleName();

    LinearLayout editPersistentUserContainer;

    AccountManager accountManager;

    /**
     * Created in setup, which must run before a back press or any event handler reads it.
     */
    private List<PersistentUser> usersMarkedForRemoval;

    void setup() {
        this.usersMarkedForRemoval = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel),
                        new LoginUserInterface.EditPersistentUserCancelEvent(),
                        getContext().getString(R.string.Overall_BTN_Okay),
                        new LoginUserInterface.EditPersistentUserOkEvent()));
    }

    @Override
    public boolean handleBackPress() {
        if (this.usersMarkedForRemoval.isEmpty()) {
            // Nothing is marked, so returning false leaves the back press to the default handling.
            return false;
        }

        new UnsavedChangesGuardianDialog()
                .withMessage(R.string.Login_PopUp_Unsaved)
                .withConfirmActionEvent(new LoginUserInterface.EditPersistentUserOkEvent())
                .withConfirmButtonLabel(R.string.Login_BTN_Remove)
                .withDismissActionEvent(new LoginUserInterface.EditPersistentUserDismissEvent())
                .show(getContext());
        // True consumes the press; the dialog's confirm posts the same OK event as the toolbar
        // button, and its dismiss posts the un-mark event.
        return true;
    }

    void initEditPersistentAccountsFragment() {

        List<PersistentUser> knownUsers = accountManager.getKnownUsers();
        for (PersistentUser entry : knownUsers) {
            BaseAccountView accountView = BaseAccountView_.build(getContext());
            accountView.bind(entry);
            // Each row's action captures its own view, so tapping it marks just that row's user.
            accountView.setClickAction(BaseAccountView.AccountAction.REMOVE, new Runnable() {
                @Override
                public void run() {
                    accountView.hideAccountActionButton();
                    accountView.setEnabled(false);

                    usersMarkedForRemoval.add(accountView.getPersistentUser());
                }
            });
            editPersistentUserContainer.addView(accountView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.EditPersistentUserOkEvent event) {
        // With marks pending, the screen stays open after deleting, so the remaining accounts can
        // still be edited.
        if (this.usersMarkedForRemoval.isEmpty()) {
            // User did not mark anything for removal. Simply close this screen
            ((ChildContainerFragment) getParentFragment()).popCurrentChildFragment();

        } else {
            // remove marked accounts
            accountManager.removeKnownUsers(usersMarkedForRemoval.toArray(new PersistentUser[0]));
            // Walks backwards so that removing a child does not shift the indexes still to be
            // visited: with rows 0..2 and row 1 disabled, removing it at i=1 leaves row 0
            // unchanged at i=0.
            for (int i = editPersistentUserContainer.getChildCount() - 1; i >= 0; i--) {
                if (!editPersistentUserContainer.getChildAt(i).isEnabled()) {
                    editPersistentUserContainer.removeViewAt(i);
                }
            }
            // Cleared after the rows are gone, so the disabled-row rule holds again and a later
            // back press sees nothing pending.
            usersMarkedForRemoval.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.EditPersistentUserCancelEvent event) {
        ((ChildContainerFragment) getParentFragment()).popCurrentChildFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.EditPersistentUserDismissEvent event) {
        // Un-mark all users and enable them again
        for (int i = 0; i < editPersistentUserContainer.getChildCount(); i++) {
            // The cast relies on the container holding only the BaseAccountView rows added in
            // initEditPersistentAccountsFragment.
            BaseAccountView accountView = (BaseAccountView) editPersistentUserContainer.getChildAt(i);
            if (!accountView.isEnabled()) {
                accountView.showAccountActionButton();
                accountView.setEnabled(true);
            }
        }
        this.usersMarkedForRemoval.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutProcess.LogoutWithUsersLoggedIn event) {
        ((ChildContainerFragment) getParentFragment()).popCurrentChildFragment();
    }

    void onBtnRemoveAllClick() {
        for (int i = 0; i < editPersistentUserContainer.getChildCount(); i++) {
            BaseAccountView accountView = (BaseAccountView) editPersistentUserContainer.getChildAt(i);
            // Rows that are already marked are skipped, so no user is added to the list twice.
            if (accountView.isEnabled()) {   // If not yet removed
                accountView.hideAccountActionButton();
                accountView.setEnabled(false);

                usersMarkedForRemoval.add(accountView.getPersistentUser());
            }
        }
    }
}
