/*
 * Subclass that supplies one lazily created, app-wide AuxHeatingManager and moves the
 * server-triggered start and stop onto a background executor. getInstance_ builds the single
 * instance from the application context, wires in the sync manager singleton, then runs init for
 * the remaining injected fields. The watch-triggered variants are not overridden, so they still
 * run on the caller's thread and return their result.
 */
package de.tellero.carnet.app.combustion;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuxHeatingManager_
        extends AuxHeatingManager
{

    private Context context_;
    private Object rootFragment_;

    private AuxHeatingManager_(Context context) {
        context_ = context;
    }

    private AuxHeatingManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AuxHeatingManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is detached while the instance is built and
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AuxHeatingManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static AuxHeatingManager_ instance_;

    private void init_() {
        // Assigned here rather than by injection; init() then fills the service and log manager
        // fields.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
        init();
    }

    @Override
    public void startHeating(final String spin) {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        // Failures on the worker thread go to the default uncaught-exception
                        // handler. The public method has already returned before the heating
                        // request finishes.
                        try {
                            AuxHeatingManager_.super.startHeating(spin);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

    @Override
    public void stopHeating() {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            AuxHeatingManager_.super.stopHeating();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

}
