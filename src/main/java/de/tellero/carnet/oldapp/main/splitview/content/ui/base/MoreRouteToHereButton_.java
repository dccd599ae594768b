/*
 * Prepares MoreRouteToHereButton through the AndroidAnnotations runtime. Construction fills the
 * location, account, route and demonstrator fields from their shared instances, and the first
 * onFinishInflate inflates the route-to-here layout and binds dividerBottom. Because all four
 * fields are assigned in the constructor, initRouteToButtonFor can be called on any instance built
 * here, before or after inflation.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreRouteToHereButton_
        extends MoreRouteToHereButton
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a repeated onFinishInflate from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreRouteToHereButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Inflates and binds immediately, since an instance made in code gets no onFinishInflate call
     * from the layout inflater.
     */
    public static MoreRouteToHereButton build(Context context, AttributeSet attrs) {
        MoreRouteToHereButton_ instance = new MoreRouteToHereButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_more_button_route_to_here, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made current only for the registration, and the previous one
        // is restored afterwards, so views built at the same time keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = LocationManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Left null if the inflated layout has no dividerBottom.
        dividerBottom = (DividerView) hasViews.internalFindViewById(R.id.dividerBottom);
    }
}
