/*
 * Generated subclass that fills the header: it inflates the layout into itself, injects the
 * helpers and binds the child views. Each constructor calls init_, which registers this view as a
 * listener on its own notifier and fetches the StringFormatter and UnitSpec instances. The first
 * onFinishInflate inflates a_view_pull_to_refresh and notifies, which runs onViewChanged to look
 * up the four children by id. Until then the base class's view fields are null.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshBackgroundView_ extends PullToRefreshBackgroundView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PullToRefreshBackgroundView_(Context context) {
        super(context);
        init_();
    }

    public PullToRefreshBackgroundView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PullToRefreshBackgroundView build(Context context) {
        PullToRefreshBackgroundView_ instance = new PullToRefreshBackgroundView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root attaches the layout's views as children, so the
            // following lookups find them.
            inflate(getContext(), R.layout.a_view_pull_to_refresh, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The listener is registered while this view's notifier is current, so this notifier is
        // the one that calls onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helpers are set during construction, before inflation, so they are ready once the
        // views are bound.
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static PullToRefreshBackgroundView build(Context context, AttributeSet attrs) {
        PullToRefreshBackgroundView_ instance = new PullToRefreshBackgroundView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and a view of another type makes
        // the cast throw here.
        tvHeaderLabel = (TextView) hasViews.internalFindViewById(R.id.tvHeaderLabel);
        loadingView = (ProgressStepImageView) hasViews.internalFindViewById(R.id.loadingView);
        refreshFirstLevelView = (RefreshStepImageView) hasViews.internalFindViewById(R.id.refreshFirstLevelView);
        refreshSecondLevelView = (RefreshStepImageView) hasViews.internalFindViewById(R.id.refreshSecondLevelView);
    }

}
