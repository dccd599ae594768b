/*
 * Lists the known persistent users as BaseAccountView rows and lets the user mark rows for
 * removal, then commit or revert. Marking a row hides its action button, disables it and adds its
 * user to usersMarkedForRemoval; the disabled state is how the OK and dismiss handlers find marked
 * rows later. OK removes the marked users through accountManager and drops their rows. Dismiss
 * re-enables them, and cancel closes the screen. Events reach this fragment only between onResume
 * and onPause.
 */
package de.tellero.carnet.app.account.login;

import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginUserInterface;
import de.tellero.carnet.app.account.login.ui.BaseAccountView;
import de.tellero.carnet.app.account.login.ui.BaseAccountView_;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.LogoutProcess;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewEditPersistentAccountsFragment extends BaseFragment{
    public static final String TAG = NewEditPersistentAccountsFragment.class.getSimpleName();

    @Bean
    AccountManager accountManager;

    @ViewById
    LinearLayout editPersistentUserContainer;

    /**
     * Kept in step with the disabled rows: both marking paths add and disable together, and both
     * OK and dismiss clear the list.
     */
    private List<PersistentUser> usersMarkedForRemoval;

    @AfterInject
    void setup(){
        usersMarkedForRemoval = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();

        
        // Registered only while resumed; these events are not sticky, so any posted while paused
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent
            .ConfigureToolbarElementsEvent()
            .showTwoButtonLayout(
                getContext().getString(R.string.Overall_BTN_Cancel),
                new LoginUserInterface.EditPersistentUserCancelEvent(),
                getContext().getString(R.string.Overall_BTN_Okay),
                new LoginUserInterface.EditPersistentUserOkEvent()
            ));
    }

    @Override
    public boolean handleBackPress() {
        // With nothing marked, false leaves back handling to the default. Otherwise a dialog is
        // shown whose confirm posts the OK event and whose dismiss posts the dismiss event, and
        // true consumes the back press.
        if(usersMarkedForRemoval.isEmpty()) {
            return false;
        } else {
            new UnsavedChangesGuardianDialog().withMessage(R.string.Login_PopUp_Unsaved)
                    .withConfirmActionEvent(new LoginUserInterface.EditPersistentUserOkEvent())
                    .withConfirmButtonLabel(R.string.Login_BTN_Remove)
                    .withDismissActionEvent(new LoginUserInterface.EditPersistentUserDismissEvent())
                    .show(getContext());
            return true;
        }
    }

    @AfterViews
    void initEditPersistentAccountsFragment(){
        // One row per known user, built once after the views are bound; rows are only removed
        // afterwards, never rebuilt from accountManager.
        List<PersistentUser> knownUsers = accountManager.getKnownUsers();
        for (final PersistentUser persistentUser : knownUsers) {
            final BaseAccountView accountView = BaseAccountView_.build(getContext());
            accountView.bind(persistentUser);
            accountView.setClickAction(BaseAccountView.AccountAction.REMOVE, new Runnable() {
                @Override
                public void run() {
                    // A click only marks the row; nothing is removed until the OK event.
                    accountView.hideAccountActionButton();
                    accountView.setEnabled(false);
                    usersMarkedForRemoval.add(accountView.getPersistentUser());
                }
            });
            editPersistentUserContainer.addView(accountView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.EditPersistentUserOkEvent editPersistentUserOkEvent) {
        // OK with nothing marked closes the screen; with marks, it removes the users and stays
        // open.
        if(usersMarkedForRemoval.isEmpty()) {
            EventBus.getDefault().post(new Main.PopFragmentEvent());
        } else {
            accountManager.removeKnownUsers(usersMarkedForRemoval.toArray(new PersistentUser[0]));
            // Walks backwards so removing index i does not shift children not yet visited.
            // Example: with rows 0 to 3 and rows 1 and 2 disabled, it removes index 2, then index
            // 1, leaving the former rows 0 and 3.
            for (int i = editPersistentUserContainer.getChildCount() - 1; i >= 0; i--) {
                if (!editPersistentUserContainer.getChildAt(i).isEnabled()) {
                    editPersistentUserContainer.removeViewAt(i);
                }
            }
            usersMarkedForRemoval.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.EditPersistentUserCancelEvent editPersistentUserCancelEvent) {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.EditPersistentUserDismissEvent editPersistentUserDismissEvent) {
        for (int i = 0; i < editPersistentUserContainer.getChildCount(); i++) {
            // Every child is cast to BaseAccountView, which holds as long as the container only
            // gets the rows added in initEditPersistentAccountsFragment; a forward loop is fine
            // because nothing is removed.
            BaseAccountView accountView = (BaseAccountView) editPersistentUserContainer.getChildAt(i);
            if(!accountView.isEnabled()) {
                accountView.showAccountActionButton();
                accountView.setEnabled(true);
            }
        }
        usersMarkedForRemoval.clear();
    }

    /**
     * The parent fragment must be a ChildContainerFragment or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutProcess.LogoutWithUsersLoggedIn event) {
        ((ChildContainerFragment) getParentFragment()).popCurrentChildFragment();
    }

    @Click(R.id.btnRemoveAll)
    void onBtnRemoveAllClick(){
        for (int i = 0; i < editPersistentUserContainer.getChildCount(); i++) {
            BaseAccountView accountView = (BaseAccountView) editPersistentUserContainer.getChildAt(i);
            // Only enabled rows are added, so pressing twice, or after marking single rows, adds
            // no user twice.
            if(accountView.isEnabled()) {
                accountView.hideAccountActionButton();
                accountView.setEnabled(false);
                usersMarkedForRemoval.add(accountView.getPersistentUser());
            }
        }
    }
}
