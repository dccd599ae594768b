/*
 * Builds the container and wires it to its dependencies. Both constructors run init_, which reads
 * the level 1 trigger height, fetches the refresh and data sync manager instances and registers
 * the view for view-changed notification. The first onFinishInflate notifies, and onViewChanged
 * then finds both child views by id and calls initView, so the children exist before
 * initialization uses them.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshContainerView_
        extends PullToRefreshContainerView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures notification and initView run once, even though build calls onFinishInflate
     * explicitly.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PullToRefreshContainerView_(Context context) {
        super(context);
        init_();
    }

    public PullToRefreshContainerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates an instance in code and calls onFinishInflate itself so that wiring happens.
     */
    public static PullToRefreshContainerView build(Context context) {
        PullToRefreshContainerView_ instance = new PullToRefreshContainerView_(
                context);
        instance.onFinishInflate();
        return instance;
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
        // This instance's notifier is installed during init so the registration goes to it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        level1SuccessAreaHeight = resources_.getDimension(R.dimen.pull_to_refresh_level1_trigger_area_height);
        pullToRefreshManager = PullToRefreshManager_.getInstance_(this.getContext());
        dataSyncManager = DataSyncManager_.getInstance_(this.getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static PullToRefreshContainerView build(Context context,
                                                   AttributeSet attrs) {
        PullToRefreshContainerView_ instance = new PullToRefreshContainerView_(
                context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be children with these ids before initView runs.
        navigationMenuScrollView = (NestedScrollView) hasViews
                .internalFindViewById(R.id.navigationMenuScrollView);
        pullToRefreshBackgroundView = (PullToRefreshBackgroundView) hasViews
                .internalFindViewById(R.id.pullToRefreshBackgroundView);
        initView();
    }
}
