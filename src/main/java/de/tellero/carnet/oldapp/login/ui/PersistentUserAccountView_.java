/*
 * Android Annotations subclass that supplies what PersistentUserAccountView needs: it inflates the
 * account layout, fills the view fields from it and injects the AccountManager and LoginManager
 * singletons. Construction calls init_ to register this view with its own change notifier and
 * inject the managers. The first onFinishInflate inflates the layout and fires the notifier, which
 * calls onViewChanged to look up the child views. The static build methods run that inflate step
 * at once, so views made in code are usable right after build returns. Until then the view fields
 * are null.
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

public final class PersistentUserAccountView_ extends PersistentUserAccountView implements HasViews,
        OnViewChangedListener {

    /**
     * Guards against a second inflation, since both build and the framework may call
     * onFinishInflate.
     */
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
     * Views made in code are not inflated from XML, so build calls onFinishInflate itself to
     * create the children and set the fields.
     */
    public static PersistentUserAccountView build(Context context) {
        PersistentUserAccountView_ instance = new PersistentUserAccountView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view itself, so the layout's views become children and
            // findViewById can reach them.
            inflate(getContext(), R.layout.old_a_view_multi_account, this);
            // Calls onViewChanged on the listeners registered in init_, which is this view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier while registering, so the listener goes to it and not to
        // another view's. The previous notifier is restored afterwards, so any enclosing view
        // being built keeps its own.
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

    /**
     * Assigns the fields MultiAccountView uses. Any lookup the layout lacks leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rootContainer = (LinearLayout) hasViews.internalFindViewById(R.id.accountViewRootContainer);
        baseAccountView = (BaseAccountView) hasViews.internalFindViewById(R.id.simpleAccountView);
        pairedVehiclesContainer = (LinearLayout) hasViews.internalFindViewById(R.id.pairedVehiclesContainer);
        btnShowAllCars = (TextView) hasViews.internalFindViewById(R.id.btnShowAllCars);
    }
}
