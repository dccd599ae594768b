/*
 * Subclass of ModApp that stores the running application in a static field and fills ModApp's
 * injected fields before ModApp's own startup runs. onCreate first sets the instance, then init_
 * creates the preferences and fetches the shared helper instances. Only after that does it call
 * super.onCreate, so ModApp's startup code can already use these fields.
 */
package de.tellero.carnet.app;

import de.tellero.carnet.app.baidupush.PushMessageHandle_;
import de.tellero.carnet.app.base.AppLifecycleManager_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.smartwatch.SmartwatchManager_;
import de.tellero.carnet.app.state.persistence.UserDAO_;
import de.tellero.carnet.app.state.persistence.legacyimport.DatabaseAccountMigrator_;
import de.tellero.carnet.app.utils.Configuration_;

public final class ModApp_ extends ModApp {
  /**
   * Null until onCreate runs, unless setForTesting has replaced it.
   */
  private static ModApp INSTANCE_;

  public static ModApp getInstance() {
    return INSTANCE_;
  }

  /**
   * Replaces the static instance so tests can supply their own app; the previous value is not
   * restored afterwards.
   */
  public static void setForTesting(ModApp app) {
    INSTANCE_ = app;
  }

  @Override
  public void onCreate() {
    INSTANCE_ = this;
    init_();
    super.onCreate();
  }

  private void init_() {
    preferences = new AppPreferences_(this);
    appLifecycleManager = AppLifecycleManager_.getInstance_(this);
    configuration = Configuration_.getInstance_(this);
    migrator = DatabaseAccountMigrator_.getInstance_(this, null);
    smartwatchManager = SmartwatchManager_.getInstance_(this);
    userDAO = UserDAO_.getInstance_(this);
    pushMessageHandle = PushMessageHandle_.getInstance_(this, null);
  }
}
