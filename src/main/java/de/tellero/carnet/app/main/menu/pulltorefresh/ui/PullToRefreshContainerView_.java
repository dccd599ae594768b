/*
 * Wires the pull container through the AndroidAnnotations runtime. The constructors inject the
 * managers and the level-1 band height, then register this view as a listener. The first
 * onFinishInflate notifies it, which binds both child views by id and only then calls initView.
 * The build methods call onFinishInflate themselves, so views created in code are wired as well.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshContainerView_
        extends PullToRefreshContainerView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the binding and initView run only once, even if onFinishInflate is called twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PullToRefreshContainerView build(Context context) {
        PullToRefreshContainerView_ instance = new PullToRefreshContainerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static PullToRefreshContainerView build(Context context, AttributeSet attrs) {
        PullToRefreshContainerView_ instance = new PullToRefreshContainerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public PullToRefreshContainerView_(Context context) {
        super(context);
        init_();
    }

    public PullToRefreshContainerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below attaches to it, then
        // restores the previous notifier at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.level1SuccessAreaHeight = resources_.getDimension(R.dimen.pull_to_refresh_level1_trigger_area_height);
        this.pullToRefreshManager = PullToRefreshManager_.getInstance_(getContext());
        this.dataSyncManager = DataSyncManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views with these ids must exist among this view's descendants and have these types.
        // initView comes last because it uses both views.
        this.navigationMenuScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.navigationMenuScrollView);
        this.pullToRefreshBackgroundView = (PullToRefreshBackgroundView) hasViews.internalFindViewById(R.id.pullToRefreshBackgroundView);
        initView();
    }

}
