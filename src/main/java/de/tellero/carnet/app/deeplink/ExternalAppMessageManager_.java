/*
 * Wraps the manager so that handleMessage runs on a background executor while showLoadingState,
 * showError and showPoi are re-posted to the UI thread. Because of this, events raised from the
 * OkHttp callback or the geocoder thread still reach EventBus subscribers from the UI thread.
 * Instances come only from the getInstance_ factories, each call building a new object. The given
 * context is stored in context_ and copied into the inherited context field by init_, which every
 * constructor and rebind call.
 */
package de.tellero.carnet.app.deeplink;

import android.content.Context;

import com.google.android.m4b.maps.model.LatLng;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ExternalAppMessageManager_
        extends ExternalAppMessageManager {

    private Context context_;
    private Object rootFragment_;

    private ExternalAppMessageManager_(Context context) {
        context_ = context;
        init_();
    }

    private ExternalAppMessageManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Builds a fresh instance per call; callers that need shared state must keep the returned
     * object.
     */
    public static ExternalAppMessageManager_ getInstance_(Context context) {
        return new ExternalAppMessageManager_(context);
    }

    public static ExternalAppMessageManager_ getInstance_(Context context, Object rootFragment) {
        return new ExternalAppMessageManager_(context, rootFragment);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the context used by later geocoder lookups; an in-flight lookup keeps whichever
     * context it already read.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showLoadingState() {
        // Defers to the base method on the UI thread with no delay; the empty string is the task
        // id.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExternalAppMessageManager_.super.showLoadingState();
            }
        }, 0L);
    }

    @Override
    public void showError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExternalAppMessageManager_.super.showError();
            }
        }, 0L);
    }

    @Override
    public void showPoi(final LatLng latLng) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExternalAppMessageManager_.super.showPoi(latLng);
            }
        }, 0L);
    }

    @Override
    void handleMessage(final String message) {
        // Runs the whole lookup off the calling thread, so blocking geocoder calls never run on
        // the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExternalAppMessageManager_.super.handleMessage(message);
                } catch (Throwable e) {
                    // Any failure, including unchecked ones from the base handleMessage, is handed
                    // to the process's default uncaught-exception handler instead of ending
                    // silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
