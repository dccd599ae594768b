/*
 * Lists each known persistent user as a tappable account row. Tapping a row selects that user in
 * the login manager and pushes a login screen onto the parent LoginMainFragment's stack. Once the
 * views are bound, the container is cleared, one row is built per user returned by the account
 * manager, and the dividers of all rows but the last get a left margin. Two buttons open a dialog
 * for removing recent accounts or post a new-account event on the default EventBus.
 */
package de.tellero.carnet.app.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.login.ui.BaseAccountView;
import de.tellero.carnet.app.login.ui.BaseAccountView_;
import de.tellero.carnet.app.login.ui.RemoveAccountsDialog_;
import de.tellero.carnet.app.state.model.PersistentUser;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.view_multi_account_login_persistent)
public class LoginPersistentUserFragment extends BaseFragment {

    private static final int LEFT_MARGIN_OF_DIVIDER_IN_PX = 16;

    @ViewById(R.id.rv_persistent_users)
    LinearLayout persistentUserContainer;

    @ViewById(R.id.login_multi_account_persistent_scroll_view)
    ScrollView rootScrollView;

    @Bean
    AccountManager accountManager;

    @Bean
    LoginManager loginManager;

    @AfterViews
    void initLoginPersistentUserFragment() {
        // Clearing first keeps the container at exactly one row per known user.
        persistentUserContainer.removeAllViews();
        final List<PersistentUser> persistentUsers = accountManager.getKnownUsers();

        for (PersistentUser user : persistentUsers) {
            final BaseAccountView baseAccountView = BaseAccountView_.build(getContext());
            baseAccountView.bind(user);
            // The runnable captures this loop's user, so each row selects its own account.
            baseAccountView.setClickAction(BaseAccountView.AccountAction.NONE, new Runnable() {
                @Override
                public void run() {
                    loginManager.selectKnownUser(user);

                    // The usage context marks the user as picked from the in-memory list. The cast
                    // requires the parent to be a LoginMainFragment, and any other parent would
                    // throw ClassCastException on click.
                    MultiAccountLoginFragment multiAccountLoginFragment = MultiAccountLoginFragment_.builder()
                            .usageContext(MultiAccountLoginFragment.UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY)
                            .build();

                    //add the new one
                    ((LoginMainFragment) getParentFragment()).addFragmentToParentStack(multiAccountLoginFragment, MultiAccountLoginFragment.TAG);
                }
            });

            persistentUserContainer.addView(baseAccountView);

        }

        // Runs after every row is added, because it counts and walks the container's children.
        changeDividerMarginForPersistentUsers();
    }

    @Click(R.id.clear_recent_accounts_container)
    void clearRecentAccountsClick() {
        RemoveAccountsDialog_.build(getContext()).show();
    }


    @Click(R.id.ll_btn_new_account)
    void btnNewAccount() {
        // This fragment does not navigate itself; handling is left to whatever subscribes to this
        // event on the default bus.
        EventBus.getDefault().post(new LoginUserInterface.AddNewAccountEvent());
    }


    /**
     * Only adjust the divider margins if there is more than 1 persistent user in the list
     */
    private void changeDividerMarginForPersistentUsers() {

        if (this.persistentUserContainer.getChildCount() <= 1) {
            return;
        }

        //Skip the last item of the persistent users
        for (int index = 0; index < this.persistentUserContainer.getChildCount() - 1; index++) {
            // Example: with three rows, indices 0 and 1 get a 16 dp divider margin and index 2
            // keeps its default divider.
            View currentChild = this.persistentUserContainer.getChildAt(index);
            // Any child that is not an account row is skipped.
            if (currentChild instanceof BaseAccountView) {
                BaseAccountView baseAccountView = (BaseAccountView) currentChild;
                baseAccountView.setLeftMarginOfDividerInDp(16);
            }
        }
    }
}
