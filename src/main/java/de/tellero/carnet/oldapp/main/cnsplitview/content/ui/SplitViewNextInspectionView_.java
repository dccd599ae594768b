/*
 * Subclass that builds the inspection row. Its constructor registers it for view-change callbacks
 * and sets nextServiceToString to a NextServiceFormatter with no root fragment. build inflates the
 * shared simple-item layout. onViewChanged then assigns the name and info views, wires container
 * clicks to onContainerClick, and finally calls initView.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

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
        // Inflates only on the first call, so a repeated onFinishInflate does not add the layout
        // twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The formatter is assigned in the constructor, before inflation, so it already exists
        // when onViewChanged and initView run.
        nextServiceToString = NextServiceFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        simpleItemName = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        simpleItemInfo = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
        // The container is used only for its click listener and is not kept in a field. If the id
        // is missing, no click handler is set.
        View view_simpleItemContainer = hasViews.internalFindViewById(R.id.simpleItemContainer);
        if (view_simpleItemContainer!= null) {
            view_simpleItemContainer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onContainerClick();
                }

            });
        }
        // initView runs last because it writes to simpleItemName and simpleItemInfo, which are
        // assigned just above.
        initView();
    }

}
