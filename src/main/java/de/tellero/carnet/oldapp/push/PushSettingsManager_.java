/*
 * Provides one lazily created PushSettingsManager for the whole process. It assigns the sync
 * manager, runs Dagger injection, and moves the save work onto a background task.
 */
package de.tellero.carnet.oldapp.push;

import android.content.Context;

import de.tellero.carnet.oldapp.push.model.PushSettings;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushSettingsManager_
        extends PushSettingsManager {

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

    /**
     * The application context is used so that the stored instance holds no activity. The notifier
     * is nulled while the bean is built, so the bean can't register with a view's notifier.
     */
    public static PushSettingsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier =
                    OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PushSettingsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * dataSyncManager is assigned before init() runs the injection, so all four collaborators are
     * set once this returns.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }

    /**
     * The save runs on BackgroundExecutor, so savePushSettings returns while isSyncing is still
     * true; the task clears the flag when it finishes. Any throwable is passed to the default
     * uncaught handler rather than being dropped inside the task.
     */
    @Override
    void savePushSettingsAsync(final PushSettings pushSettings) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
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
