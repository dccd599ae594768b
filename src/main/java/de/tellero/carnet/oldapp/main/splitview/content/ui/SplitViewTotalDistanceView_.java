/*
 * Prepares a SplitViewTotalDistanceView by loading its no-data string and UnitSpec during
 * construction, then inflating the shared simple-item layout. init_ runs from the constructor with
 * this view's notifier current, so the listener registration reaches it. build calls
 * onFinishInflate, which inflates only once and then triggers onViewChanged. onViewChanged maps
 * the layout's title and info TextViews onto totalDistance and distance and calls initView.
 * updateView needs both unitSpec and distance, so instances should come from build before bind is
 * called.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewTotalDistanceView_ extends SplitViewTotalDistanceView implements HasViews, OnViewChangedListener {
    /**
     * Ensures the layout is added only once; repeated onFinishInflate calls just forward to super.
     */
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Used by updateView as the placeholder when the mileage is missing.
        noData = resources_.getString(R.string.VALUE_NO_DATA);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The shared layout has no total-distance ids; the title and value reuse simpleItemName
        // and simpleItemInfo.
        totalDistance = hasViews.internalFindViewById(R.id.simpleItemName);
        distance = hasViews.internalFindViewById(R.id.simpleItemInfo);
        initView();
    }
}
