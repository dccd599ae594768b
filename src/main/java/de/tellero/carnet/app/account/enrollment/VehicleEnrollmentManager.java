/*
 * Holds the state of one vehicle enrollment (VIN, allocation and enrollment status) and runs its
 * server steps through VehicleEnrollmentService. Each result is reported as an EnrollmentProcess
 * event on the default EventBus and is not returned. Each step reads state that an earlier one
 * set: startEnrollmentProcessForVin sets the VIN, allocateVehicle stores allocation and possibly
 * status, the confirm and fetch calls reuse the VIN, and finishEnrollmentProcess or
 * cancelEnrollmentProcess clear everything. Every server call opens a debug log action and closes
 * it with SUCCESS, ERROR or UNKNOWN, and initialize must run first because the @Inject fields are
 * filled only there.
 */
package de.tellero.carnet.app.account.enrollment;

import android.content.Context;

import de.tellero.carnet.app.account.enrollment.events.EnrollmentProcess;
import de.tellero.carnet.app.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.app.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.app.account.enrollment.service.VehicleEnrollmentService;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.L;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class VehicleEnrollmentManager {

    Context rootContext;

    @Inject
    VehicleEnrollmentService vehicleEnrollmentService;

    AccountManager accountManager;

    @Inject
    AuthorizationService authorizationService;

    @Inject
    DebugLogManager debugLogManager;

    DataSyncManager dataSyncManager;

    /**
     * All three are null between processes; clearStatus resets them together.
     */
    private VehicleAllocation currentVehicleAllocation;
    private VehicleEnrollmentStatus currentEnrollmentStatus;
    private String currentVin;

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);

    }

    public String getCurrentVin() {
        return currentVin;
    }

    public VehicleAllocation getCurrentVehicleAllocation() {
        return currentVehicleAllocation;
    }

    public VehicleEnrollmentStatus getCurrentEnrollmentStatus() {
        return currentEnrollmentStatus;
    }

    /**
     * Clears any previous allocation and status before storing the VIN, so the state never mixes
     * two VINs.
     */
    public void startEnrollmentProcessForVin(String vin) {
        clearStatus();
        currentVin = vin;
    }

    /**
     * The metadata load is started with the VIN before clearStatus sets it to null.
     */
    public void finishEnrollmentProcess() {

        accountManager.loadVehicleMetadata(currentVin);
        clearStatus();
    }

    /**
     * The ENROLLMENT trigger tags this switch so the welcome screen can tell it apart from other
     * switches.
     */
    public void switchVehicle(VehicleMetadata vehicleMetadata) {
        accountManager.switchVehicle(vehicleMetadata, LoginProcess.VehicleSwitchedEvent.Trigger.ENROLLMENT);
    }

    public void cancelEnrollmentProcess() {
        clearStatus();
    }

    /**
     * Every exit posts exactly one event. VehicleAllocationFailed is posted for a missing user id
     * or VIN, an invalid response, or a changed VIN; VehicleAllocationSuccessful is posted
     * otherwise.
     */
    public void allocateVehicle() {

        debugLogManager.logNewAction("ALLOCATE_VEHICLE", LogObjectData.Interface.SERVER);

        String vwUserId = getVWUserId();
        if(vwUserId == null) {
            L.w("Current VW user id is null.");

            debugLogManager.updateLogStatus(LogObjectData.State.UNKNOWN);
            EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());

            return;
        }

        // Copies the VIN so the checks after the service calls can tell whether clearStatus or a
        // new start replaced currentVin in the meantime.
        final String vin = currentVin;
        if(vin == null) {
            L.w("Current vin is null.");

            debugLogManager.updateLogStatus(LogObjectData.State.UNKNOWN);
            EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());

            return;
        }

        L.d("Allocate vehicle for user id '%s' and vin '%s'", vwUserId, vin);

        VehicleAllocation vehicleAllocation = vehicleEnrollmentService.performVehicleAllocation(vwUserId, vin);
        if(vehicleAllocation.isInvalid()) {
            L.w("Vehicle allocation response is invalid.");

            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());

            return;
        }

        // Code verification also needs the enrollment status, fetched with the same user id and
        // VIN. Any other mode takes the mileage branch without a status request.
        if(vehicleAllocation.getVerificationMode() == VehicleAllocation.VerificationMode.P_INITENROLLMENTCODE) {
            L.d("Vehicle allocation with code verification.");

            VehicleEnrollmentStatus enrollmentStatus = vehicleEnrollmentService.requestEnrollmentStatus(vwUserId, vin);
            if(enrollmentStatus.isInvalid()) {
                L.w("Enrollment status response is invalid.");

                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());

                return;
            }
            // Results are stored only if the VIN is unchanged; otherwise they belong to a process
            // that has since been cleared or restarted, and a failure is posted instead.
            if(!vin.equals(currentVin)) {
                debugLogManager.updateLogStatus(LogObjectData.State.UNKNOWN);
                EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());
                return;
            }

            currentVehicleAllocation = vehicleAllocation;
            currentEnrollmentStatus = enrollmentStatus;

            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            EventBus.getDefault().post(EnrollmentProcess.VehicleAllocationSuccessful.forCodeConfirmation(currentVehicleAllocation, currentEnrollmentStatus));
        } else {
            L.d("Vehicle allocation with mileage verification.");

            if(!vin.equals(currentVin)) {
                debugLogManager.updateLogStatus(LogObjectData.State.UNKNOWN);
                EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());
                return;
            }
            currentVehicleAllocation = vehicleAllocation;

            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            EventBus.getDefault().post(EnrollmentProcess.VehicleAllocationSuccessful.forMileageConfirmation(currentVehicleAllocation));
        }
    }

    /**
     * Unlike allocateVehicle, an invalid response is still posted as an EnrollmentStatusUpdate
     * carrying that invalid status, while currentEnrollmentStatus keeps its previous value.
     */
    public void fetchEnrollmentStatus() {

        debugLogManager.logNewAction("FETCH_ENROLLMENT_STATUS", LogObjectData.Interface.SERVER);

        String vwUserId = getVWUserId();
        L.d("Fetch enrollment status for user id '%s' and vin '%s'", vwUserId, currentVin);

        VehicleEnrollmentStatus enrollmentStatus = vehicleEnrollmentService.requestEnrollmentStatus(vwUserId, currentVin);
        if(enrollmentStatus.isInvalid()) {
            L.w("Enrollment status response is invalid.");

            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            EventBus.getDefault().post(new EnrollmentProcess.EnrollmentStatusUpdate(enrollmentStatus));

            return;
        }

        currentEnrollmentStatus = enrollmentStatus;

        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        EventBus.getDefault().post(new EnrollmentProcess.EnrollmentStatusUpdate(currentEnrollmentStatus));
    }

    public void confirmEnrollmentUsingCode() {

        debugLogManager.logNewAction("CONFIRM_OWNER", LogObjectData.Interface.SERVER);

        String vwUserId = getVWUserId();
        VehicleEnrollmentStatus enrollmentStatus = vehicleEnrollmentService.performCodeBasedOwnerVerification(vwUserId, currentVin);
        handleConfirmResponse(enrollmentStatus);
    }

    public void confirmEnrollmentUsingMileageValue(String mileageValue) {

        debugLogManager.logNewAction("CONFIRM_OWNER", LogObjectData.Interface.SERVER);

        String vwUserId = getVWUserId();
        VehicleEnrollmentStatus enrollmentStatus = vehicleEnrollmentService.performMileageBasedOwnerVerification(vwUserId, currentVin, mileageValue);
        handleConfirmResponse(enrollmentStatus);
    }

    /**
     * Shared by both confirmation paths. An invalid status posts ConfirmationFailed and keeps the
     * previous status; a valid one replaces it and is sent in ConfirmationSuccessful.
     */
    private void handleConfirmResponse(VehicleEnrollmentStatus enrollmentStatus) {
        if(enrollmentStatus.isInvalid()) {
            L.w("Enrollment confirmation failed.");

            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            EventBus.getDefault().post(new EnrollmentProcess.ConfirmationFailed());

            return;
        }

        currentEnrollmentStatus = enrollmentStatus;

        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        EventBus.getDefault().post(new EnrollmentProcess.ConfirmationSuccessful(currentEnrollmentStatus));
    }

    /**
     * Read from AuthorizationService on every call; allocateVehicle treats null as a failure.
     */
    public String getVWUserId() {
        return authorizationService.getVWProfileUserId();
    }

    private void clearStatus() {
        currentVin = null;
        currentEnrollmentStatus = null;
        currentVehicleAllocation = null;
    }

}
