/*
 * Handles refresh-level events from the pull-to-refresh view. The event's level is stored first.
 * Level 1 requests a data sync for every Service of the current vehicle. Level 2 first triggers an
 * update from the vehicle by its VIN, with a debug log entry, and then runs the same sync. Both
 * paths set the level back to NONE after handing off the sync, so getRefreshLevel reports a level
 * only until then; resetRefreshLevel does the same from outside. init must run before a refresh so
 * the injected services are set.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh;

import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.menu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.app.main.menu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.vehicle.service.VehicleStatusService;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullToRefreshManager {

    /**
     * Tag added to every sync request this class builds, for level 1 and level 2 alike.
     */
    public static final String DATA_SYNC_PULL_TO_REFRESH_LEVEL_1 = "DATA_SYNC_PULL_TO_REFRESH_LEVEL_1";

    @Inject
    VehicleStatusService vehicleStatusService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Not filled by Dagger; it must be assigned before a refresh runs, or the sync calls throw.
     */
    DataSyncManager dataSyncManager;

    private PullToRefreshContainerView.RefreshLevel refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void refreshLevel1() {
        DataSyncRequest dataSyncRequest = getDataSynRequestLevel1();
        dataSyncManager.synchronizeData(dataSyncRequest);
        refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
    }

    void refreshLevel2() {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        // Without metadata there is no VIN, so the vehicle trigger and its log entry are skipped,
        // but the sync still runs.
        if (vehicleMetadata != null) {
            String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();

            debugLogManager.logNewAction("REFRESH_VEHICLE", LogObjectData.Interface.SERVER);
            vehicleStatusService.triggerUpdateFromVehicle(vin);

            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        }

        DataSyncRequest dataSyncRequest = getDataSynRequestLevel1();
        dataSyncManager.synchronizeData(dataSyncRequest);
        refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullToRefreshEvents.RefreshLevelEvent event) {
        refreshLevel = event.getRefreshLevel();
        // Any other level, such as NONE, is only stored and starts no refresh.
        switch (refreshLevel) {
            case LEVEL_1:
                refreshLevel1();
                break;

            case LEVEL_2:
                refreshLevel2();
                break;
        }
    }

    public PullToRefreshContainerView.RefreshLevel getRefreshLevel() {
        return refreshLevel;
    }

    public void resetRefreshLevel() {
        refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
    }

    private DataSyncRequest getDataSynRequestLevel1() {
        DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServicesWithMetadata(dataSyncManager.getCurrentVehicle().getMetadata(), Service.values());
        dataSyncRequest.addTag(PullToRefreshManager.DATA_SYNC_PULL_TO_REFRESH_LEVEL_1);
        return dataSyncRequest;
    }
}
