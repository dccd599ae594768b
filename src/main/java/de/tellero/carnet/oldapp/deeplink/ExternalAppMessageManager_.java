/*
 * Subclass that supplies the Android context and thread handling for the message manager.
 * handleMessage is moved to a background task, so geocoding and request setup run off the caller's
 * thread. showLoadingState, showError and showPoi are each re-posted to the UI thread, so every
 * event is posted from there. Instances come from the getInstance_ factories, which copy the
 * context into the inherited field through init_.
 */
package de.tellero.carnet.oldapp.deeplink;

import android.content.Context;

import com.google.android.m4b.maps.model.LatLng;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ExternalAppMessageManager_
    extends ExternalAppMessageManager
{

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
     * Returns a new instance on every call; nothing is cached.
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
     * Replaces the context that the next name lookup will use.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showLoadingState() {
        // Runs the base method on the UI thread with no delay; this call returns before the event
        // is posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExternalAppMessageManager_.super.showLoadingState();
            }

        }
        , 0);
    }

    @Override
    public void showError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExternalAppMessageManager_.super.showError();
            }

        }
        , 0);
    }

    @Override
    public void showPoi(final LatLng position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExternalAppMessageManager_.super.showPoi(position);
            }

        }
        , 0);
    }

    @Override
    void handleMessage(final String message) {
        // Anything thrown by the base method is handed to the default uncaught-exception handler
        // instead of being dropped by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ExternalAppMessageManager_.super.handleMessage(message);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
