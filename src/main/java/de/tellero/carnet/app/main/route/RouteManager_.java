/*
 * Keeps one RouteManager for the whole app and moves its two service calls onto BackgroundExecutor
 * threads. getInstance_ creates the instance on its first call, sets the location, account and
 * demo dependencies and then runs initialize(). Both overrides wrap the superclass method in a
 * task, and exceptions go to the default uncaught handler.
 */
package de.tellero.carnet.app.main.route;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.LocationManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouteManager_
    extends RouteManager
{

    private static RouteManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private RouteManager_(Context context) {
        context_ = context;
    }

    private RouteManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Created on the first call and shared after that; later calls ignore their context. Only the
     * application context is kept, so no activity is held.
     */
    public static RouteManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is active while the instance and its dependencies are created; the
            // previous notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RouteManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * The dependencies are set before initialize(), so they are in place by the time injection
     * runs.
     */
    private void init_() {
        locationManager = LocationManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        initialize();
    }

    @Override
    public void retrieveRoute(final RouteMapObject routeMapObject) {
        // This id equals RouteManager's BACKGROUND_TASK_TOMTOMROUTE, which lets
        // deleteRouteInformation cancel these tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_TASK_TOMTOMROUTE", 0L, "") {

            @Override
            public void execute() {
                try {
                    RouteManager_.super.retrieveRoute(routeMapObject);
                } catch (Throwable e) {
                    // Exceptions thrown on the worker thread go to the default uncaught handler,
                    // so the executor does not swallow them.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void retrieveTimeToDestination(final GetTravelTimeCallback callback, final RouteMapObject routeObject) {
        // The empty id keeps these tasks out of the cancel by route id, and the callback then runs
        // on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RouteManager_.super.retrieveTimeToDestination(callback, routeObject);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
