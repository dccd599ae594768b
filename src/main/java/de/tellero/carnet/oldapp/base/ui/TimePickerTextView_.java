/*
 * Adds AndroidAnnotations view wiring to TimePickerTextView. init_ registers this instance with
 * its own notifier and sets unitSpec. onFinishInflate inflates the layout once and fires the
 * notifier. onViewChanged binds the label and divider fields and then runs setupViews, and the
 * build factories do the same for instances created in code.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimePickerTextView_
        extends TimePickerTextView
        implements HasViews, OnViewChangedListener {


    /**
     * Guards against inflating the layout a second time when onFinishInflate runs both from build
     * and from the framework.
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
            inflate(getContext(), R.layout.old_a_view_time_picker_text, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // unitSpec is assigned while this object's notifier is active, before any inflation, so it
        // is already set when the views are bound and setupViews runs.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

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
        textLabel = hasViews.internalFindViewById(R.id.textLabel);
        selectedTimeLabel = hasViews.internalFindViewById(R.id.selectedTimeLabel);
        divider = hasViews.internalFindViewById(R.id.divider);
        setupViews();
    }
}
