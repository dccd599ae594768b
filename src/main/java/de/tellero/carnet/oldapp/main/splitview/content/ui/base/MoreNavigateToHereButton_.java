/*
 * Prepares MoreNavigateToHereButton for use through the AndroidAnnotations runtime. During
 * construction it assigns routeManager and locationManager from their shared instances, and on the
 * first onFinishInflate it inflates the navigate-to-here layout and binds dividerBottom. Both
 * manager fields are set before the constructor returns, so the parent's setup methods can be
 * called on any instance built here.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreNavigateToHereButton_
        extends MoreNavigateToHereButton
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that the layout is added only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreNavigateToHereButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Code-created instances get no onFinishInflate call from the framework, so build makes that
     * call here to inflate and bind before returning.
     */
    public static MoreNavigateToHereButton build(Context context, AttributeSet attrs) {
        MoreNavigateToHereButton_ instance = new MoreNavigateToHereButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_more_button_navigate_to_here, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier while registering, then restores the previous one so
        // that other views under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        routeManager = RouteManager_.getInstance_(getContext());
        locationManager = LocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // dividerBottom is null if the layout lacks that id.
        dividerBottom = (DividerView) hasViews.internalFindViewById(R.id.dividerBottom);
    }
}
