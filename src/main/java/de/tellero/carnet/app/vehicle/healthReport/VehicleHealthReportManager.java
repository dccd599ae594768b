/*
 * Runs two server calls for the current vehicle's health report on background threads: creating a
 * report and fetching the remaining report counts. Each call posts a started event, logs the
 * action, pushes the resulting limits into DataSyncManager and then posts a finished event, so
 * listeners can show progress and then read the synced data. A counter and a volatile flag let
 * callers ask whether either call is still in progress. An invalid creation result triggers a
 * fresh limits request.
 */
package de.tellero.carnet.app.vehicle.healthReport;

import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.VehicleHealthReportUpdateRequest;
import de.tellero.carnet.app.vehicle.healthReport.events.VehicleHealthReportEvent;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportLimits;
import de.tellero.carnet.app.vehicle.healthReport.service.VehicleHealthReportService;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class VehicleHealthReportManager {

    @Inject
    VehicleHealthReportService vehicleHealthReportService;

    @Inject
    DebugLogManager debugLogManager;
    /**
     * A counter rather than a flag, so the running state stays true until every creation that
     * started has finished.
     */
    private AtomicInteger vhrCreationTaskCounter = new AtomicInteger(0);
    /**
     * Written by the limits request and read from other threads through isVHRReportLimitsRunning;
     * volatile makes the latest write visible to those readers.
     */
    private volatile boolean isVHRReportLimitsRunning = false;

    @Bean
    DataSyncManager dataSyncManager;

    @AfterInject
    void init() {
        // The service and log manager are assigned only here, so they stay null until this hook
        // has run.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    @Background
    public void requestVehicleHealthReportCreation() {
        vhrCreationTaskCounter.incrementAndGet();
        EventBus.getDefault().post(new VehicleHealthReportEvent.VHRCreationStarted());
        debugLogManager.logNewAction("REQUEST_VHR_CREATION", LogObjectData.Interface.SERVER);

        VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
        String vin = metadata.getVin();

        VehicleHealthReportLimits currentVehicleHealthReportLimits = dataSyncManager.getCurrentVehicle().getVehicleHealthReportLimits();
        // The remaining count is decremented locally and synced before the server call, so the
        // count drops at once; the server's answer below is then synced in its place.
        currentVehicleHealthReportLimits.decrementTasksRemaining();
        dataSyncManager.updateData(new VehicleHealthReportUpdateRequest(currentVehicleHealthReportLimits));

        VehicleHealthReportLimits vehicleHealthReportLimits = vehicleHealthReportService.createReport(vin);
        debugLogManager.updateLogStatus(!vehicleHealthReportLimits.isInvalid() ? LogObjectData.State.SUCCESS : LogObjectData.State.ERROR);
        dataSyncManager.updateData(new VehicleHealthReportUpdateRequest(vehicleHealthReportLimits));
        // On an invalid result the limits are requested again; that request runs as its own
        // background task.
        if (vehicleHealthReportLimits.isInvalid()) {
            requestVehicleHealthReportLimits();
        }
        vhrCreationTaskCounter.decrementAndGet();
        EventBus.getDefault().post(new VehicleHealthReportEvent.VHRCreationFinished());
    }

    @Background
    public void requestVehicleHealthReportLimits() {
        isVHRReportLimitsRunning = true;
        EventBus.getDefault().post(new VehicleHealthReportEvent.VHRLimitsSyncStarted());
        debugLogManager.logNewAction("LOAD_VHR_LIMITS", LogObjectData.Interface.SERVER);

        VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
        VehicleHealthReportLimits vehicleHealthReportLimits = vehicleHealthReportService.requestRemainingReportCounts(metadata.getVin());

        // The limits are synced before the flag is cleared and the finished event is posted, so
        // listeners reacting to the event read the new limits.
        dataSyncManager.updateData(new VehicleHealthReportUpdateRequest(vehicleHealthReportLimits));
        debugLogManager.updateLogStatus(!vehicleHealthReportLimits.isInvalid() ? LogObjectData.State.SUCCESS : LogObjectData.State.ERROR);
        isVHRReportLimitsRunning = false;
        EventBus.getDefault().post(new VehicleHealthReportEvent.VHRLimitsSyncFinished());
    }

    public boolean isVHRReportLimitsRunning() {
        return isVHRReportLimitsRunning;
    }

    public boolean isVHRCreationRequestRunning() {
        return vhrCreationTaskCounter.get() > 0;
    }
}
