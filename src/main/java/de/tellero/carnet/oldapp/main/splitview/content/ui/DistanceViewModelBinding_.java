/*
 * Subclass that fills in DistanceViewModelBinding's dependencies from a Context and sends every
 * updateTextView call to the main thread. Each getInstance_ call builds a new instance whose
 * constructor runs init_. init_ looks up the location manager and unit spec and then calls the
 * base init, so the listener is registered as soon as the instance exists.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.os.Looper;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.LocationManager_;

import org.androidannotations.api.UiThreadExecutor;

public final class DistanceViewModelBinding_
    extends DistanceViewModelBinding
{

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

    /**
     * Both dependencies are assigned before init() is called, because init uses locationManager
     * straight away.
     */
    private void init_() {
        locationManager = LocationManager_.getInstance_(context_);
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        init();
    }

    /**
     * Runs the whole setup again, including init, against the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Called on the main thread, the update runs inline. From any other thread it is queued to the
     * main thread with zero delay, because the TextView must be changed on the thread that owns
     * it.
     */
    void updateTextView() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateTextView();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DistanceViewModelBinding_.super.updateTextView();
            }

        }
        , 0L);
    }

}
