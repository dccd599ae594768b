/*
 * Builds the inspection row from the shared simple-item layout. Construction loads the service-now
 * string and the NextServiceFormatter instance into the parent's fields and registers for
 * view-change notice. The first onFinishInflate inflates cn_a_view_split_view_simple_item and
 * triggers onViewChanged. That callback binds the name and info views, routes taps on the
 * container to onContainerClick, and finally calls initView.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewNextInspectionView_
    extends SplitViewNextInspectionView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewNextInspectionView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewNextInspectionView build(Context context) {
        SplitViewNextInspectionView_ instance = new SplitViewNextInspectionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflates and notifies only on the first call, so repeated calls never add the layout
        // twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The string and the formatter are set in the constructor, before inflation, so both exist
        // by the time the row formats service data.
        serviceNow = resources_.getString(R.string.Splitview_Text_ServiceNow);
        nextServiceToString = NextServiceFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        simpleItemName = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        simpleItemInfo = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
        View view_simpleItemContainer = hasViews.internalFindViewById(R.id.simpleItemContainer);
        // The tap handler is attached only when the container exists in the inflated layout.
        if (view_simpleItemContainer!= null) {
            view_simpleItemContainer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SplitViewNextInspectionView_.this.onContainerClick();
                }

            }
            );
        }
        // Must follow the lookups above: initView writes to simpleItemName and simpleItemInfo and
        // would throw a NullPointerException if they were still null.
        initView();
    }

}
