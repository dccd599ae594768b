/*
 * Subclass that builds a SplitViewListItemView. The constructor registers it with its own notifier
 * and creates a UnitSpec without a root fragment. build inflates the list-item layout into the
 * view, and onViewChanged then assigns the container, icon and two text views. Use build rather
 * than the constructor alone, because the view fields stay null until inflation runs.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewListItemView_
    extends SplitViewListItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewListItemView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewListItemView build(Context context) {
        SplitViewListItemView_ instance = new SplitViewListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag means the layout is inflated once, even when onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration call. unitSpec is set here in
        // the constructor, so it exists before any bind or preference event.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups fill the fields that bind and bindDistance use without null checks.
        simpleItemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.simpleItemContainer));
        ivItemIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivItemIcon));
        simpleItemName = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        simpleItemInfo = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
    }

}
