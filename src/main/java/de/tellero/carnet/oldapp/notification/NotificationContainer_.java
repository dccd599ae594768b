/*
 * Adds the HasViews lookup and a one-time view-changed notification to NotificationContainer. Both
 * constructors run init_, and the build factories call onFinishInflate at once, so instances made
 * in code get the same first-inflate step as ones inflated from XML.
 */
package de.tellero.carnet.oldapp.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationContainer_ extends NotificationContainer implements HasViews {
    /**
     * Stops a repeated onFinishInflate from notifying again; the superclass hook still runs every
     * time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationContainer_(Context context) {
        super(context);
        init_();
    }

    public NotificationContainer_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NotificationContainer build(Context context) {
        NotificationContainer_ instance = new NotificationContainer_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (! alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier and restores the previous one straight away, with no
        // listener added in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static NotificationContainer build(Context context, AttributeSet attrs) {
        NotificationContainer_ instance = new NotificationContainer_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }
}
