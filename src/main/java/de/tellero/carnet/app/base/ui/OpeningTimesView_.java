/*
 * Subclass that builds an OpeningTimesView by inflating its layout into itself, then looking up
 * its child views and wiring the toggle click. Construction registers this view with its own
 * change notifier. The first onFinishInflate inflates the layout and fires that notifier, which
 * calls onViewChanged to assign the parent's view fields. The build methods call onFinishInflate
 * directly, so the fields are ready as soon as build returns.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OpeningTimesView_ extends OpeningTimesView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called more than once,
     * for example by build and by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OpeningTimesView_(Context context) {
        super(context);
        init_();
    }

    public OpeningTimesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OpeningTimesView build(Context context) {
        OpeningTimesView_ instance = new OpeningTimesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_opening_times, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current just long enough to register this view, then restores
        // the previous one so another view being built around it keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static OpeningTimesView build(Context context, AttributeSet attrs) {
        OpeningTimesView_ instance = new OpeningTimesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toggleOpeningTimesClickContainer = (LinearLayout) hasViews.internalFindViewById(R.id.toggleOpeningTimesClickContainer);
        openingTimesContainer = (LinearLayout) hasViews.internalFindViewById(R.id.openingTimesContainer);
        tvToggleLabel = (TextView) hasViews.internalFindViewById(R.id.tvToggleLabel);
        tvTodayOpenTime = (TextView) hasViews.internalFindViewById(R.id.tvTodayOpenTime);
        ivToggleIndicator = (ImageView) hasViews.internalFindViewById(R.id.ivToggleIndicator);

        // The click listener is attached only when the layout contains the container.
        if (toggleOpeningTimesClickContainer != null) {
            toggleOpeningTimesClickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpeningTimesView_.this.toggleOpeningTimesClickContainer();
                }
            });
        }
    }
}
