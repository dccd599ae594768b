/*
 * Supplies one process-wide ElectricVehicleManager tied to the application context. getInstance_
 * builds it on the first call and returns that same object on every later call. Before the
 * instance's own init runs, its context, UnitSpec and DataSyncManager fields are filled in. The
 * two-argument overload ignores rootFragment and simply delegates.
 */
package de.tellero.carnet.oldapp.electric;

import android.content.Context;
import org.androidannotations.api.view.OnViewChangedNotifier;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

/**
 * Wires ElectricVehicleManager as its annotations asked: context and managers.
 */
public final class ElectricVehicleManager_ extends ElectricVehicleManager {

    private Context context_;
    private Object rootFragment_;
    private static ElectricVehicleManager_ instance_;

    private ElectricVehicleManager_(Context context) {
        context_ = context;
    }

    private ElectricVehicleManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ElectricVehicleManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The global notifier is cleared while the instance is built, so nothing registered
            // during init_ attaches to a notifier a caller has swapped in. The old one is put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context rather than the caller's context means the
            // long-lived instance does not hold on to an Activity.
            instance_ = new ElectricVehicleManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    public static ElectricVehicleManager_ getInstance_(Context context, Object rootFragment) {
        return getInstance_(context);
    }

    private void init_() {
        // All injected fields are assigned before init(), so init can rely on them.
        context = context_;
        unitSpec = UnitSpec_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }
}
