/*
 * Turns the enrollment REST calls into model objects for vehicle allocation, owner verification
 * and pairing status. Each public method builds a Retrofit call on the injected
 * VehicleEnrollmentRestApi, runs it through the inherited call(...), and returns the response body
 * on success. On any other outcome it returns a new model marked invalid, so callers get an object
 * instead of null and must check it. Both owner verification entry points differ only in the
 * request they build, and both go through performOwnerVerification, the one path that also reports
 * the failure through handleError.
 */
package de.tellero.carnet.app.account.enrollment.service;

import de.tellero.carnet.app.R;

import de.tellero.carnet.app.account.enrollment.model.OwnerVerificationRequest;
import de.tellero.carnet.app.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.app.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VehicleEnrollmentService extends ServiceBase {

    /**
     * Set once by the injected constructor and used by every request below.
     */
    private final VehicleEnrollmentRestApi vehicleEnrollmentRestApi;

    @Inject
    public VehicleEnrollmentService(final VehicleEnrollmentRestApi vehicleEnrollmentRestApi) {
        this.vehicleEnrollmentRestApi = vehicleEnrollmentRestApi;
    }

    /**
     * Asks the backend to allocate the VIN to the user; a failed response gives an invalid
     * allocation and shows no error.
     */
    public VehicleAllocation performVehicleAllocation(final String vwUserId, final String vin) {
        final BackendResponse<VehicleAllocation> response = call(vehicleEnrollmentRestApi.requestVehicleAllocation(vwUserId, vin));
        if (response.isSuccessful()) {
            return response.body();
        }
        final VehicleAllocation vehicleAllocation = new VehicleAllocation();
        vehicleAllocation.markInvalid();
        return vehicleAllocation;
    }

    /**
     * Same request as the mileage variant but without an odometer; performOwnerVerification picks
     * the PUT from the request's isMileageBasedVerification.
     */
    public VehicleEnrollmentStatus performCodeBasedOwnerVerification(final String vwUserId, final String vin) {
        final OwnerVerificationRequest ownerVerificationRequest = new OwnerVerificationRequest();
        ownerVerificationRequest.setConfirmation(true);
        ownerVerificationRequest.setIdentityProvider("VW-Profile");
        return performOwnerVerification(vwUserId, vin, ownerVerificationRequest);
    }

    public VehicleEnrollmentStatus performMileageBasedOwnerVerification(final String vwUserId, final String vin,
                                                                        final String odomValue) {
        final OwnerVerificationRequest ownerVerificationRequest = new OwnerVerificationRequest();
        ownerVerificationRequest.setConfirmation(true);
        // Read back in performOwnerVerification and sent unchanged as the Odom query value.
        ownerVerificationRequest.setOdometer(odomValue);
        ownerVerificationRequest.setIdentityProvider("VW-Profile");
        return performOwnerVerification(vwUserId, vin, ownerVerificationRequest);
    }

    /**
     * Reads the pairing state; like allocation, a failed response gives an invalid status and no
     * error message.
     */
    public VehicleEnrollmentStatus requestEnrollmentStatus(final String vwUserId, final String vin) {
        final BackendResponse<VehicleEnrollmentStatus> response = call(vehicleEnrollmentRestApi.getEnrollmentStatus(vwUserId, vin));
        if (response.isSuccessful()) {
            return response.body();
        }
        final VehicleEnrollmentStatus vehicleEnrollmentStatus = new VehicleEnrollmentStatus();
        vehicleEnrollmentStatus.markInvalid();
        return vehicleEnrollmentStatus;
    }

    /**
     * Maps the request object onto query parameters: the identity provider becomes IdP and, for
     * mileage requests, the odometer becomes Odom, while Confirmation=1 is fixed in the REST
     * paths.
     */
    private VehicleEnrollmentStatus performOwnerVerification(String vwUserId, String vin, OwnerVerificationRequest ownerVerificationRequest) {
        BackendResponse<VehicleEnrollmentStatus> requestStatus;

        // empty plain text body for the PUT request
        final RequestBody authorizationBody = RequestBody.create(MediaType.parse("text/plain"), "");

        final String idP = ownerVerificationRequest.getIdentityProvider();
        // mileage based verification also sends the odometer value
        if (ownerVerificationRequest.isMileageBasedVerification()) {
            String odom = ownerVerificationRequest.getOdometer();
            requestStatus = call(vehicleEnrollmentRestApi.requestMileageBasedOwnerVerification(vwUserId, vin, idP, odom, authorizationBody));
        } else {
            requestStatus = call(vehicleEnrollmentRestApi.requestCodeBasedOwnerVerification(vwUserId, vin, idP, authorizationBody));
        }

        if (requestStatus.isSuccessful()) {
            return requestStatus.body();
        }
        // the refusal is told to the user, as the other services' errors are
        handleError(R.string.EM_Nav_AddVehicle, requestStatus);
        // The invalid placeholder lets the caller tell the failure apart from a real status
        // without a null check.
        final VehicleEnrollmentStatus vehicleEnrollmentStatus = new VehicleEnrollmentStatus();
        vehicleEnrollmentStatus.markInvalid();
        return vehicleEnrollmentStatus;
    }


}
