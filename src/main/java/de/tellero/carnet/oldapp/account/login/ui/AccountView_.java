/*
 * Builds AccountView's content: it inflates the account layout, looks up the child views, connects
 * their clicks and supplies both account managers. The constructor runs init_ to register for view
 * callbacks and fetch the managers. build then calls onFinishInflate, which inflates once and
 * notifies the listener so onViewChanged can fill the fields. Only after that may AccountView.bind
 * run, since bind writes to tvUserName and userCarsLayout.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountView_ extends AccountView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating twice when onFinishInflate is called by both build and the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccountView_(Context context) {
        super(context);
        init_();
    }

    public static AccountView build(Context context) {
        AccountView_ instance = new AccountView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_login_account, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register itself on it, then
        // restores the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.accountManager = AccountManager_.getInstance_(getContext());
        this.newaccountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        this.tvUserName = (TextView) hasViews.internalFindViewById(R.id.tvUserName);
        this.userCarsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.userCarsLayout);
        this.UserNameLinearLayout = (LinearLayout) hasViews.internalFindViewById(R.id.UserNameLinearLayout);
        View view_btnDeleteAccount = hasViews.internalFindViewById(R.id.btnDeleteAccount);
        // Each click listener is attached only when the layout holds that view, so a missing id
        // skips wiring instead of throwing.
        if (this.UserNameLinearLayout != null) {
            this.UserNameLinearLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AccountView_.this.UserNameLinearLayout();
                }
            });
        }
        if (view_btnDeleteAccount != null) {
            view_btnDeleteAccount.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AccountView_.this.deleteAccount();
                }
            });
        }
    }
}
