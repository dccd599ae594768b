/*
 * Screen for removing saved accounts: each known user gets an account view, and its remove button
 * or the remove-all button disables the view and queues the user without touching storage yet. A
 * disabled view therefore marks a pending removal, and the OK, dismiss and back-press paths all
 * depend on views and list staying in step. OK commits the queue and drops those views, dismiss
 * re-enables them and empties the queue, and cancel or a logout with users still logged in pops
 * this fragment. setup must run before any handler, since it creates the list.
 */
package de.tellero.carnet.app.login;

import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.LogoutProcess;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.login.ui.BaseAccountView;
import de.tellero.carnet.app.login.ui.BaseAccountView_;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPersistentAccountsFragment extends BaseFragment {
	public static final String TAG = EditPersistentAccountsFragment.class.getSimpleName();
	AccountManager accountManager;

	LinearLayout editPersistentUserContainer;

	/**
	 * Holds one entry per disabled child of editPersistentUserContainer; a user can't be queued
	 * twice because its button is hidden and remove-all skips disabled views.
	 */
	private List<PersistentUser> usersMarkedForRemoval;

	void setup() {
		usersMarkedForRemoval = new ArrayList<>();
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
				.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new LoginUserInterface.EditPersistentUserCancelEvent(),
						getContext().getString(R.string.Overall_BTN_Okay), new LoginUserInterface.EditPersistentUserOkEvent()));
	}

	@Override
	public boolean handleBackPress() {
		// Nothing queued means the press is left to the caller; otherwise a guard dialog opens
		// whose confirm posts the OK event and whose dismiss posts the dismiss event, and true
		// consumes the press.
		if (usersMarkedForRemoval.isEmpty()) {
			return false;
		} else {
			new UnsavedChangesGuardianDialog()
					.withMessage(R.string.Login_PopUp_Unsaved)
					.withConfirmActionEvent(new LoginUserInterface.EditPersistentUserOkEvent())
					.withConfirmButtonLabel(R.string.Login_BTN_Remove)
					.withDismissActionEvent(new LoginUserInterface.EditPersistentUserDismissEvent())
					.show(getContext());
			return true;
		}
	}

	void initEditPersistentAccountsFragment() {
		List<PersistentUser> knownUsers = accountManager.getKnownUsers();

		for (final PersistentUser user : knownUsers) {
			final BaseAccountView accountView = BaseAccountView_.build(getContext());
			accountView.bind(user);
			accountView.setClickAction(BaseAccountView.AccountAction.REMOVE, new Runnable() {
				@Override
				public void run() {
					accountView.hideAccountActionButton();
					accountView.setEnabled(false);
					// Disabling the view is what the OK handler later uses to find and remove it,
					// and the dismiss handler to restore it.
					usersMarkedForRemoval.add(accountView.getPersistentUser());
				}
			});
			editPersistentUserContainer.addView(accountView);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginUserInterface.EditPersistentUserOkEvent okEvent) {
		// Without pending removals OK just closes the screen; with some, the screen stays open
		// showing the remaining accounts.
		if (usersMarkedForRemoval.isEmpty()) {
			((ChildContainerFragment) getParentFragment()).popCurrentChildFragment();
		} else {
			accountManager.removeKnownUsers(usersMarkedForRemoval.toArray(new PersistentUser[] {}));
			// Walks backwards so removeViewAt doesn't shift children not yet checked; with
			// children 0 to 3 and 1 and 2 disabled, removing 2 then 1 leaves 0 and 3.
			for (int i = editPersistentUserContainer.getChildCount() - 1; i >= 0; i--) {
				if (!editPersistentUserContainer.getChildAt(i).isEnabled()) {
					editPersistentUserContainer.removeViewAt(i);
				}
			}
			// Emptying the queue also stops the next back press from prompting.
			usersMarkedForRemoval.clear();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginUserInterface.EditPersistentUserCancelEvent cancelEvent) {
		((ChildContainerFragment) getParentFragment()).popCurrentChildFragment();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginUserInterface.EditPersistentUserDismissEvent dismissEvent) {

		for (int i = 0; i < editPersistentUserContainer.getChildCount(); i++) {
			// Every child is a BaseAccountView, since initEditPersistentAccountsFragment adds
			// nothing else.
			BaseAccountView accountView = (BaseAccountView) editPersistentUserContainer.getChildAt(i);
			if (!accountView.isEnabled()) {
				accountView.showAccountActionButton();
				accountView.setEnabled(true);
			}
		}

		usersMarkedForRemoval.clear();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LogoutProcess.LogoutWithUsersLoggedIn logoutWithUsersLoggedInEvent) {
		((ChildContainerFragment) getParentFragment()).popCurrentChildFragment();
	}

	/**
	 * Marks each still-enabled account at once; views already marked are skipped so no user is
	 * added twice.
	 */
	void onBtnRemoveAllClick() {
		for (int i = 0; i < editPersistentUserContainer.getChildCount(); i++) {
			BaseAccountView accountView = (BaseAccountView) editPersistentUserContainer.getChildAt(i);
			if (accountView.isEnabled()) {
				accountView.hideAccountActionButton();
				accountView.setEnabled(false);
				usersMarkedForRemoval.add(accountView.getPersistentUser());
			}
		}
	}
}
