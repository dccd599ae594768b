/*
 * Subclass of ShowAppointmentReminderService that fills the service's collaborator fields and
 * turns a "showReminder" intent into a call to the parent's showReminder. The nested
 * IntentBuilder_ writes the same action and extra keys that onHandleIntent reads back, so an
 * intent built with intent(context).showReminder(...) is dispatched there with the same three
 * values. The fields are assigned in init_ before the parent's onCreate runs, so they are already
 * set when that method executes.
 */
package de.tellero.carnet.app.commuter.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.tellero.carnet.app.base.AppLifecycleManager_;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.utils.StringFormatter_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class ShowAppointmentReminderService_ extends ShowAppointmentReminderService {


  public static final String ACTION_SHOW_REMINDER = "showReminder";

  public static final String APPOINTMENT_ID_EXTRA = "appointmentId";

  public static final String TRAVEL_TIME_SECONDS_EXTRA = "travelTimeSeconds";

  public static final String SECONDS_UNTIL_REMINDER_EXTRA = "secondsUntilReminder";


  @Override
  public void onCreate() {
    // Must run before super.onCreate, otherwise the parent's onCreate would see the injected
    // fields still null.
    init_();
    super.onCreate();
  }

  private void init_() {
    // The literal "notification" is the value of Context.NOTIFICATION_SERVICE, so this yields the
    // system NotificationManager.
    this.notificationManager = ((NotificationManager) getSystemService("notification"));
    this.calendarAppointmentManager = (CalendarAppointmentManager_.getInstance_(this));
    this.appLifecycleManager = (AppLifecycleManager_.getInstance_(this));
    this.stringFormatter = (StringFormatter_.getInstance_(this, null));
  }

  @Override
  public void onHandleIntent(Intent intent) {
    // The parent is called before the null check, so it also receives null intents and intents
    // with other actions.
    super.onHandleIntent(intent);
    if (intent == null) {
      return ;
    }
    final String action = intent.getAction();
    // Comparing from the constant side keeps a null action safe; any action other than
    // "showReminder" is ignored.
    if (ACTION_SHOW_REMINDER.equals(action)) {
      final Bundle extras_ = intent.getExtras();
      // Without extras nothing is shown; with extras but a missing key, Bundle.getInt gives 0 and
      // getString gives null.
      if (extras_!= null) {
        // These literal keys must stay equal to the *_EXTRA constants the builder writes, or
        // values arrive as null or 0.
        final java.lang.String appointmentId = extras_.getString("appointmentId");
        final int travelTimeSeconds = extras_.getInt("travelTimeSeconds");
        final int secondsUntilReminder = extras_.getInt("secondsUntilReminder");
        super.showReminder(appointmentId, travelTimeSeconds, secondsUntilReminder);
      }
    }
  }

  public static ShowAppointmentReminderService_.IntentBuilder_ intent(Context context) {
    return new ShowAppointmentReminderService_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ServiceIntentBuilder<ShowAppointmentReminderService_.IntentBuilder_>
  {

    public IntentBuilder_(Context context) {
      super(context, ShowAppointmentReminderService_.class);
    }

    public ShowAppointmentReminderService_.IntentBuilder_ showReminder(java.lang.String appointmentId, int travelTimeSeconds, int secondsUntilReminder) {
      // Setting the action is what makes onHandleIntent pick the showReminder branch.
      action(ACTION_SHOW_REMINDER);
      super.extra(APPOINTMENT_ID_EXTRA, appointmentId);
      super.extra(TRAVEL_TIME_SECONDS_EXTRA, travelTimeSeconds);
      super.extra(SECONDS_UNTIL_REMINDER_EXTRA, secondsUntilReminder);
      return this;
    }

  }

}
