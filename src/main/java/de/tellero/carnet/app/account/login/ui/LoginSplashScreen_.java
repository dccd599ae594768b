/*
 * Extends LoginSplashScreen to inflate the a_view_login_splash layout into itself, look up its
 * connecting texts, vehicle name and two images, and fetch the push registration manager. The
 * constructor calls init_, which registers this instance with its own OnViewChangedNotifier and
 * fetches the manager. build then calls onFinishInflate, which inflates the layout once and fires
 * the notifier, so onViewChanged fills the view fields before super.onFinishInflate runs. Whether
 * made by build or by the layout system, the layout is inflated and the fields bound once per
 * instance.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.push.PushRegistrationManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginSplashScreen_
		extends LoginSplashScreen
		implements HasViews,
		OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Starts false in the constructor and is set on the first onFinishInflate, so a second call
	 * skips inflating and rebinding.
	 */
	private boolean alreadyInflated_;

	public LoginSplashScreen_(Context context, AttributeSet attrs) {
		super(context, attrs);
		alreadyInflated_ = false;
		init_();

	}

	public static LoginSplashScreen build(Context context, AttributeSet attrs) {
		LoginSplashScreen_ instance_ = new LoginSplashScreen_(context, attrs);
		// Instances made in code are not inflated from XML, so onFinishInflate is called by hand
		// to inflate the layout and bind the view fields.
		instance_.onFinishInflate();
		return instance_;
	}

	@Override
	public void onFinishInflate() {
		// Inflating adds child views to this layout, so a repeated call would add a second copy;
		// the flag stops that.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.a_view_login_splash, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The listener registration goes to whichever notifier is current, so this instance's
		// notifier is swapped in first and the previous one is put back afterwards, leaving it
		// unchanged for views built around this one.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		pushRegistrationManager = PushRegistrationManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Runs once the layout is inflated; an id missing from the layout leaves its field null.
		tvConnecting = (TextView) hasViews.internalFindViewById(R.id.tvConnecting);
		tvConnectingVehicle = (TextView) hasViews.internalFindViewById(R.id.tvConnectingVehicle);
		tvVehicleName = (TextView) hasViews.internalFindViewById(R.id.tvVehicleName);
		imgVehicle = (ImageView) hasViews.internalFindViewById(R.id.imgVehicle);
		imgBrandLogo = (ImageView) hasViews.internalFindViewById(R.id.imgBrandLogo);
	}

}
