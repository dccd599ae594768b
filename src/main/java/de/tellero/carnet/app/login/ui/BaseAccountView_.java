/*
 * Builds a BaseAccountView from the a_view_base_account layout using AndroidAnnotations.
 * Construction registers the view as a listener on its own notifier. The first onFinishInflate
 * then inflates the layout into the view, and onViewChanged looks up the four child views into the
 * inherited fields. Instances made in code go through build, which calls onFinishInflate itself,
 * while instances inflated from XML get that call from the framework.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseAccountView_ extends BaseAccountView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseAccountView_(Context context) {
        super(context);
        init_();
    }

    public BaseAccountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BaseAccountView build(Context context) {
        BaseAccountView_ instance = new BaseAccountView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops repeated calls from inflating the layout again and re-running the
        // lookups.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_base_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance notifier is swapped in only for the registration, and the previous one is
        // then restored, so this listener is registered on this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static BaseAccountView build(Context context, AttributeSet attrs) {
        BaseAccountView_ instance = new BaseAccountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerContainer = (LinearLayout) hasViews.internalFindViewById(R.id.headerContainer);
        btnAccountAction = (TextView) hasViews.internalFindViewById(R.id.btnAccountAction);
        tvUserName = (TextView) hasViews.internalFindViewById(R.id.tvUserName);
        dividerBottom = (DividerView) hasViews.internalFindViewById(R.id.dividerBottom);
    }
}
