/*
 * Gives ExpandableTextView a one-time first-inflate hook: init_ registers the instance on its own
 * notifier, and the first onFinishInflate notifies it. That runs init, which creates the
 * interpolator and posts the truncation check. Until then expandInterpolator is null and no
 * truncation check is posted. The build factories call onFinishInflate at once for instances made
 * in code.
 */
package de.tellero.carnet.oldapp.notification.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpandableTextView_ extends ExpandableTextView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps init to one run even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpandableTextView_(Context context) {
        super(context);
        init_();
    }

    public ExpandableTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExpandableTextView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ExpandableTextView build(Context context) {
        ExpandableTextView_ instance = new ExpandableTextView_(context);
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
        // This notifier is current only while this instance registers on it; the previous one is
        // then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same as build(context), for the other constructor signatures.
     */
    public static ExpandableTextView build(Context context, AttributeSet attrs) {
        ExpandableTextView_ instance = new ExpandableTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExpandableTextView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ExpandableTextView_ instance = new ExpandableTextView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * No view lookups are needed here; only init runs.
     */
    public void onViewChanged(HasViews hasViews) {
        init();
    }
}
