/*
 * Builds a RemoveAccountsDialog with its dialog layout inflated into itself, its views looked up
 * and its button clicks forwarded. The constructor runs init_ to resolve the account manager.
 * onFinishInflate inflates the layout once and fires the notifier, and onViewChanged then binds
 * the headline, list container and buttons and calls initViews. That order lets initViews use both
 * the account manager and the views, so the user rows exist as soon as build returns.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemoveAccountsDialog_ extends RemoveAccountsDialog
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RemoveAccountsDialog_(Context context) {
        super(context);
        init_();
    }

    public RemoveAccountsDialog_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself so a view created in code is inflated and filled in at once.
     */
    public static RemoveAccountsDialog build(Context context) {
        RemoveAccountsDialog_ instance = new RemoveAccountsDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout, and therefore the user rows, from being built more than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_dialog_remove_accounts, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is active only while the listener registers, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved before any inflation, because initViews reads the known users from it during
        // onViewChanged.
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static RemoveAccountsDialog build(Context context, AttributeSet attrs) {
        RemoveAccountsDialog_ instance = new RemoveAccountsDialog_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        checkableItemsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.checkableItemsContainer));
        tvDialogHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline));
        removeAccountsButton = ((Button) hasViews.internalFindViewById(R.id.btnDialogRemove));
        View view_btnDialogCancel = hasViews.internalFindViewById(R.id.btnDialogCancel);
        // Each listener is attached only if the layout contains that button; a missing button
        // simply gets no handler.
        if (removeAccountsButton!= null) {
            removeAccountsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemoveAccountsDialog_.this.onRemoveAccountsClick();
                }
            });
        }
        if (view_btnDialogCancel!= null) {
            view_btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemoveAccountsDialog_.this.onCancelDialogClick();
                }
            });
        }
        // Runs last, once every field above is assigned.
        initViews();
    }

}
