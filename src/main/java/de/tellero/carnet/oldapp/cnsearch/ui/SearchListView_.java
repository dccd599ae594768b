/*
 * Subclass of SearchListView with one constructor for each superclass constructor, each followed
 * by init_, and a matching build method that constructs the view and calls onFinishInflate. init_
 * swaps in this view's notifier and restores the previous one at once, registering no listener, so
 * there is no layout to inflate and no views to bind. onFinishInflate therefore only fires the
 * empty notifier once and passes on to the superclass.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchListView_
    extends SearchListView
    implements HasViews
{

    /**
     * Makes the notify step in onFinishInflate run only on the first call, whether it comes from
     * build or from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchListView_(Context context) {
        super(context);
        init_();
    }

    public SearchListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchListView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SearchListView build(Context context) {
        SearchListView_ instance = new SearchListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Fires this view's notifier; init_ adds no listener to it, so nothing is bound here.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in and straight back out; with nothing in between, the
        // notifier stays empty.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type, with findViewById searching this view and its
        // children.
        return ((T) findViewById(id));
    }

    public static SearchListView build(Context context, AttributeSet attrs) {
        SearchListView_ instance = new SearchListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchListView build(Context context, AttributeSet attrs, int defStyle) {
        SearchListView_ instance = new SearchListView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
