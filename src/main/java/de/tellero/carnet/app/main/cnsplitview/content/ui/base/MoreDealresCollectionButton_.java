/*
 * Builds the dealer favourite button from the cn_a_view_more_button_dealres_collection layout and
 * supplies its four collaborators. init_ runs from both constructors and sets accountManager,
 * stringFormatter, dealresManager and demonstrator while this view's own notifier is in place.
 * onFinishInflate inflates the layout once and fires that notifier, so onViewChanged binds
 * dividerBottom and collection_textview. The build methods call onFinishInflate straight away, so
 * a view made in code has its text view and collaborators ready before initCollectionButton is
 * called.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.utils.StringFormatter_;
import de.tellero.carnet.dealres.DealresManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreDealresCollectionButton_
        extends MoreDealresCollectionButton
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate is reached from both build and the layout
     * inflater.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreDealresCollectionButton_(Context context) {
        super(context);
        init_();
    }

    public MoreDealresCollectionButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MoreDealresCollectionButton build(Context context) {
        MoreDealresCollectionButton_ instance = new MoreDealresCollectionButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_more_button_dealres_collection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier for the registration below; restoring the previous
        // notifier afterwards leaves an enclosing view's build unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        // This instance formats the replace-favourite message in showPopWindowReplaceFavorite.
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        dealresManager = DealresManager_.getInstance_(getContext());
        // initCollectionButton asks demonstrator whether clicks should only show the demo notice.
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong view type fails only at the assignment in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    public static MoreDealresCollectionButton build(Context context, AttributeSet attrs) {
        MoreDealresCollectionButton_ instance = new MoreDealresCollectionButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = ((DividerView) hasViews.internalFindViewById(R.id.dividerBottom));
        collection_textview = ((TextView) hasViews.internalFindViewById(R.id.collection_textview));
    }

}
