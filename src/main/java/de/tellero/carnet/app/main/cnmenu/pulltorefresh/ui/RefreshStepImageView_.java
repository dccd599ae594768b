/*
 * Subclass whose every constructor finishes by calling the parent's init() while this view's own
 * OnViewChangedNotifier is installed as the current one, then restores the previous notifier. Each
 * static build method constructs the view and calls onFinishInflate at once, which notifies this
 * view's listeners a single time. The alreadyInflated_ flag keeps a later framework call of
 * onFinishInflate, after XML inflation, from notifying a second time.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefreshStepImageView_ extends RefreshStepImageView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RefreshStepImageView_(Context context) {
        super(context);
        init_();
    }

    public RefreshStepImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RefreshStepImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static RefreshStepImageView build(Context context) {
        final RefreshStepImageView_ view = new RefreshStepImageView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies; super.onFinishInflate still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping notifiers around init() scopes anything registered during it to this view; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return ((T) findViewById(id));
    }

    public static RefreshStepImageView build(Context context, AttributeSet attrs) {
        final RefreshStepImageView_ view = new RefreshStepImageView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static RefreshStepImageView build(Context context, AttributeSet attrs, int defStyle) {
        final RefreshStepImageView_ view = new RefreshStepImageView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

}
