/*
 * Extends ScrollViewWithMaxHeight with static build methods and a one-time view-changed
 * notification. Each constructor runs init_, which here only installs this view's notifier and
 * restores the previous one, leaving no fields to set. build calls onFinishInflate directly
 * because a view made in code is never inflated. onFinishInflate notifies once before passing on
 * to the superclass.
 */
package de.tellero.carnet.app.tripstatistics.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScrollViewWithMaxHeight_ extends ScrollViewWithMaxHeight
    implements HasViews {

    /**
     * Flips to true on the first onFinishInflate, so repeated calls do not notify again.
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

    public ScrollViewWithMaxHeight_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Construction runs init_, then onFinishInflate is called here because no layout inflation
     * will call it.
     */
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Nothing is assigned between the two replaceNotifier calls, so the current notifier ends
        // up as it was before construction.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected view type; a wrong type fails where the result
        // is used.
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
