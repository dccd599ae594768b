/*
 * Supplies one process-wide PushSettingsManager and moves its backend save off the calling thread.
 * getInstance_ builds the instance on first call, sets the two manager fields and then runs init
 * for injection. savePushSettingsAsync queues the inherited save on BackgroundExecutor and
 * forwards any throwable to the default uncaught-exception handler.
 */
package de.tellero.carnet.app.push;

import android.content.Context;

import de.tellero.carnet.app.push.model.PushSettings;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushSettingsManager_ extends PushSettingsManager {

    private Context context_;

    private Object rootFragment_;

    private static PushSettingsManager_ instance_;

    private PushSettingsManager_(Context context) {
        context_ = context;
    }

    private PushSettingsManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static PushSettingsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context keeps the long-lived instance from holding the caller's
            // activity.
            instance_ = new PushSettingsManager_(context.getApplicationContext());
            // The managers are set before init, which injects the remaining fields.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        pushRegistrationManager = PushRegistrationManager_.getInstance_(context_);
        init();
    }

    @Override
    void savePushSettingsAsync(final PushSettings pushSettings) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PushSettingsManager_.super.savePushSettingsAsync(pushSettings);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
