/*
 * Subclass that inflates the shared collection layout into the dealer favourite button and fills
 * its fields. Construction registers the view for view-change callbacks and fetches the
 * AccountManager_, StringFormatter_ and DealresManager_ instances. onFinishInflate inflates once
 * and fires onViewChanged, which binds collection_textview and dividerBottom. A build factory or
 * layout inflation must have run onFinishInflate before initCollectionButton uses the label.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.dealres.DealresManager_;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreDealresCollectionButton_
    extends MoreDealresCollectionButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is reached both from build and from the
     * framework.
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
            // This is the same layout resource that MoreCollectionButton_ uses, so both buttons
            // look up the same child ids.
            inflate(getContext(), R.layout.old_cn_a_view_more_button_collection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the notifier in, registering and restoring it keeps this view's registration
        // off any notifier that belongs to another view being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        // All three collaborators are assigned during construction, before any click or handler
        // message can use them.
        dealresManager = DealresManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    static public MoreDealresCollectionButton build(Context context, AttributeSet attrs) {
        MoreDealresCollectionButton_ instance = new MoreDealresCollectionButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = ((DividerView) hasViews.internalFindViewById(R.id.dividerBottom));
        // A missing id leaves collection_textview null, and initCollectionButton would then
        // dereference it.
        collection_textview = ((TextView) hasViews.internalFindViewById(R.id.collection_textview));
    }

}
