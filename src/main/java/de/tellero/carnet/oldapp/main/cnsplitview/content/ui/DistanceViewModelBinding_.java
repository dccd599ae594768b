/*
 * Subclass of DistanceViewModelBinding that fills its locationManager and unitSpec fields from the
 * matching underscore factories and then calls init(), so callers get instances only through the
 * static getInstance_ methods. It also makes updateTextView run on the Android main thread. When
 * it is called from any other thread, the work is posted to that thread.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.os.Looper;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;

import org.androidannotations.api.UiThreadExecutor;

public final class DistanceViewModelBinding_ extends DistanceViewModelBinding {
    private Context context_;
    private Object rootFragment_;

    private DistanceViewModelBinding_(Context context) {
        super();
        context_ = context;
        init_();
    }

    private DistanceViewModelBinding_(Context context, Object rootFragment) {
        super();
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
     * Order matters: both fields are assigned before init() runs, so init() can use them. rebind
     * repeats the whole sequence with the new context, creating new collaborators and calling
     * init() again.
     */
    private void init_() {
        locationManager = CnLocationManager_.getInstance_(context_);
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateTextView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.updateTextView();
        } else {
            // The call is posted with an empty id and zero delay, so the caller returns before the
            // view changes and the superclass implementation runs later on the UI thread.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    DistanceViewModelBinding_.super.updateTextView();
                }
            }, 0L);
        }
    }
}
