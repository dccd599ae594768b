/*
 * Subclass of DoorsAndLightsManager that supplies its context and frame. Each factory call creates
 * a new instance, stores the given context and registers the instance for view-change
 * notifications; onViewChanged then looks up the frame by its id. Until a view change is
 * delivered, doorsAndLightsFrameLayout stays null, so updates must come after view binding.
 */
package de.tellero.carnet.app.vehicle.door;

import android.content.Context;
import android.widget.FrameLayout;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoorsAndLightsManager_
    extends DoorsAndLightsManager
    implements OnViewChangedListener
{

    private Context context_;
    private Object rootFragment_;

    private DoorsAndLightsManager_(Context context) {
        super();
        context_ = context;
        init_();
    }

    private DoorsAndLightsManager_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DoorsAndLightsManager_ getInstance_(Context context) {
        return new DoorsAndLightsManager_(context);
    }

    public static DoorsAndLightsManager_ getInstance_(Context context, Object rootFragment) {
        return new DoorsAndLightsManager_(context, rootFragment);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        context = context_;
    }

    /**
     * Replaces the context and registers again, so the next view change binds the frame again for
     * the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doorsAndLightsFrameLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.doorsAndLightsFrameLayout));
    }

}
