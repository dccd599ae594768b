/*
 * Concrete subclass that inflates the multi-account layout into the demo account view, assigns its
 * container and widget fields, and supplies its account and login managers. Construction registers
 * the view with its own notifier and fetches both managers. onFinishInflate, run by the framework
 * after XML inflation or by build, inflates the layout once and notifies. The notification calls
 * onViewChanged, which looks up the views by id.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.login.LoginManager_;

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

    public static DemoUserAccountView build(Context context, AttributeSet attrs) {
        DemoUserAccountView_ instance = new DemoUserAccountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Runs at most once per instance, so a repeated onFinishInflate call neither re-inflates
        // nor rebinds.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_multi_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The managers are set during construction, before any bind call, so the click handlers
        // built in createCarView can use loginManager.
        accountManager = AccountManager_.getInstance_(getContext());
        loginManager = LoginManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rootContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.accountViewRootContainer));
        // The layout must contain a view with this id that is a BaseAccountView, or the cast
        // fails.
        baseAccountView = ((BaseAccountView) hasViews.internalFindViewById(R.id.simpleAccountView));
        pairedVehiclesContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.pairedVehiclesContainer));
        btnShowAllCars = ((TextView) hasViews.internalFindViewById(R.id.btnShowAllCars));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
