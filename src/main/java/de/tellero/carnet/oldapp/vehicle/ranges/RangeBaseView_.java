/*
 * Binds the child views and click handling of a range view once its layout is inflated.
 * Construction installs this view's own notifier just long enough to register itself and build the
 * unit spec, then restores the previous notifier. When onFinishInflate runs, through inflation or
 * through a build method, the notifier fires once. onViewChanged then looks up the five children
 * and wires the click container. Only after that does the parent class's onFinishInflate run.
 */
package de.tellero.carnet.oldapp.vehicle.ranges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RangeBaseView_
        extends RangeBaseView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the notifier fires only once, even when both build and
     * the framework call it.
     */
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

    /**
     * Views made in code are never inflated, so onFinishInflate is called here by hand to bind the
     * children before the view is returned.
     */
    public static RangeBaseView build(Context context) {
        RangeBaseView_ instance = new RangeBaseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The notify step comes before super.onFinishInflate so the parent class already sees its
        // view fields filled in.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's own notifier is
        // installed first and the caller's is put back afterwards; without the swap this listener
        // would attach to an outer notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    /**
     * Same as the one-argument build, but passes the layout attributes to the constructor.
     */
    public static RangeBaseView build(Context context, AttributeSet attrs) {
        RangeBaseView_ instance = new RangeBaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout has no view with that id.
        tvRangeUnit = (TextView) hasViews.internalFindViewById(R.id.tvRangeUnit);
        tvRangeValue = (TextView) hasViews.internalFindViewById(R.id.tvRangeValue);
        ivRangeProgress = (ImageView) hasViews.internalFindViewById(R.id.ivRangeProgress);
        rangeClickContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.rangeClickContainer);
        ivRangeProgressRelativeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.ivRangeProgressRelativeLayout);
        // Guarded because the click container may be absent from the layout; a click is forwarded
        // to the parent class's rangeClickContainer method.
        if (rangeClickContainer!= null) {
            rangeClickContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RangeBaseView_.this.rangeClickContainer();
                }

            }
            );
        }
    }

}
