/*
 * Binds RangeBaseView's fields for instances used directly, using the same notifier mechanism as
 * the range subclasses but with no layout of its own. Constructors run init_ to register with a
 * private notifier and set unitSpec. onFinishInflate notifies once, which triggers onViewChanged
 * to look up the five views and the container click. Because nothing is inflated here, the lookups
 * only find children already present, such as those declared inside this view in XML.
 */
package de.tellero.carnet.app.vehicle.ranges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RangeBaseView_
    extends RangeBaseView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RangeBaseView_(Context context) {
        super(context);
        init_();
    }

    public RangeBaseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static RangeBaseView build(Context context) {
        RangeBaseView_ instance = new RangeBaseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // There is no inflate call here: a view from build() has no children yet, so every
            // lookup returns null and the fields stay null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered while this instance's notifier is current, and the old
        // notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same as build(Context), but passes the XML attributes to the constructor.
     */
    public static RangeBaseView build(Context context, AttributeSet attrs) {
        RangeBaseView_ instance = new RangeBaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvRangeUnit = ((TextView) hasViews.internalFindViewById(R.id.tvRangeUnit));
        tvRangeValue = ((TextView) hasViews.internalFindViewById(R.id.tvRangeValue));
        ivRangeProgress = ((ImageView) hasViews.internalFindViewById(R.id.ivRangeProgress));
        rangeClickContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rangeClickContainer));
        ivRangeProgressRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.ivRangeProgressRelativeLayout));
        {
            View view_rangeClickContainer = hasViews.internalFindViewById(R.id.rangeClickContainer);
            // Clicks go to rangeClickContainer(), a no-op in RangeBaseView, and only when the
            // container view exists.
            if (view_rangeClickContainer!= null) {
                view_rangeClickContainer.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RangeBaseView_.this.rangeClickContainer();
                    }

                });
            }
        }
    }

}
