/*
 * Builds the contact collection button from the cn_a_view_more_button_collection layout. init_
 * runs from both constructors, registers the view with its own notifier and sets accountManager.
 * onFinishInflate inflates the layout once and fires the notifier, so onViewChanged binds
 * dividerBottom and collection_textview. Each build method constructs the view and calls
 * onFinishInflate straight away, so collection_textview is bound before initCollectionButton is
 * called.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreContactCollectionButton_
    extends MoreContactCollectionButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached from both build
     * and the layout inflater.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreContactCollectionButton_(Context context) {
        super(context);
        init_();
    }

    public MoreContactCollectionButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MoreContactCollectionButton build(Context context) {
        MoreContactCollectionButton_ instance = new MoreContactCollectionButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_more_button_collection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so the listener registration attaches to it, then
        // restores the previous one so an enclosing view's build keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type only fails with a ClassCastException
        // at the caller's assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    public static MoreContactCollectionButton build(Context context, AttributeSet attrs) {
        MoreContactCollectionButton_ instance = new MoreContactCollectionButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = ((DividerView) hasViews.internalFindViewById(R.id.dividerBottom));
        collection_textview = ((TextView) hasViews.internalFindViewById(R.id.collection_textview));
    }

}
