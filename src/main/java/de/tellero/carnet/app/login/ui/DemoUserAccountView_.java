/*
 * Builds a DemoUserAccountView from the a_view_multi_account layout using AndroidAnnotations. The
 * constructor registers the view on its own notifier and fills accountManager and loginManager
 * from their getInstance_ accessors, so both are set before any bind call. The first
 * onFinishInflate then inflates the layout, and onViewChanged looks up the root container, the
 * base account row, the vehicle container and the show-all button into inherited fields. For views
 * created in code, build runs onFinishInflate directly.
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

public final class DemoUserAccountView_ extends DemoUserAccountView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DemoUserAccountView_(Context context) {
        super(context);
        init_();
    }

    public DemoUserAccountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DemoUserAccountView build(Context context) {
        DemoUserAccountView_ instance = new DemoUserAccountView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guarded so that a second call does not inflate the layout again or re-run the lookups.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_multi_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration and the manager lookups happen while this view's notifier is installed,
        // and the previous notifier is restored afterwards.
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

    public static DemoUserAccountView build(Context context, AttributeSet attrs) {
        DemoUserAccountView_ instance = new DemoUserAccountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rootContainer = (LinearLayout) hasViews.internalFindViewById(R.id.accountViewRootContainer);
        // Cast to BaseAccountView, so the simpleAccountView entry in the layout must be a
        // BaseAccountView or a subclass, or a ClassCastException follows.
        baseAccountView = (BaseAccountView) hasViews.internalFindViewById(R.id.simpleAccountView);
        pairedVehiclesContainer = (LinearLayout) hasViews.internalFindViewById(R.id.pairedVehiclesContainer);
        btnShowAllCars = (TextView) hasViews.internalFindViewById(R.id.btnShowAllCars);
    }
}
