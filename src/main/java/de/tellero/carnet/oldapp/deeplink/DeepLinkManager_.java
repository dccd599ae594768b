/*
 * Process-wide DeepLinkManager that wires its collaborators from their own singletons and moves
 * work between threads. The appointment lookup runs on a background executor, and showing the
 * details is handed back to the UI thread.
 */
package de.tellero.carnet.oldapp.deeplink;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.push.LoudPushManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

// CHECKSTYLE:OFF
public final class DeepLinkManager_
    extends DeepLinkManager {
  private Context context_;

  private Object rootFragment_;

  /**
   * Created on the first getInstance_ call and returned by every later call.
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
      // The current view-change notifier is set aside while the instance is built and is restored
      // afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // Holds the application context, so the singleton keeps no activity alive; rootFragment_
      // stays null on this path.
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
    routeManager = CnRouteManager_.getInstance_(context_);
    calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
    externalAppMessageManager = ExternalAppMessageManager_.getInstance_(context_, rootFragment_);
  }

  @Override
  void showAppointmentDetails(final CnAppointmentGeoModel appointmentGeoModel) {
    // Queued on the UI thread with no delay, because it is reached from the background lookup and
    // then posts events and starts a route.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DeepLinkManager_.super.showAppointmentDetails(appointmentGeoModel);
      }
    }, 0L);
  }

  @Override
  void handleAppointmentDeeplink(final DeepLinkContextAppointment deepLinkContext) {
    // Runs the lookup and copy off the calling thread; anything thrown goes to the default
    // uncaught exception handler instead of being lost in the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          DeepLinkManager_.super.handleAppointmentDeeplink(deepLinkContext);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
// CHECKSTYLE:ON
