/*
 * Lazily creates a process-wide RouteManager bound to the application context. init_ fills the
 * location, account and demo collaborators and then calls initialize for injection. Both service
 * methods are overridden to run the base logic as BackgroundExecutor tasks, so the callers do not
 * wait on network requests.
 */
package de.tellero.carnet.oldapp.main.route;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.LocationManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouteManager_ extends RouteManager {
    /**
     * Created on the first getInstance_ call and kept from then on; later calls ignore their
     * context argument.
     */
    private static RouteManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private RouteManager_(Context context) {
        this.context_ = context;
    }

    private RouteManager_(Context context, Object rootFragment) {
        this.context_ = context;
        this.rootFragment_ = rootFragment;
    }

    public static RouteManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clearing the current notifier while the instance is built keeps it from registering
            // with the notifier of a view that is being built at the same time.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the singleton holds no activity or view context.
            instance_ = new RouteManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        this.locationManager = LocationManager_.getInstance_(this.context_);
        this.accountManager = AccountManager_.getInstance_(this.context_);
        this.demonstrator = Demonstrator_.getInstance_(this.context_);
        initialize();
    }

    @Override // de.tellero.carnet.oldapp.main.route.RouteManager
    public void retrieveRoute(final RouteMapObject routeMapObject) {
        // The task id matches BACKGROUND_TASK_TOMTOMROUTE, so deleteRouteInformation can cancel
        // route tasks that are still queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_TASK_TOMTOMROUTE", 0, "") {
            @Override
            public void execute() {
                try {
                    RouteManager_.super.retrieveRoute(routeMapObject);
                } catch (Throwable exception) {
                    // Any throwable is passed to the default handler, so it is reported like an
                    // uncaught exception instead of ending silently in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override // de.tellero.carnet.oldapp.main.route.RouteManager
    public void retrieveTimeToDestination(final RouteManager.GetTravelTimeCallback callback, final RouteMapObject routeObject) {
        // This task has an empty id, so deleteRouteInformation does not cancel it, and the
        // callback runs on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RouteManager_.super.retrieveTimeToDestination(callback, routeObject);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }
}
