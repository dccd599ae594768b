/*
 * Subclass that inflates the split-view list item layout into itself, looks up its four child
 * views and supplies the unit spec. build creates the view, whose constructor registers it with
 * its own notifier and fetches the unit spec. It then calls onFinishInflate, which inflates the
 * layout once and lets onViewChanged assign the child fields. The fields are ready for bind only
 * after build returns.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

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

    /**
     * Set on the first onFinishInflate, so the layout is inflated only once even if the method
     * runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewListItemView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewListItemView build(Context context) {
        SplitViewListItemView_ instance = new SplitViewListItemView_(context);
        // A view built in code gets no onFinishInflate from inflation, so it is called here to
        // load the layout.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only around registration, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched during construction with a null fragment argument, before the layout exists, so
        // unitSpec is set whether or not inflation has happened.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs through the notifier after inflation. Any id missing from the layout leaves its field
     * null.
     */
    public void onViewChanged(HasViews hasViews) {
        simpleItemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.simpleItemContainer));
        ivItemIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivItemIcon));
        simpleItemName = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        simpleItemInfo = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
    }

}
