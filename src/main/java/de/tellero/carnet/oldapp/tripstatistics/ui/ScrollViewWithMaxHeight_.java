/*
 * Gives ScrollViewWithMaxHeight the same construction pattern as other AndroidAnnotations views:
 * each constructor runs init_(). The build factories create an instance and call onFinishInflate()
 * themselves, because views made in code are not inflated. onFinishInflate() sends the
 * view-changed notification once per instance before delegating to the superclass.
 */
package de.tellero.carnet.oldapp.tripstatistics.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScrollViewWithMaxHeight_
        extends ScrollViewWithMaxHeight
        implements HasViews {

    /**
     * Set on the first onFinishInflate() so repeated calls do not notify twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ScrollViewWithMaxHeight_(Context context) {
        super(context);
        init_();
    }

    public ScrollViewWithMaxHeight_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ScrollViewWithMaxHeight_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ScrollViewWithMaxHeight build(Context context) {
        ScrollViewWithMaxHeight_ instance = new ScrollViewWithMaxHeight_(context);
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
        // Swaps in this view's notifier and restores the previous one at once; nothing binds in
        // between, so the current notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type is not verified, so a wrong T fails with
        // a ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    public static ScrollViewWithMaxHeight build(Context context, AttributeSet attrs) {
        ScrollViewWithMaxHeight_ instance = new ScrollViewWithMaxHeight_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ScrollViewWithMaxHeight build(Context context, AttributeSet attrs, int defStyleAttr) {
        ScrollViewWithMaxHeight_ instance = new ScrollViewWithMaxHeight_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }
}
