/*
 * Creates range managers and hands them their context and container. Each getInstance_ call
 * returns a new object, which registers itself with the current view-changed notifier. When that
 * notifier fires, onViewChanged looks up the container in the notifying views. rebind swaps the
 * context and registers again.
 */
package de.tellero.carnet.oldapp.vehicle.ranges;

import android.content.Context;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RangeManager_
        extends RangeManager
        implements OnViewChangedListener {

    private Context context_;
    private Object rootFragment_;

    private RangeManager_(Context context) {
        context_ = context;
        init_();
    }

    private RangeManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static RangeManager_ getInstance_(Context context) {
        return new RangeManager_(context);
    }

    public static RangeManager_ getInstance_(Context context, Object rootFragment) {
        return new RangeManager_(context, rootFragment);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Copies the context into the parent class field that the add methods use to build range
        // views.
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the notifying views contain no view with this id.
        vehicleRangeContainer = (LinearLayout) hasViews.internalFindViewById(R.id.vehicleRangeContainer);
    }

}
