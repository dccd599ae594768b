/*
 * Subclass that supplies the context and container the base class needs; instances come only from
 * the getInstance_ factories. init_ registers the object as a view-changed listener and copies the
 * stored context into the inherited field. onViewChanged then finds the frame layout by id, which
 * must happen before updateDoorsAndLight is called. rebind swaps in a new context and registers
 * again.
 */
package de.tellero.carnet.oldapp.vehicle.door;

import android.content.Context;
import android.widget.FrameLayout;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoorsAndLightsManager_ extends DoorsAndLightsManager implements OnViewChangedListener {

    private Context context_;
    private Object rootFragment_;

    private DoorsAndLightsManager_(Context context) {
        context_ = context;
        init_();
    }

    private DoorsAndLightsManager_(Context context, Object rootFragment) {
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

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doorsAndLightsFrameLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.doorsAndLightsFrameLayout));
    }

}
