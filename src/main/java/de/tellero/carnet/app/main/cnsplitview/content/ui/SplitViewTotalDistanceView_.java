/*
 * Subclass that fills in the base view's dependencies: the constructor loads noData and unitSpec
 * in init_. The first onFinishInflate inflates the simple item layout into this view, after which
 * the notifier calls onViewChanged to look up both TextViews and run initView. build creates and
 * inflates an instance in code, calling onFinishInflate itself because no layout inflater does so.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewTotalDistanceView_ extends SplitViewTotalDistanceView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewTotalDistanceView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewTotalDistanceView build(Context context) {
        SplitViewTotalDistanceView_ instance = new SplitViewTotalDistanceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even when onFinishInflate is called by both build
        // and the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so the listener registration below lands on it,
        // and the previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        noData = resources_.getString(R.string.VALUE_NO_DATA);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        totalDistance = ((TextView)hasViews.internalFindViewById(R.id.simpleItemName));
        distance = ((TextView)hasViews.internalFindViewById(R.id.simpleItemInfo));
        // initView runs only after both fields are set, because it writes to totalDistance.
        initView();
    }

}
