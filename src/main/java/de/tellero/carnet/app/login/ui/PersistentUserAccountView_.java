/*
 * Builds a PersistentUserAccountView whose layout is inflated into itself, with its view and
 * manager fields filled in before use. Construction runs init_, which resolves the account and
 * login managers and registers the view on its own notifier. onFinishInflate then inflates the
 * layout once and fires that notifier, so onViewChanged looks up the child views. bind must come
 * after this, because the fields stay null until then.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.login.LoginManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersistentUserAccountView_ extends PersistentUserAccountView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PersistentUserAccountView_(Context context) {
        super(context);
        init_();
    }

    public PersistentUserAccountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code is not inflated from XML, so
     * the framework would not call it.
     */
    public static PersistentUserAccountView build(Context context) {
        PersistentUserAccountView_ instance = new PersistentUserAccountView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated call from inflating the layout a second time into the same
        // view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_multi_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is active only while the listener registers, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        loginManager = LoginManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static PersistentUserAccountView build(Context context, AttributeSet attrs) {
        PersistentUserAccountView_ instance = new PersistentUserAccountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These casts must match the view types in the inflated layout.
        rootContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.accountViewRootContainer));
        baseAccountView = ((BaseAccountView) hasViews.internalFindViewById(R.id.simpleAccountView));
        pairedVehiclesContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.pairedVehiclesContainer));
        btnShowAllCars = ((TextView) hasViews.internalFindViewById(R.id.btnShowAllCars));
    }

}
