/*
 * Prepares SplitViewTotalDistanceView. The constructor loads the no-data string and UnitSpec, and
 * build inflates the same simple-item layout as the other rows, once. The view-changed callback
 * then maps that layout's name view to the label and its info view to the value before initView
 * sets the label text. bind relies on unitSpec and both text fields, and the text fields are set
 * only after build has run.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewTotalDistanceView_
    extends SplitViewTotalDistanceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflating.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewTotalDistanceView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewTotalDistanceView build(Context context) {
        SplitViewTotalDistanceView_ instance = new SplitViewTotalDistanceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap lasts only for the registration; restoring the previous notifier
        // afterwards leaves the current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        noData = resources_.getString(R.string.VALUE_NO_DATA);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong expected type only fails at the caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        totalDistance = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        distance = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
        initView();
    }

}
