/*
 * Shows every known user as a clickable account view and lets the user pick one to log in with,
 * clear the recent accounts, or start adding a new account. initLoginPersistentUserFragment
 * rebuilds the list from the account manager and then adjusts the dividers. Clicking an entry
 * selects that user in the login manager and pushes a MultiAccountLoginFragment in the "from
 * memory" context onto the parent's stack. The parent fragment must be a LoginMainFragment,
 * because the click handler casts to it.
 */
package de.tellero.carnet.oldapp.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.login.ui.BaseAccountView;
import de.tellero.carnet.oldapp.login.ui.BaseAccountView_;
import de.tellero.carnet.oldapp.login.ui.RemoveAccountsDialog_;
import de.tellero.carnet.oldapp.state.model.PersistentUser;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_login_persistent_user)
public class LoginPersistentUserFragment extends BaseFragment {

	@Bean
	AccountManager accountManager;

	@Bean
	LoginManager loginManager;

	@ViewById(R.id.root_scroll_view)
	ScrollView rootScrollView;

	@ViewById(R.id.persistent_user_container)
	LinearLayout persistentUserContainer;

	private static final int LEFT_MARGIN_OF_DIVIDER_IN_PX = 16;

	/**
	 * Runs on the UI thread because it touches views; it can be called again to refresh the list.
	 */
	@UiThread
	void initLoginPersistentUserFragment() {
		// Clearing first keeps repeated calls from adding each user twice.
		persistentUserContainer.removeAllViews();

		List<PersistentUser> persistentUsers = accountManager.getKnownUsers();
		for (final PersistentUser user : persistentUsers) {
			BaseAccountView accountView = BaseAccountView_.build(getContext());
			accountView.bind(user);
			// The lambda captures the loop's own final user, so each view selects the user it
			// shows.
			accountView.setClickAction(BaseAccountView.AccountAction.NONE, () -> {
				// The user is selected in the login manager before the login fragment is created
				// and pushed.
				loginManager.selectKnownUser(user);
				MultiAccountLoginFragment multiAccountLoginFragmentFromMemory = MultiAccountLoginFragment_
						.builder()
						.usageContext(
								MultiAccountLoginFragment.UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY)
						.build();
				((LoginMainFragment) getParentFragment())
						.addFragmentToParentStack(
								multiAccountLoginFragmentFromMemory,
								MultiAccountLoginFragment.TAG);
			});
			persistentUserContainer.addView(accountView);
		}

		// Must run after all views are added, because it counts the container's children to find
		// the last one.
		changeDividerMarginForPersistentUsers();
	}

	@Click(R.id.clear_recent_accounts_btn)
	void clearRecentAccountsClick() {
		RemoveAccountsDialog_.build(getContext()).show();
	}

	@Click(R.id.btn_new_account)
	void btnNewAccount() {
		EventBus.getDefault().post(new LoginUserInterface.AddNewAccountEvent());
	}

	/**
	 * Sets the left margin of the divider of every account view except the last one.
	 */
	private void changeDividerMarginForPersistentUsers() {
		// With zero or one child there is no entry other than the last one to change.
		if (persistentUserContainer.getChildCount() <= 1) {
			return;
		}

		// For example, with three children, indices 0 and 1 get the margin and index 2, the last,
		// keeps its default divider.
		for (int i = 0; i < persistentUserContainer.getChildCount() - 1; i++) {
			final View currentChild = persistentUserContainer.getChildAt(i);

			// Children that are not account views are skipped but still count toward the
			// last-index limit.
			if (currentChild instanceof BaseAccountView) {
				((BaseAccountView) currentChild).setLeftMarginOfDividerInDp(LEFT_MARGIN_OF_DIVIDER_IN_PX);
			}
		}
	}
}
