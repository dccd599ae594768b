/*
 * Subclass of RangeManager that fills in its context and container fields through the
 * AndroidAnnotations view-change callback. Instances come from getInstance_. Construction stores
 * the context and registers the object with OnViewChangedNotifier. When a view hierarchy is later
 * reported, onViewChanged looks up the range container by id. rebind swaps the context and
 * registers again.
 */
package de.tellero.carnet.app.vehicle.ranges;

import android.content.Context;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RangeManager_
    extends RangeManager
    implements OnViewChangedListener
{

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
        // Hands the context to the parent's field, which the range view builders use.
        this.context = context_;
    }

    /**
     * Replaces the context and repeats registration so the next view change reaches this instance
     * again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires the view with this id to be a LinearLayout.
        vehicleRangeContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.vehicleRangeContainer));
    }
}
