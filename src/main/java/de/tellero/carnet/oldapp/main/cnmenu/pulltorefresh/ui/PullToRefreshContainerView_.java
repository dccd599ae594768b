/*
 * Supplies the dependencies and child views the base class relies on. Each constructor's init_
 * reads the level-1 area dimension, fetches the two manager singletons and registers this view on
 * its own notifier. The first onFinishInflate fires the notifier, and onViewChanged then finds
 * both children and calls initView. The build factories call onFinishInflate themselves for views
 * created in code.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshContainerView_ extends PullToRefreshContainerView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures binding and initView happen only once, even if onFinishInflate is called again.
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
        // The view's own notifier is swapped in so the listener registers on it, and the previous
        // one is restored afterwards for any enclosing component still being set up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        level1SuccessAreaHeight = resources_.getDimension(R.dimen.pull_to_refresh_level1_trigger_area_height);
        pullToRefreshManager = CnPullToRefreshManager_.getInstance_(getContext());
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
        // Both IDs must resolve before initView, which uses both views.
        navigationMenuScrollView = hasViews.internalFindViewById(R.id.navigationMenuScrollView);
        pullToRefreshBackgroundView = hasViews.internalFindViewById(R.id.pullToRefreshBackgroundView);
        initView();
    }

}
