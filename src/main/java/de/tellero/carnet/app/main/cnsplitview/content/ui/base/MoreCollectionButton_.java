/*
 * Builds the collection button view from the cn_a_view_more_button_collection layout and wires in
 * its account manager and child views. The constructor calls init_, which sets accountManager and
 * registers the view with its own change notifier. onFinishInflate then inflates the layout once
 * and fires that notifier, so onViewChanged binds dividerBottom and collection_textview. Code that
 * creates the view itself should use build, which runs onFinishInflate at once so the child views
 * are bound before the view is used.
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

public final class MoreCollectionButton_
    extends MoreCollectionButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice, because onFinishInflate can be reached from
     * build as well as from the layout inflater.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreCollectionButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MoreCollectionButton build(Context context, AttributeSet attrs) {
        MoreCollectionButton_ instance = new MoreCollectionButton_(context, attrs);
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
        // Swaps in this view's notifier so the registration below attaches to it. The previous
        // notifier is restored afterwards so an enclosing view that is being built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = ((DividerView) hasViews.internalFindViewById(R.id.dividerBottom));
        collection_textview = ((TextView) hasViews.internalFindViewById(R.id.collection_textview));
    }

}
