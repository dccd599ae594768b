/*
 * Runs the two server calls for vehicle health reports: creating a report and loading the
 * remaining report counts. Each pushes its result into DataSyncManager as a
 * VehicleHealthReportUpdateRequest, and each is bracketed by started and finished events on the
 * default EventBus plus a debug log entry whose status follows the result's invalid flag. The
 * service and log manager come from the backend Dagger component through init, but dataSyncManager
 * is assigned from outside and must be set before either request runs. Separate running state per
 * request kind lets callers poll whether a creation or a limits load is in progress.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport;

import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.VehicleHealthReportUpdateRequest;
import de.tellero.carnet.oldapp.vehicle.healthReport.events.VehicleHealthReportEvent;
import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportLimits;
import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportService;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class VehicleHealthReportManager {
    /**
     * Not filled by init; VehicleHealthReportManager_.init_ assigns it, and both request methods
     * dereference it immediately.
     */
    DataSyncManager dataSyncManager;

    @Inject
    VehicleHealthReportService vehicleHealthReportService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Counts creation requests currently in flight, atomically because requests can run on
     * background executor threads at the same time.
     */
    private AtomicInteger VHR_CREATION_TASK_COUNTER = new AtomicInteger(0);
    /**
     * A single flag set at the start and cleared at the end of a limits load, volatile so a poll
     * from another thread sees the latest write.
     */
    private volatile boolean vhrLimitRequestTaskRunning = false;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Lowers the locally cached remaining count and publishes it before calling the server, then
     * replaces it with the server's answer; for example remaining 3 is published as 2, and
     * whatever createReport returns overwrites that.
     */
    public void requestVehicleHealthReportCreation() {
        VHR_CREATION_TASK_COUNTER.incrementAndGet();
        EventBus.getDefault().post(new VehicleHealthReportEvent.VHRCreationStarted());
        debugLogManager.logNewAction("REQUEST_VHR_CREATION", LogObjectData.Interface.SERVER);
        VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
        String vehicleNumber = metadata.getVin();

        VehicleHealthReportLimits vhrLimits = dataSyncManager.getCurrentVehicle().getVehicleHealthReportLimits();
        vhrLimits.decrementTasksRemaining();

        dataSyncManager.updateData(new VehicleHealthReportUpdateRequest(vhrLimits));

        VehicleHealthReportLimits newVhrLimit = vehicleHealthReportService.createReport(vehicleNumber);
        debugLogManager.updateLogStatus(newVhrLimit.isInvalid() ? LogObjectData.State.ERROR : LogObjectData.State.SUCCESS);
        dataSyncManager.updateData(new VehicleHealthReportUpdateRequest(newVhrLimit));
        // An invalid server answer triggers a limits reload; in the VehicleHealthReportManager_
        // subclass this call dispatches to the overridden method, so it is queued on the
        // background executor instead of running inline.
        if (newVhrLimit.isInvalid()) requestVehicleHealthReportLimits();
        VHR_CREATION_TASK_COUNTER.decrementAndGet();
        EventBus.getDefault().post(new VehicleHealthReportEvent.VHRCreationFinished());
    }

    public void requestVehicleHealthReportLimits() {
        vhrLimitRequestTaskRunning = true;
        EventBus.getDefault().post(new VehicleHealthReportEvent.VHRLimitsSyncStarted());
        debugLogManager.logNewAction("LOAD_VHR_LIMITS", LogObjectData.Interface.SERVER);
        VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
        VehicleHealthReportLimits vhrLimits = vehicleHealthReportService.requestRemainingReportCounts(metadata.getVin());
        dataSyncManager.updateData(new VehicleHealthReportUpdateRequest(vhrLimits));
        debugLogManager.updateLogStatus(vhrLimits.isInvalid() ? LogObjectData.State.ERROR : LogObjectData.State.SUCCESS);
        vhrLimitRequestTaskRunning = false;
        EventBus.getDefault().post(new VehicleHealthReportEvent.VHRLimitsSyncFinished());
    }

    public boolean isVHRReportLimitsRunning() {
        return vhrLimitRequestTaskRunning;
    }

    public boolean isVHRCreationRequestRunning() {
        // True while any creation sits between its increment and decrement, so two overlapping
        // requests keep it true until both have finished.
        return VHR_CREATION_TASK_COUNTER.get() > 0;
    }
}
