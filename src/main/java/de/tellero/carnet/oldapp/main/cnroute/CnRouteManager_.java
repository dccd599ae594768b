/*
 * Supplies one shared CnRouteManager and fills in its location, account and demo collaborators
 * before initialize runs the injection. Its overrides move route and travel-time retrieval onto
 * background tasks. Callers of retrieveRoute and retrieveTimeToDestination therefore return at
 * once, and results arrive later through the Handler or the callback.
 */
package de.tellero.carnet.oldapp.main.cnroute;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnRouteManager_ extends CnRouteManager {

    private Context context_;
    private Object rootFragment_;
    /**
     * Created on the first getInstance_ call and kept in this static field afterwards; later calls
     * ignore their context argument.
     */
    private static CnRouteManager_ instance_;

    private CnRouteManager_(Context context) {
        context_ = context;
    }

    private CnRouteManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CnRouteManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No view notifier is active while the manager is built, so nothing created here
            // registers for view changes.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, so the singleton does not hold on to the caller's
            // context.
            instance_ = new CnRouteManager_(context.getApplicationContext());
            instance_.init_();

            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        return instance_;
    }

    private void init_() {
        locationManager = CnLocationManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        initialize();
    }

    @Override
    public void retrieveRoute(final RouteMapObject routeMapObject) {
        // Queued under the same id that deleteRouteInformation cancels, so leaving route mode can
        // drop requests that have not started.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_TASK_TOMTOMROUTE", 0, "") {

            @Override
            public void execute() {
                try {
                    CnRouteManager_.super.retrieveRoute(routeMapObject);
                } catch (Throwable e) {
                    // Errors in the background task are handed to the default uncaught-exception
                    // handler, so they are reported instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void retrieveTimeToDestination(final GetTravelTimeCallback callback, final RouteMapObject routeObject) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Its task id differs from the route id, so deleteRouteInformation does not
                    // cancel it. The callback runs on this background thread, not on the caller's.
                    CnRouteManager_.super.retrieveTimeToDestination(callback, routeObject);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
