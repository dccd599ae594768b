/*
 * Creates a ready-to-use SplitViewOilServiceView backed by the shared simple-item layout.
 * Construction runs init_, which gets the NextServiceFormatter while this view's notifier is
 * current and registers the view on it. build follows with onFinishInflate, which inflates once
 * and notifies, so onViewChanged assigns simpleItemName and simpleItemInfo. It then hooks
 * container taps to onContainerClick and calls initView. A caller that skips build gets no views
 * until the framework itself calls onFinishInflate.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewOilServiceView_ extends SplitViewOilServiceView implements HasViews, OnViewChangedListener {
    /**
     * Makes inflation and the view-changed notification happen only once per instance, however
     * often onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewOilServiceView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewOilServiceView build(Context context) {
        SplitViewOilServiceView_ instance = new SplitViewOilServiceView_(context);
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
        // The static notifier is switched only for the registration and formatter setup and then
        // restored, so other views' notifiers are left untouched.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set before updateView runs, because updateView formats through it without a null
        // check.
        nextServiceToString = NextServiceFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        simpleItemName = hasViews.internalFindViewById(R.id.simpleItemName);
        simpleItemInfo = hasViews.internalFindViewById(R.id.simpleItemInfo);
        View view_simpleItemContainer = hasViews.internalFindViewById(R.id.simpleItemContainer);
        // Without a container in the layout, the days/distance toggle is simply not wired.
        if (view_simpleItemContainer != null) {
            view_simpleItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onContainerClick();
                }
            });
        }
        // Called last because it writes to the TextViews found above.
        initView();
    }
}
