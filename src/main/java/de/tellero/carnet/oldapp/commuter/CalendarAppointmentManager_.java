/*
 * Wraps CalendarAppointmentManager so that its loading, updating and reminder operations run off
 * the calling thread, while its appointments-loaded hook runs on the UI thread. One shared
 * instance is created lazily by getInstance_, which injects the DAO, calendar-access and lifecycle
 * collaborators before the superclass init() runs. Each public instance method submits a
 * BackgroundExecutor task that calls the superclass version and returns at once.
 * onAppointmentsLoaded is instead posted to the main thread before the superclass version runs.
 * Callers therefore get results only through AppointmentLoaderCallback, never as return values.
 */
package de.tellero.carnet.oldapp.commuter;

import android.content.Context;

import de.tellero.carnet.oldapp.base.AppLifecycleManager_;
import de.tellero.carnet.oldapp.commuter.persistence.AppointmentDAO_;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarAppointmentManager_
    extends CalendarAppointmentManager
{

    /**
     * Lazily created shared instance; it stays null until the first getInstance_ call.
     */
    private static CalendarAppointmentManager_ instance_;
    private Context context_;
    /**
     * Stays null on the getInstance_ path, and init_ passes that null to the collaborators'
     * factories.
     */
    private Object rootFragment_;

    private CalendarAppointmentManager_(Context context) {
        context_ = context;
    }

    private CalendarAppointmentManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CalendarAppointmentManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped for null while the instance is built and
            // injected, then put back, so construction does not touch the notifier the caller had
            // active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the long-lived
            // instance does not keep an Activity or other short-lived context.
            instance_ = new CalendarAppointmentManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        appointmentDAO = AppointmentDAO_.getInstance_(context_, rootFragment_);
        androidCalendarAccessManager = AndroidCalendarAccessManager_.getInstance_(context_, rootFragment_);
        appLifecycleManager = AppLifecycleManager_.getInstance_(context_);
        // Collaborators are assigned first so that the superclass init() can already use them.
        init();
    }

    @Override
    void onAppointmentsLoaded(final AppointmentLoaderCallback callback, final List<AppointmentGeoModel> appointments) {
        // Posted to the main thread with zero delay, so the superclass logic runs on the UI thread
        // even when this is invoked from one of the background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CalendarAppointmentManager_.super.onAppointmentsLoaded(callback, appointments);
            }

        }
        , 0);
    }

    public void updateAppointmentsAsync(final Context context) {
        // Runs the superclass update on a background thread and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CalendarAppointmentManager_.super.updateAppointmentsAsync(context);
                } catch (Throwable e) {
                    // Failures are handed to the default uncaught-exception handler, so an error
                    // surfaces as a crash would instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Returns immediately; results arrive only through the callback.
     */
    public void getAppointmentsAsync(final AppointmentLoaderCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CalendarAppointmentManager_.super.getAppointmentsAsync(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void getAppointmentWithIdAsync(final String id, final AppointmentLoaderCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CalendarAppointmentManager_.super.getAppointmentWithIdAsync(id, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Reminder changes run in the background, and this method gives no completion signal;
     * reminderMinutes is passed through unchanged.
     */
    public void setReminderForAppointment(final Context context, final AppointmentGeoModel appointment, final int reminderMinutes) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CalendarAppointmentManager_.super.setReminderForAppointment(context, appointment, reminderMinutes);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void deleteReminderForAppointment(final Context context, final AppointmentGeoModel appointment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CalendarAppointmentManager_.super.deleteReminderForAppointment(context, appointment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void getPreviousAppointmentsAsync(final AppointmentGeoModel appointment, final AppointmentLoaderCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CalendarAppointmentManager_.super.getPreviousAppointmentsAsync(appointment, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
