/*
 * Holds the state of one enrollment at a time (the VIN, its allocation and its enrollment status)
 * in a singleton shared by the enrollment screens. startEnrollmentProcessForVin resets that state
 * and stores the VIN, and every later step reads it; finish and cancel reset it again. The server
 * steps run on a background thread, log each action with a result state and call the enrollment
 * service. They report through EnrollmentProcess events on EventBus rather than through return
 * values.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.content.Context;

import de.tellero.carnet.oldapp.account.enrollment.events.EnrollmentProcess;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.oldapp.account.enrollment.service.VehicleEnrollmentService;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class VehicleEnrollmentManager {

    @RootContext
    Context rootContext;

    @Inject
    AuthorizationService authorizationService;

    @Inject
    VehicleEnrollmentService vehicleEnrollmentService;

    @Bean
    DataSyncManager dataSyncManager;

    @Bean
    AccountManager accountManager;

    @Inject
    DebugLogManager debugLogManager;

    private String currentVin;

    private VehicleAllocation currentVehicleAllocation;

    private VehicleEnrollmentStatus currentEnrollmentStatus;

    @AfterInject
    void initialize() {
        // Runs after the bean and context fields are set, then fills the @Inject service and log
        // fields from the backend component; every server call below needs them.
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

    public void startEnrollmentProcessForVin(String vin) {
        clearStatus();
        currentVin = vin;
    }

    public void finishEnrollmentProcess() {
        // Metadata is requested before clearStatus because clearing sets currentVin to null.
        accountManager.loadVehicleMetadata(currentVin);
        clearStatus();
    }

    public void switchVehicle(VehicleMetadata vehicleMetadata) {
        accountManager.switchVehicle(vehicleMetadata, AccountLoginProcess.VehicleSwitchedEvent.Trigger.ENROLLMENT);
    }

    public void cancelEnrollmentProcess() {
        clearStatus();
    }

    /**
     * Each return path posts one result. VehicleAllocationFailed is posted for a missing user id
     * or VIN, an invalid response or a stale VIN; otherwise VehicleAllocationSuccessful carries
     * the stored allocation. Missing inputs and stale VINs log UNKNOWN, invalid responses ERROR.
     */
    @Background
    public void allocateVehicle() {
        debugLogManager.logNewAction(
                "ALLOCATE_VEHICLE",
                LogObjectData.Interface.SERVER);

        String vwUserId = getVWUserId();
        if (vwUserId == null) {
            L.w("Current VW user id is null.");
            debugLogManager.updateLogStatus(
                    LogObjectData.State.UNKNOWN);
            EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());
            return;
        }

        // The VIN is read once into a local, and the comparisons with currentVin after the server
        // calls detect a restart or cancel in the meantime; for example, if
        // cancelEnrollmentProcess runs during the request, currentVin is null, vin.equals(null) is
        // false, and a failure is posted without storing anything.
        final String vin = currentVin;
        if (vin == null) {
            L.w("Current vin is null.");
            debugLogManager.updateLogStatus(
                    LogObjectData.State.UNKNOWN);
            EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());
            return;
        }

        L.d("Allocate vehicle for user id '%s' and vin '%s'", vwUserId, vin);

        VehicleAllocation vehicleAllocation = vehicleEnrollmentService.performVehicleAllocation(vwUserId, vin);

        // invalid allocation response
        if (vehicleAllocation.isInvalid()) {
            L.w("Vehicle allocation response is invalid.");
            debugLogManager.updateLogStatus(
                    LogObjectData.State.ERROR);
            EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());
            return;
        }

        // Code verification also needs the enrollment status, and both responses must be valid
        // before either is stored; every other mode takes the mileage branch and leaves
        // currentEnrollmentStatus as it was.
        if (vehicleAllocation.getVerificationMode() == VehicleAllocation.VerificationMode.P_INITENROLLMENTCODE) {
            // allocation using code
            L.d("Vehicle allocation with code verification.");

            // fetch enrollment status
            VehicleEnrollmentStatus enrollmentStatus = vehicleEnrollmentService.requestEnrollmentStatus(vwUserId, vin);
            if (enrollmentStatus.isInvalid()) {
                L.w("Enrollment status response is invalid.");
                debugLogManager.updateLogStatus(
                        LogObjectData.State.ERROR);
                EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());
                return;
            }
            if (!vin.equals(currentVin)) {
                debugLogManager.updateLogStatus(
                        LogObjectData.State.UNKNOWN);
                EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());
                return;
            }

            // Fields are assigned before posting, so subscribers that query the getters see the
            // new allocation.
            currentVehicleAllocation = vehicleAllocation;
            currentEnrollmentStatus = enrollmentStatus;
            debugLogManager.updateLogStatus(
                    LogObjectData.State.SUCCESS);
            EventBus.getDefault().post(EnrollmentProcess.VehicleAllocationSuccessful.forCodeConfirmation(currentVehicleAllocation, currentEnrollmentStatus));
        }
        // allocation using mileage
        else {
            L.d("Vehicle allocation with mileage verification.");

            if (!vin.equals(currentVin)) {
                debugLogManager.updateLogStatus(
                        LogObjectData.State.UNKNOWN);
                EventBus.getDefault().post(new EnrollmentProcess.VehicleAllocationFailed());
                return;
            }
            currentVehicleAllocation = vehicleAllocation;
            debugLogManager.updateLogStatus(
                    LogObjectData.State.SUCCESS);
            EventBus.getDefault().post(EnrollmentProcess.VehicleAllocationSuccessful.forMileageConfirmation(currentVehicleAllocation));
        }
    }

    @Background
    public void fetchEnrollmentStatus() {
        debugLogManager.logNewAction(
                "FETCH_ENROLLMENT_STATUS",
                LogObjectData.Interface.SERVER);

        String vwUserId = getVWUserId();

        L.d("Fetch enrollment status for user id '%s' and vin '%s'", vwUserId, currentVin);

        VehicleEnrollmentStatus enrollmentStatus = vehicleEnrollmentService.requestEnrollmentStatus(vwUserId, currentVin);
        // Both outcomes post EnrollmentStatusUpdate, so subscribers must check validity
        // themselves; an invalid status is passed along but does not replace the stored one.
        if (enrollmentStatus.isInvalid()) {
            L.w("Enrollment status response is invalid.");
            debugLogManager.updateLogStatus(
                    LogObjectData.State.ERROR);
            EventBus.getDefault().post(new EnrollmentProcess.EnrollmentStatusUpdate(enrollmentStatus));
        } else {
            currentEnrollmentStatus = enrollmentStatus;
            debugLogManager.updateLogStatus(
                    LogObjectData.State.SUCCESS);
            EventBus.getDefault().post(new EnrollmentProcess.EnrollmentStatusUpdate(currentEnrollmentStatus));
        }
    }

    @Background
    public void confirmEnrollmentUsingCode() {
        debugLogManager.logNewAction(
                "CONFIRM_OWNER",
                LogObjectData.Interface.SERVER);

        String vwUserId = getVWUserId();

        // Uses the VIN of the running process; the result goes through the same handling as the
        // mileage variant.
        VehicleEnrollmentStatus enrollmentStatus = vehicleEnrollmentService.performCodeBasedOwnerVerification(vwUserId, currentVin);

        handleConfirmResponse(enrollmentStatus);
    }

    @Background
    public void confirmEnrollmentUsingMileageValue(String mileageValue) {
        debugLogManager.logNewAction(
                "CONFIRM_OWNER",
                LogObjectData.Interface.SERVER);

        String vwUserId = getVWUserId();

        // The mileage value is passed to the service unchanged; no parsing or range check happens
        // here.
        VehicleEnrollmentStatus enrollmentStatus = vehicleEnrollmentService.performMileageBasedOwnerVerification(vwUserId, currentVin, mileageValue);

        handleConfirmResponse(enrollmentStatus);
    }

    /**
     * Shared by both confirmation paths: an invalid status posts ConfirmationFailed and keeps the
     * stored status, while a valid one is stored and then posted in ConfirmationSuccessful.
     */
    private void handleConfirmResponse(VehicleEnrollmentStatus enrollmentStatus) {
        if (enrollmentStatus.isInvalid()) {
            L.w("Enrollment confirmation failed.");
            debugLogManager.updateLogStatus(
                    LogObjectData.State.ERROR);
            EventBus.getDefault().post(new EnrollmentProcess.ConfirmationFailed());
        } else {
            currentEnrollmentStatus = enrollmentStatus;
            debugLogManager.updateLogStatus(
                    LogObjectData.State.SUCCESS);
            EventBus.getDefault().post(new EnrollmentProcess.ConfirmationSuccessful(currentEnrollmentStatus));
        }
    }

    private String getVWUserId() {
        return authorizationService.getVWProfileUserId();
    }

    /**
     * Called by start, finish and cancel; afterwards all three getters return null until the next
     * start or successful server result sets them.
     */
    private void clearStatus() {
        // clear stored status
        currentVin = null;
        currentEnrollmentStatus = null;
        currentVehicleAllocation = null;
    }

}
