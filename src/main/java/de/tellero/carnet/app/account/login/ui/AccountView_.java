/*
 * Builds AccountView in code. The constructor registers the instance with its own
 * OnViewChangedNotifier and fetches the AccountManager. build then calls onFinishInflate, which
 * inflates a_view_login_account into the view once and makes onViewChanged look up the child views
 * and attach the delete and name-row click listeners. Create it through build: the plain
 * constructor leaves the view fields null until onFinishInflate runs.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountView_
    extends AccountView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccountView_(Context context) {
        super(context);
        init_();
    }

    public static AccountView build(Context context) {
        AccountView_ instance = new AccountView_(context);
        // A view created with new is not inflated from XML, so onFinishInflate is called here by
        // hand to inflate the layout and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_login_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so that the registration below attaches to it, then puts
        // the previous notifier back so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvUserName = ((TextView) hasViews.internalFindViewById(R.id.tvUserName));
        userCarsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.userCarsLayout));
        UserNameLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.UserNameLinearLayout));
        View view_btnDeleteAccount = hasViews.internalFindViewById(R.id.btnDeleteAccount);
        // If the layout has no view with this id, the delete action is left unwired rather than
        // throwing.
        if (view_btnDeleteAccount!= null) {
            view_btnDeleteAccount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountView_.this.deleteAccount();
                }

            }
            );
        }
        // The name row is clickable only when the layout contains it, and each tap posts the
        // known-user login event.
        if (UserNameLinearLayout!= null) {
            UserNameLinearLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountView_.this.UserNameLinearLayout();
                }

            }
            );
        }
    }

}
