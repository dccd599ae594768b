/*
 * Subclass of NotificationContainer that runs the view-changed notification once after inflation.
 * This holds whether the framework inflates it from XML or code creates it with build. Every path
 * goes through the constructor, then init_, then onFinishInflate.
 */
package de.tellero.carnet.app.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationContainer_
    extends NotificationContainer
    implements HasViews
{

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

    /**
     * A view created in code is never inflated, so the framework would not call onFinishInflate.
     * build calls it directly instead.
     */
    public static NotificationContainer build(Context context) {
        NotificationContainer_ instance = new NotificationContainer_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag limits the notify step to one run, even if onFinishInflate is called more than
        // once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared notifier is swapped for this instance's notifier and then restored at once.
        // Any listener registered between the two calls would attach to this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static NotificationContainer build(Context context, AttributeSet attrs) {
        NotificationContainer_ instance = new NotificationContainer_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}
