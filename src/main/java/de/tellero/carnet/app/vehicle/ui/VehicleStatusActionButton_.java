/*
 * Adds layout inflation and view binding to VehicleStatusActionButton through the
 * AndroidAnnotations view-change notifier. Each constructor registers the instance on its own
 * notifier. onFinishInflate then inflates the button layout into this view once and notifies,
 * which calls onViewChanged to look up ivIcon and progressBar. The build factories call
 * onFinishInflate themselves, so their instances have bound views and are ready for init. An
 * instance inflated from XML gets that call from the framework.
 */
package de.tellero.carnet.app.vehicle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleStatusActionButton_
    extends VehicleStatusActionButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated again if onFinishInflate runs more than once.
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

    public VehicleStatusActionButton_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static VehicleStatusActionButton build(Context context) {
        VehicleStatusActionButton_ instance = new VehicleStatusActionButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children to this view, so internalFindViewById can find them
            // when the notification follows.
            inflate(getContext(), R.layout.a_view_vehicle_status_action_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listeners register on whichever notifier is current, so this instance's notifier is
        // swapped in for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static VehicleStatusActionButton build(Context context, AttributeSet attrs) {
        VehicleStatusActionButton_ instance = new VehicleStatusActionButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VehicleStatusActionButton build(Context context, AttributeSet attrs, int defStyleAttr) {
        VehicleStatusActionButton_ instance = new VehicleStatusActionButton_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from notifyViewChanged right after inflation; a missing id leaves the field null,
        // and a different view type makes the cast throw.
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
    }

}
