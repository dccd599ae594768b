/*
 * AndroidAnnotations subclass that inflates the shared vehicle range layout and assigns unitSpec.
 * It binds the layout's child views to the fields declared in RangeBaseView. Each constructor
 * registers the view on its own notifier. The first onFinishInflate inflates the layout and fires
 * that notifier, so onViewChanged looks up the children and wires the click container. The build
 * methods call onFinishInflate directly for views created in code, while Android calls it after
 * inflating views declared in XML.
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

public final class ElectricRangeView_ extends ElectricRangeView
        implements HasViews, OnViewChangedListener {

    /**
     * Becomes true on the first onFinishInflate, so a second call from build or the framework does
     * not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ElectricRangeView_(Context context) {
        super(context);
        init_();
    }

    public ElectricRangeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates the view in code and runs onFinishInflate immediately, so the fields are bound
     * before update is used.
     */
    public static ElectricRangeView build(Context context) {
        ElectricRangeView_ instance = new ElectricRangeView_(context);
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
        // The view's notifier is swapped in only for registration and the previous one is put
        // back. This keeps the listener tied to this view without changing other views' notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // unitSpec is set during construction, so it is available to every later update call.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ElectricRangeView build(Context context, AttributeSet attrs) {
        ElectricRangeView_ instance = new ElectricRangeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null. Only rangeClickContainer is checked for
        // null before use.
        tvRangeUnit = (TextView) hasViews.internalFindViewById(R.id.tvRangeUnit);
        tvRangeValue = (TextView) hasViews.internalFindViewById(R.id.tvRangeValue);
        ivRangeProgress = (ImageView) hasViews.internalFindViewById(R.id.ivRangeProgress);
        rangeClickContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.rangeClickContainer);
        ivRangeProgressRelativeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.ivRangeProgressRelativeLayout);
        if (rangeClickContainer != null) {
            rangeClickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks go to rangeClickContainer, whose base implementation does nothing.
                    rangeClickContainer();
                }
            });
        }
    }

}
