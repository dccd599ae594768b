/*
 * Extends TouchInterceptLayout with the same build-and-notify lifecycle as the other view
 * subclasses here. Each constructor runs init_, and each static build factory constructs an
 * instance and calls onFinishInflate immediately. The alreadyInflated_ flag ensures the
 * view-changed notification fires only once per instance.
 */
package de.tellero.carnet.app.tutorial.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TouchInterceptLayout_
    extends TouchInterceptLayout
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TouchInterceptLayout_(Context context) {
        super(context);
        init_();
    }

    public TouchInterceptLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TouchInterceptLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TouchInterceptLayout build(Context context) {
        TouchInterceptLayout_ instance = new TouchInterceptLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Further calls skip the notification but still pass on to super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Nothing is assigned between the swap and the restore, so after init_ the active notifier
        // is the same as before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to the standard findViewById on this layout.
        return findViewById(id);
    }

    public static TouchInterceptLayout build(Context context, AttributeSet attrs) {
        TouchInterceptLayout_ instance = new TouchInterceptLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TouchInterceptLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        TouchInterceptLayout_ instance = new TouchInterceptLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
