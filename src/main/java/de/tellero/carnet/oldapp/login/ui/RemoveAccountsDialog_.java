/*
 * Android Annotations subclass that inflates the remove-accounts layout into RemoveAccountsDialog,
 * fills its view fields, wires the remove and cancel buttons and injects AccountManager. init_
 * runs from each constructor: it registers this view with its own notifier and sets
 * accountManager. The first onFinishInflate inflates the layout and fires the notifier into
 * onViewChanged, which looks up the views, attaches click listeners and then calls initViews to
 * add the account rows. Because of that order, accountManager and the views exist before any row
 * is created. The build methods run the inflate step at once for views made in code.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemoveAccountsDialog_ extends RemoveAccountsDialog implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated and initViews runs once, even if onFinishInflate is called
     * twice.
     */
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
     * Views made in code never receive the framework's inflate callback, so build calls
     * onFinishInflate directly.
     */
    public static RemoveAccountsDialog build(Context context) {
        RemoveAccountsDialog_ instance = new RemoveAccountsDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view, after which the notifier calls onViewChanged.
            inflate(getContext(), R.layout.old_a_dialog_remove_accounts, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Uses a private notifier during registration so the listener goes to this view only, then
        // restores the earlier one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Looks up the headline, container and buttons. A button missing from the layout gets no
     * listener and stays null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        checkableItemsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.checkableItemsContainer);
        tvDialogHeadline = (TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline);
        removeAccountsButton = (Button) hasViews.internalFindViewById(R.id.btnDialogRemove);
        View view_btnDialogCancel = hasViews.internalFindViewById(R.id.btnDialogCancel);
        if (removeAccountsButton != null) {
            removeAccountsButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onRemoveAccountsClick();
                }
            });
        }
        if (view_btnDialogCancel != null) {
            view_btnDialogCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onCancelDialogClick();
                }
            });
        }
        // Called last because it needs checkableItemsContainer, tvDialogHeadline and
        // accountManager, all of which are set by now.
        initViews();
    }
}
