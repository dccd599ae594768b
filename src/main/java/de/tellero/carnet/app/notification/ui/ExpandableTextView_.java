/*
 * Makes sure ExpandableTextView.init runs once, on the first onFinishInflate, whether the view is
 * inflated from XML or built in code. The constructor registers the view with its own notifier.
 * The first onFinishInflate notifies that notifier, and onViewChanged then calls init, which sets
 * the interpolator and posts the first truncation.
 */
package de.tellero.carnet.app.notification.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpandableTextView_
    extends ExpandableTextView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps init from running again when onFinishInflate is called more than once.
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

    /**
     * A view created in code gets no onFinishInflate from the framework, so build calls it here to
     * trigger init.
     */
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers this view with its own notifier, which is active only between the swap and the
        // restore.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This is the only path to init shown here. A plain ExpandableTextView must call init
        // itself, as its class comment says.
        init();
    }

}
