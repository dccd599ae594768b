/*
 * Singleton subclass of CalendarAppointmentManager that injects its collaborators and moves
 * selected methods onto other threads. getInstance_ builds the single instance from the
 * application context and runs init_, which fills the DAO, calendar access and lifecycle fields
 * before calling the superclass init. Each async method wraps the superclass implementation in a
 * background task. onAppointmentsLoaded reposts the superclass handling onto the UI thread, so any
 * delivery that goes through it happens on that thread.
 */
package de.tellero.carnet.app.commuter;

import android.content.Context;

import de.tellero.carnet.app.base.AppLifecycleManager_;
import de.tellero.carnet.app.commuter.persistence.AppointmentDAO_;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarAppointmentManager_
        extends CalendarAppointmentManager
{


    private Context context_;

    private Object rootFragment_;

    /**
     * Created lazily and never reset here, so the application context from the first call is kept
     * for the life of the process.
     */
    private static CalendarAppointmentManager_ instance_;

    private CalendarAppointmentManager_(Context context) {
        context_ = context;
    }

    private CalendarAppointmentManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CalendarAppointmentManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current notifier while the instance is built, so nested bean construction
            // cannot register on an enclosing view's notifier; the previous notifier is restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context so that the long-lived singleton does not hold on to an
            // activity context.
            instance_ = new CalendarAppointmentManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // rootFragment_ is always null on the singleton path, so the DAO and calendar access beans
        // are created without a fragment.
        appointmentDAO = AppointmentDAO_.getInstance_(context_, rootFragment_);
        androidCalendarAccessManager = AndroidCalendarAccessManager_.getInstance_(context_, rootFragment_);
        appLifecycleManager = AppLifecycleManager_.getInstance_(context_);
        // The superclass init runs last, after every injected field is set, so it can rely on
        // them.
        init();
    }

    @Override
    void onAppointmentsLoaded(final AppointmentLoaderCallback callback, final List<AppointmentGeoModel> appointment) {
        // Posts with an empty id and no delay, so the superclass handling runs on the UI thread as
        // soon as it is reached.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CalendarAppointmentManager_.super.onAppointmentsLoaded(callback, appointment);
            }
        }
                , 0L);
    }

    @Override
    public void updateAppointmentsAsync(final Context context) {
        // Runs the superclass update on a background thread with no delay and an empty serial key.
        // Any Throwable, including errors, is passed to the default uncaught exception handler
        // rather than staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CalendarAppointmentManager_.super.updateAppointmentsAsync(context);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getAppointmentWithIdAsync(final String id, final AppointmentLoaderCallback callback) {
        // Uses the same background pattern. If the superclass delivers its result through
        // onAppointmentsLoaded, that delivery is moved back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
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

    @Override
    public void setReminderForAppointment(final Context context, final AppointmentGeoModel appointment, final int reminder) {
        // The caller returns before the reminder work finishes and gets no completion signal from
        // this method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CalendarAppointmentManager_.super.setReminderForAppointment(context, appointment, reminder);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteReminderForAppointment(final Context context, final AppointmentGeoModel appointment) {
        // Also fire-and-forget: the void return gives no way to learn when or whether the deletion
        // completed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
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

    @Override
    public void getPreviousAppointmentsAsync(final Context context, final AppointmentGeoModel event, final AppointmentLoaderCallback callback) {
        // Loads on a background thread; the callback is invoked from whatever thread the
        // superclass uses, unless it goes through onAppointmentsLoaded.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CalendarAppointmentManager_.super.getPreviousAppointmentsAsync(context, event, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
