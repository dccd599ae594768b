/*
 * Subclass that inflates the compass layout into the view and fills in the fields CompassView
 * reads, using AndroidAnnotations' view-change notifier. The constructor assigns routeManager and
 * locationManager and registers this view as a listener. onFinishInflate then inflates the layout
 * once and notifies, which calls onViewChanged to look up ivCompassDirection. build lets code
 * create the view without XML inflation by calling onFinishInflate itself.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompassView_ extends CompassView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents inflating twice when onFinishInflate runs both from build and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CompassView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CompassView build(Context context, AttributeSet attrs) {

        CompassView_ instance = new CompassView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are attached directly to this view, which is why onViewChanged
            // can find them with findViewById.
            inflate(getContext(), R.layout.cn_a_view_drag_panel_compass, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in only while it registers, then the previous one is
        // restored so other views' registrations are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        routeManager = RouteManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivCompassDirection = (ImageView) hasViews.internalFindViewById(R.id.ivCompassDirection);
    }

}
