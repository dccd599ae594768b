/*
 * Adds inflation and bean wiring to MoreRouteToHereButton. The constructor assigns the location,
 * account, route and demo-mode instances. onFinishInflate inflates the route-to-here layout once,
 * then notifies this view's own notifier so onViewChanged binds the bottom divider. build is the
 * entry point for creating the view in code and calls onFinishInflate itself.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreRouteToHereButton_
    extends MoreRouteToHereButton
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreRouteToHereButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init_ runs after the superclass constructor, so all four manager fields are still null
        // while that constructor runs.
        init_();
    }

    public static MoreRouteToHereButton build(Context context, AttributeSet attrs) {
        MoreRouteToHereButton_ instance = (new MoreRouteToHereButton_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds; later calls go straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_more_button_route_to_here, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installing this view's notifier while registering, then restoring the previous one,
        // confines the registration to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = hasViews.internalFindViewById(R.id.dividerBottom);
    }

}
