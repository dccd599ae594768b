/*
 * Builds the oil-service row of the split view on top of SplitViewOilServiceView. The constructor
 * looks up the next-service formatter, build inflates the shared simple-item layout, and the
 * view-changed callback fills the name and info fields and hooks a click on the container. Order
 * matters: init_ must register this view with its own notifier before onFinishInflate fires it.
 * The fields are set only once onViewChanged has run, and initView is called after that.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewOilServiceView_
    extends SplitViewOilServiceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate is reached both from build
     * and from a later call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewOilServiceView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewOilServiceView build(Context context) {
        SplitViewOilServiceView_ instance = new SplitViewOilServiceView_(context);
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
        // Makes this instance's notifier current only while registering, and the previous one is
        // restored afterwards, so the listener lands on this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        nextServiceToString = NextServiceFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        simpleItemName = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        simpleItemInfo = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
        View view_simpleItemContainer = hasViews.internalFindViewById(R.id.simpleItemContainer);
        if (view_simpleItemContainer!= null) {
            view_simpleItemContainer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SplitViewOilServiceView_.this.onContainerClick();
                }

            }
            );
        }
        initView();
    }

}
