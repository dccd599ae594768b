/*
 * Turns the list row into a usable view. It inflates cn_a_view_split_view_list_item once, fills
 * the parent's view fields from that layout, and supplies the UnitSpec used for distance text. The
 * constructor obtains unitSpec and registers for view-change notice. onFinishInflate, called by
 * build, then inflates the layout and triggers onViewChanged, which assigns the four views; only
 * after that can the parent's bind be used.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;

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
        // Only the first call inflates and notifies; later calls go straight to the parent's
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // unitSpec is set during construction, before any inflation, so it is ready when bind or a
        // preference event formats a distance.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Generic lookup with an unchecked cast; returns null when the id is not in the inflated
     * layout.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        simpleItemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.simpleItemContainer));
        ivItemIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivItemIcon));
        simpleItemName = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        simpleItemInfo = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
    }

}
