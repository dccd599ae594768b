/*
 * Gives CombustionRangeView its layout and view bindings through AndroidAnnotations. Each
 * constructor runs init_, which registers this view with its own notifier and sets unitSpec.
 * onFinishInflate then inflates a_view_vehicle_range once and fires that notifier, which calls
 * onViewChanged to fill the base class's view fields and attach the click listener. Views created
 * in code should come from build(), which calls onFinishInflate itself.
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

public final class CombustionRangeView_
    extends CombustionRangeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being added twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CombustionRangeView_(Context context) {
        super(context);
        init_();
    }

    public CombustionRangeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CombustionRangeView build(Context context) {
        CombustionRangeView_ instance = new CombustionRangeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are inflated into this view itself, so the lookups in onViewChanged
            // find them.
            inflate(getContext(), R.layout.a_view_vehicle_range, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one for a moment, so the static registration
        // below lands on it, then puts the previous one back.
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

    public static CombustionRangeView build(Context context, AttributeSet attrs) {
        CombustionRangeView_ instance = new CombustionRangeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields must be filled before update() runs, because RangeBaseView uses them
        // without null checks.
        tvRangeUnit = ((TextView) hasViews.internalFindViewById(R.id.tvRangeUnit));
        tvRangeValue = ((TextView) hasViews.internalFindViewById(R.id.tvRangeValue));
        ivRangeProgress = ((ImageView) hasViews.internalFindViewById(R.id.ivRangeProgress));
        rangeClickContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rangeClickContainer));
        ivRangeProgressRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.ivRangeProgressRelativeLayout));
        {
            View view_rangeClickContainer = hasViews.internalFindViewById(R.id.rangeClickContainer);
            // The listener is skipped if the layout lacks the container. A click calls
            // rangeClickContainer(), which does nothing in RangeBaseView and which
            // CombustionRangeView does not override.
            if (view_rangeClickContainer!= null) {
                view_rangeClickContainer.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CombustionRangeView_.this.rangeClickContainer();
                    }

                });
            }
        }
    }

}
