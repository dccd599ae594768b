/*
 * Subclass of SearchListView that adds one-time inflation bookkeeping and typed view lookup. Every
 * constructor runs init_. Each build factory constructs an instance and then calls onFinishInflate
 * itself, which fires the view-changed notifier at most once before delegating to the parent.
 */
package de.tellero.carnet.app.cnsearch.ui;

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
     * Set on the first onFinishInflate so the notifier fires only once per instance, even if the
     * method is called again.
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

    /**
     * A view made with new never gets onFinishInflate from a layout inflater, so build calls it
     * here to finish setup before returning.
     */
    public static SearchListView build(Context context) {
        SearchListView_ instance = new SearchListView_(context);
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
        // Installs this view's notifier as the current one and at once puts the previous one back,
        // so the global notifier ends up unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype; a wrong type
        // shows up as a ClassCastException where the caller assigns it.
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
