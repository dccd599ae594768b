/*
 * AndroidAnnotations subclass that inflates the shared vehicle range layout into this view and
 * sets up unitSpec. It binds the layout's TextViews, ImageView and containers to the fields
 * RangeBaseView declares. Construction registers the view as a listener on its own notifier. The
 * first onFinishInflate then inflates the layout and notifies that listener, so onViewChanged
 * fills the fields. The build methods call onFinishInflate themselves for views made in code,
 * while Android calls it for views inflated from XML.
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

public final class CombustionRangeView_ extends CombustionRangeView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated only once, even if both build and
     * the framework call it.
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

    /**
     * Creates the view in code and runs onFinishInflate at once, so the child views and fields
     * exist before update is called.
     */
    public static CombustionRangeView build(Context context) {
        CombustionRangeView_ instance = new CombustionRangeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_vehicle_range, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed only while registering, so the listener attaches to it
        // alone. The previous notifier is then restored, leaving other views' registration
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // unitSpec is assigned during construction, before any update call can use it for distance
        // text.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static CombustionRangeView build(Context context, AttributeSet attrs) {
        CombustionRangeView_ instance = new CombustionRangeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null. Only the click container is
        // null-checked below.
        tvRangeUnit = (TextView) hasViews.internalFindViewById(R.id.tvRangeUnit);
        tvRangeValue = (TextView) hasViews.internalFindViewById(R.id.tvRangeValue);
        ivRangeProgress = (ImageView) hasViews.internalFindViewById(R.id.ivRangeProgress);
        rangeClickContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.rangeClickContainer);
        ivRangeProgressRelativeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.ivRangeProgressRelativeLayout);
        if (rangeClickContainer != null) {
            rangeClickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are forwarded to rangeClickContainer, which does nothing unless a
                    // subclass overrides it.
                    rangeClickContainer();
                }
            });
        }
    }

}
