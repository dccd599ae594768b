/*
 * A VehicleStatusActionButton that inflates its own layout and binds ivIcon and progressBar
 * through the androidannotations view-change notifier. Each constructor registers the instance as
 * a listener on its own notifier. onFinishInflate inflates the layout once and fires that
 * notifier, which calls onViewChanged to look up the two child views. The static build methods
 * construct an instance and call onFinishInflate themselves, so views created in code are bound
 * before they are used.
 */
package de.tellero.carnet.oldapp.vehicle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleStatusActionButton_ extends VehicleStatusActionButton
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflate when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleStatusActionButton_(Context context) {
        super(context);
        init_();
    }

    public VehicleStatusActionButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public VehicleStatusActionButton_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static VehicleStatusActionButton build(Context context) {
        VehicleStatusActionButton_ instance = new VehicleStatusActionButton_(context);
        // Calling this directly is what inflates and binds the views for an instance made in code.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_vehicle_status_action_button, this);
            // Notified only after inflate, so the lookups in onViewChanged find the new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every invocation, including repeats where the inflate is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in as the current one, so the static registration lands
        // on it; putting the previous notifier back leaves other views unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return (T) findViewById(id);
    }

    public static VehicleStatusActionButton build(Context context, AttributeSet attrs) {
        VehicleStatusActionButton_ instance = new VehicleStatusActionButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VehicleStatusActionButton build(Context context, AttributeSet attrs,
            int defStyle) {
        VehicleStatusActionButton_ instance = new VehicleStatusActionButton_(context, attrs,
                defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without these ids leaves the fields null, and the base class's
        // updateButtonState would then fail.
        ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
    }
}
