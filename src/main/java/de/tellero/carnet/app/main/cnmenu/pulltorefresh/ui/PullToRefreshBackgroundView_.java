/*
 * AndroidAnnotations subclass that sets up PullToRefreshBackgroundView. The constructors fetch the
 * StringFormatter and UnitSpec singletons and register the view as a listener on its own notifier.
 * onFinishInflate inflates cn_a_view_pull_to_refresh into the view once and notifies, which runs
 * onViewChanged to bind the four child views by id. Only after that are the parent's methods
 * usable.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui;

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

public final class PullToRefreshBackgroundView_
    extends PullToRefreshBackgroundView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is added only once even if inflation
     * finishes again.
     */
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
        // Called by hand because a view built in code skips XML inflation; without it, the child
        // views and fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_pull_to_refresh, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The registration goes to this view's notifier because it was made current on the line
        // above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        // Restores the previous notifier, so an enclosing view under construction keeps its own.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PullToRefreshBackgroundView build(Context context, AttributeSet attrs) {
        PullToRefreshBackgroundView_ instance = new PullToRefreshBackgroundView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout's view types; a mismatch throws ClassCastException, and an
        // id missing from the layout leaves the field null.
        tvHeaderLabel = ((TextView) hasViews.internalFindViewById(R.id.tvHeaderLabel));
        loadingView = ((ProgressStepImageView) hasViews.internalFindViewById(R.id.loadingView));
        refreshFirstLevelView = ((RefreshStepImageView) hasViews.internalFindViewById(R.id.refreshFirstLevelView));
        refreshSecondLevelView = ((RefreshStepImageView) hasViews.internalFindViewById(R.id.refreshSecondLevelView));
    }

}
