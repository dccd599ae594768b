/*
 * Subclasses the LoginSplashScreen view to fill it from a_view_login_splash and bind its three
 * text views and two image views. The constructor registers the view on its own notifier.
 * onFinishInflate inflates the layout into the view once, fires the notifier so onViewChanged
 * assigns the fields, and then hands over to the superclass. build serves code that creates the
 * view without XML inflation.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires LoginSplashScreen as its annotations asked: inflates its layout once and assigns the view fields.
 */
public final class LoginSplashScreen_ extends LoginSplashScreen implements HasViews, OnViewChangedListener {

    /**
     * Prevents the layout from being inflated twice when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoginSplashScreen_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static LoginSplashScreen build(Context context, AttributeSet attrs) {
        LoginSplashScreen_ instance = new LoginSplashScreen_(context, attrs);
        // Views created in code get no onFinishInflate call from the framework, so build calls it
        // to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // View.inflate with this as the root adds the layout's children to this view.
            inflate(getContext(), R.layout.a_view_login_splash, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding, so the superclass sees the assigned fields.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes the registration below land on this view's notifier, then restores the previous
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own hierarchy; returns null before inflation or for an id that is
        // not present.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvConnecting = (TextView) hasViews.internalFindViewById(R.id.tvConnecting);
        tvConnectingVehicle = (TextView) hasViews.internalFindViewById(R.id.tvConnectingVehicle);
        tvVehicleName = (TextView) hasViews.internalFindViewById(R.id.tvVehicleName);
        imgVehicle = (ImageView) hasViews.internalFindViewById(R.id.imgVehicle);
        imgBrandLogo = (ImageView) hasViews.internalFindViewById(R.id.imgBrandLogo);
    }
}
