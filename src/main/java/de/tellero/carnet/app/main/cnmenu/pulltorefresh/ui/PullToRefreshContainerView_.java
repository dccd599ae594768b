/*
 * Wires the container at construction and again once inflation finishes. init_ reads the level-one
 * success height from resources and takes the manager instances from getInstance_, registering
 * this view as a listener on its own notifier. When inflation finishes the notifier fires,
 * onViewChanged finds both child views by id and calls initView, so initView sees views and
 * managers already set. The build methods call onFinishInflate themselves for instances created in
 * code.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshContainerView_
    extends PullToRefreshContainerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards so that child lookup and initView run only on the first onFinishInflate.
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

    public static PullToRefreshContainerView build(Context context) {
        PullToRefreshContainerView_ instance = new PullToRefreshContainerView_(context);
        // Created outside XML inflation, so onFinishInflate is called by hand to trigger the view
        // lookup.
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
        // Swaps in this instance's notifier so the static register call below attaches to it; the
        // previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        level1SuccessAreaHeight = resources_.getDimension(R.dimen.pull_to_refresh_level1_trigger_area_height);
        pullToRefreshManager = PullToRefreshManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static PullToRefreshContainerView build(Context context, AttributeSet attrs) {
        PullToRefreshContainerView_ instance = new PullToRefreshContainerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        navigationMenuScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.navigationMenuScrollView);
        pullToRefreshBackgroundView = (PullToRefreshBackgroundView) hasViews.internalFindViewById(R.id.pullToRefreshBackgroundView);
        // Runs only after both child fields are assigned, which initView and every layout method
        // rely on.
        initView();
    }

}
