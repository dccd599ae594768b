/*
 * Lazily created singleton of RouteManager that fills its collaborators from their own singletons.
 * It runs retrieveRoute and retrieveTimeToDestination on BackgroundExecutor instead of the
 * caller's thread. Route fetches carry the task id that deleteRouteInformation cancels, while time
 * requests carry an empty id. Any Throwable thrown inside a task is handed to the default uncaught
 * exception handler.
 */
package de.tellero.carnet.app.main.cnroute;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouteManager_
        extends RouteManager {

    private Context context_;
    private Object rootFragment_;

    private RouteManager_(Context context) {
        context_ = context;
    }

    private RouteManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private static RouteManager_ instance_;

    /**
     * Builds the instance once from the application context, so the singleton does not keep the
     * passed context. The view-change notifier is cleared during construction and restored
     * afterwards.
     */
    public static RouteManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RouteManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Collaborators are assigned before initialize(), so the manager is complete when getInstance_
     * returns.
     */
    private void init_() {
        locationManager = CnLocationManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        initialize();
    }

    @Override
    public void retrieveRoute(final RouteMapObject selectedRoutePoint, final boolean newOrigin) {
        // Zero delay; the id must match BACKGROUND_TASK_TOMTOMROUTE for deleteRouteInformation to
        // cancel this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_TASK_TOMTOMROUTE", 0L, "") {
            @Override
            public void execute() {
                try {
                    RouteManager_.super.retrieveRoute(selectedRoutePoint, newOrigin);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void retrieveTimeToDestination(final de.tellero.carnet.app.main.cnroute.RouteManager.GetTravelTimeCallback callback, final RouteMapObject tmpRouteObject) {
        // The callback is therefore invoked on the background thread, not the caller's.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RouteManager_.super.retrieveTimeToDestination(callback, tmpRouteObject);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
