/*
 * Singleton subclass of the deep link manager. It wires the collaborating managers from the
 * application context and moves work onto threads. Appointment handling runs on a background
 * thread, and showing its details is posted back to the UI thread. The other methods run on the
 * caller's thread.
 */
package de.tellero.carnet.app.deeplink;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.push.LoudPushManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeepLinkManager_
    extends DeepLinkManager
{

    private Context context_;
    /**
     * Never set through getInstance_, so the collaborators below receive null for it.
     */
    private Object rootFragment_;

    /**
     * Created on first use and then shared. Later context arguments are ignored.
     */
    private static DeepLinkManager_ instance_;

    private DeepLinkManager_(Context context) {
        context_ = context;
    }

    private DeepLinkManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static DeepLinkManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is set up and restored afterwards, so
            // setup is not tied to whatever views the caller is building.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the singleton does
            // not hold on to an activity.
            instance_ = new DeepLinkManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        loudPushManager = LoudPushManager_.getInstance_(context_, rootFragment_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        routeManager = RouteManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        externalAppMessageManager = ExternalAppMessageManager_.getInstance_(context_, rootFragment_);
    }

    @Override
    void showAppointmentDetails(final AppointmentGeoModel appointmentGeoModel) {
        // Posted with no delay to the UI thread, because the route and event posting are called
        // from the background appointment task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeepLinkManager_.super.showAppointmentDetails(appointmentGeoModel);
            }
        }, 0L);
    }

    @Override
    void handleAppointmentDeeplink(final DeepLinkContextAppointment deepLinkContext) {
        // The lookup and model copy leave the caller's thread. finishDeepLinking may already have
        // cleared its stored context by then, but this task holds its own reference.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeepLinkManager_.super.handleAppointmentDeeplink(deepLinkContext);
                } catch (Throwable e) {
                    // Exceptions are passed to the default uncaught handler instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
