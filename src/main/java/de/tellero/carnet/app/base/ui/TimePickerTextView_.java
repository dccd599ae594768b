/*
 * Subclass of TimePickerTextView that obtains unitSpec, inflates the a_view_time_picker_text
 * layout into itself and binds textLabel, selectedTimeLabel and divider by id before calling
 * setupViews. It uses the same per-instance notifier registration and one-time inflation guard as
 * the textfield subclass. Its build methods call onFinishInflate for instances created in code.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimePickerTextView_ extends TimePickerTextView implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating the layout a second time when both build and the
     * framework call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimePickerTextView_(Context context) {
        super(context);
        init_();
    }

    public TimePickerTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TimePickerTextView build(Context context) {
        TimePickerTextView_ instance = new TimePickerTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_time_picker_text, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // unitSpec is set during construction, before any view exists, so setTime can format once
        // the views are bound.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({ "hiding", "unchecked" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static TimePickerTextView build(Context context, AttributeSet attrs) {
        TimePickerTextView_ instance = new TimePickerTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textLabel = (TextView) hasViews.internalFindViewById(R.id.textLabel);
        selectedTimeLabel = (TextView) hasViews.internalFindViewById(R.id.selectedTimeLabel);
        divider = (DividerView) hasViews.internalFindViewById(R.id.divider);
        // Runs only after all three views are bound, because setupViews and setEnabled use each of
        // them.
        setupViews();
    }

}
