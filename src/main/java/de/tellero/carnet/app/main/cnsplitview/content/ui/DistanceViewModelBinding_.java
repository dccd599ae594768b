/*
 * Subclass that builds the location manager and unit formatter from a Context and makes sure the
 * text view is only touched on the main thread. Each getInstance_ call creates a new object, whose
 * constructor wires the dependencies and then runs init. Updates requested from another thread are
 * posted to the UI thread before updateTextView runs.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.os.Looper;

import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnLocationManager_;

import org.androidannotations.api.UiThreadExecutor;

public final class DistanceViewModelBinding_
        extends DistanceViewModelBinding {

    private Context context_;
    private Object rootFragment_;

    private DistanceViewModelBinding_(Context context) {
        context_ = context;
        init_();
    }

    private DistanceViewModelBinding_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DistanceViewModelBinding_ getInstance_(Context context) {
        return new DistanceViewModelBinding_(context);
    }

    public static DistanceViewModelBinding_ getInstance_(Context context, Object rootFragment) {
        return new DistanceViewModelBinding_(context, rootFragment);
    }

    private void init_() {
        locationManager = CnLocationManager_.getInstance_(context_);
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        init();
    }

    /**
     * Re-runs init_, which fetches the managers for the new context and runs init again,
     * registering the location listener again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateTextView() {
        // On the main thread the update runs at once; otherwise it is posted through
        // UiThreadExecutor with an empty id and no delay.
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.updateTextView();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    DistanceViewModelBinding_.super.updateTextView();
                }
            }, 0L);
        }
    }

}
