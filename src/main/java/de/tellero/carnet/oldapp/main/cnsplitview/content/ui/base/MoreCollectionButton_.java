/*
 * Subclass that inflates the collection button's layout and binds its fields through
 * AndroidAnnotations' view-change notification. The constructors register this view as a listener
 * and fetch the AccountManager_ instance. onFinishInflate inflates the layout once and triggers
 * onViewChanged, which assigns collection_textview and dividerBottom. The build factories call
 * onFinishInflate themselves, so instances created in code also get their child views.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreCollectionButton_
    extends MoreCollectionButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreCollectionButton_(Context context) {
        super(context);
        init_();
    }

    public MoreCollectionButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MoreCollectionButton build(Context context) {
        MoreCollectionButton_ instance = new MoreCollectionButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_more_button_collection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is active only while it registers and is then restored, so
        // registrations made for other views stay with their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    static public MoreCollectionButton build(Context context, AttributeSet attrs) {
        MoreCollectionButton_ instance = new MoreCollectionButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through findViewById, so an id that is absent from the layout leaves the
        // field null.
        dividerBottom = ((DividerView) hasViews.internalFindViewById(R.id.dividerBottom));
        collection_textview = ((TextView) hasViews.internalFindViewById(R.id.collection_textview));
    }

}
