/*
 * Process-wide single instance of ElectricVehicleManager, built lazily with the application
 * context. It fills the manager's context, DataSyncManager_ and UnitSpec_ fields and then calls
 * init. Each charging and climatisation action is overridden to hand the base implementation to
 * BackgroundExecutor, so callers return at once and get neither a result nor an exception.
 * Failures inside an action go to the default uncaught exception handler.
 */
package de.tellero.carnet.app.electric;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.electric.charger.events.ChargerEvent;
import de.tellero.carnet.app.electric.charger.model.Action;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.service.ChargerService;
import de.tellero.carnet.app.electric.climatisation.events.ClimatisationEvent;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.app.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.ChargerSyncUpdateRequest;
import de.tellero.carnet.app.sync.ClimaterUpdateRequest;
import de.tellero.carnet.app.sync.DataSyncManager;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import android.widget.*;

public final class ElectricVehicleManager_ extends ElectricVehicleManager {

    /**
     * Shared by every caller; it is set on the first getInstance_ call and then kept.
     */
    private static ElectricVehicleManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private ElectricVehicleManager_(Context context) {
        context_ = context;
    }

    private ElectricVehicleManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Every later call returns the first instance, whatever context it is given.
     */
    public static ElectricVehicleManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current while the singleton is built, so it is not registered as a
            // listener of any screen's views.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, so the long-lived singleton does not hold on to an
            // activity.
            instance_ = new ElectricVehicleManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The fields are set before init, so init can use them.
        context = context_;
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(context_);
        unitSpec = de.tellero.carnet.app.base.ui.UnitSpec_.getInstance_(context_);
        init();
    }

    /** The void actions run on BackgroundExecutor, as the manager's services must not run on the UI thread. */
    private static void background(final Runnable action) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    action.run();
                } catch (Throwable e) {
                    // Catching Throwable keeps a failure from vanishing on the executor thread.
                    // The error is handed to the default handler as if it were uncaught on the
                    // current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startCharging() {
        // super::startCharging binds to the base implementation, so the background task runs the
        // real action and does not call this override again.
        background(super::startCharging);
    }

    @Override
    public void stopCharging() {
        background(super::stopCharging);
    }

    @Override
    public void setChargingSettings(final int maxChargeCurrent) {
        // The lambda captures the parameter and passes it unchanged to the base method.
        background(() -> super.setChargingSettings(maxChargeCurrent));
    }

    @Override
    public void startWindowHeating() {
        background(super::startWindowHeating);
    }

    @Override
    public void stopWindowHeating() {
        background(super::stopWindowHeating);
    }

    @Override
    public void startClimatisation() {
        background(super::startClimatisation);
    }

    @Override
    public void startClimatisation(final int targetTemperatureInDeciKelvin) {
        // Same wrapping as the other actions; the target temperature goes to the base method
        // unchanged.
        background(() -> super.startClimatisation(targetTemperatureInDeciKelvin));
    }

    @Override
    public void stopClimatisation() {
        background(super::stopClimatisation);
    }

    @Override
    public void setClimatisationSettings(final ClimaterSettings climaterSettings) {
        // The same ClimaterSettings reference, not a copy, reaches the base method when the task
        // runs.
        background(() -> super.setClimatisationSettings(climaterSettings));
    }

}
