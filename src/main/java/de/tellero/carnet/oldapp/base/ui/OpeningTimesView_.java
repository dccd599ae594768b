/*
 * Subclass of OpeningTimesView that inflates old_a_view_opening_times into itself, looks up the
 * view fields by id and wires the toggle click. On construction, the instance registers with its
 * own change notifier. onFinishInflate() then inflates the layout once and fires the notifier,
 * which runs onViewChanged() to fill the fields. Instances created in code must come from build(),
 * which calls onFinishInflate() by hand because only layout inflation triggers it.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OpeningTimesView_ extends OpeningTimesView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate() idempotent, so the layout's children are added only once.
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
            inflate(getContext(), R.layout.old_a_view_opening_times, this);
            // The fields are assigned during this call, so they are already set by the time
            // onFinishInflate() returns.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration and the previous one is then
        // restored. This way the view registers with its own notifier without disturbing any other
        // view that is still being constructed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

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
        {
            View view = toggleOpeningTimesClickContainer;
            // If the layout lacks this id, the field stays null and the toggle is simply not
            // clickable.
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        OpeningTimesView_.this.toggleOpeningTimesClickContainer();
                    }

                });

            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
