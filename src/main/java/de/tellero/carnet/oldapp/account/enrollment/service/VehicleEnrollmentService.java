/*
 * Runs the enrollment REST calls and turns each reply into a model object the UI can inspect.
 * Every public method builds a Call from the injected API and hands it to the inherited call
 * helper. On an unsuccessful response it returns a newly created model marked invalid instead of a
 * body, so callers learn of failure from the model itself. Both owner-verification entry points
 * fill an OwnerVerificationRequest and funnel into one private method that picks the endpoint.
 */
package de.tellero.carnet.oldapp.account.enrollment.service;

import de.tellero.carnet.oldapp.account.enrollment.model.OwnerVerificationRequest;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VehicleEnrollmentService extends ServiceBase {

    private final VehicleEnrollmentRestApi vehicleEnrollmentRestApi;

    @Inject
    public VehicleEnrollmentService(final VehicleEnrollmentRestApi vehicleEnrollmentRestApi) {
        this.vehicleEnrollmentRestApi = vehicleEnrollmentRestApi;
    }

    /**
     * Returns the allocation body when the response is successful. Otherwise it returns a new
     * VehicleAllocation with markInvalid applied.
     */
    public VehicleAllocation performVehicleAllocation(final String vwUserId, final String vin) {

        final BackendResponse<VehicleAllocation> backendResponse = call(vehicleEnrollmentRestApi.requestVehicleAllocation(vwUserId, vin));

        if(backendResponse.isSuccessful()) {
            return backendResponse.body();
        } else {
            VehicleAllocation vehicleAllocation = new VehicleAllocation();
            vehicleAllocation.markInvalid();
            return vehicleAllocation;
        }
    }

    /**
     * Fills a request with confirmation set and no odometer, then delegates. The fixed identity
     * provider string becomes the IdP query parameter.
     */
    public VehicleEnrollmentStatus performCodeBasedOwnerVerification(final String vwUserId, final String vin) {

        OwnerVerificationRequest ownerVerificationRequest = new OwnerVerificationRequest();
        ownerVerificationRequest.setConfirmation(true);
        ownerVerificationRequest.setIdentityProvider("VW-Profile");

        return performOwnerVerification(vwUserId, vin, ownerVerificationRequest);
    }

    /**
     * Like the code-based variant, but also stores the odometer value. performOwnerVerification
     * forwards that value as the Odom query parameter when the request reports mileage-based
     * verification.
     */
    public VehicleEnrollmentStatus performMileageBasedOwnerVerification(final String vwUserId, final String vin, final String odometerValue) {

        OwnerVerificationRequest ownerVerificationRequest = new OwnerVerificationRequest();
        ownerVerificationRequest.setConfirmation(true);
        ownerVerificationRequest.setOdometer(odometerValue);
        ownerVerificationRequest.setIdentityProvider("VW-Profile");

        return performOwnerVerification(vwUserId, vin, ownerVerificationRequest);
    }

    /**
     * Only the identity provider and, for mileage checks, the odometer leave the request object.
     * They travel as query parameters, while the body sent is an empty text/plain one.
     */
    private VehicleEnrollmentStatus performOwnerVerification(final String vwUserId, final String vin, OwnerVerificationRequest ownerVerificationRequest) {

        String emptyString = "";
        // An empty body is built because both PUT endpoints declare a @Body parameter.
        RequestBody emptyRequestBody = RequestBody.create(MediaType.parse("text/plain"), emptyString);
        BackendResponse<VehicleEnrollmentStatus> backendResponse;
        String identityProvider = ownerVerificationRequest.getIdentityProvider();

        // Check if this is mileage based verification.
        if (ownerVerificationRequest.isMileageBasedVerification()) {

            // For mileage-based verification the odometer string goes into the URL unchanged, e.g.
            // "12345" becomes Odom=12345.
            String odometerValue = ownerVerificationRequest.getOdometer();

            backendResponse = call(vehicleEnrollmentRestApi.requestMileageBasedOwnerVerification(vwUserId, vin, identityProvider, odometerValue, emptyRequestBody));
        } else {

            // In the other branch only IdP is added to the URL.
            backendResponse = call(vehicleEnrollmentRestApi.requestCodeBasedOwnerVerification(vwUserId, vin, identityProvider, emptyRequestBody));
        }

        // A failure yields a new status marked invalid, the same fallback that
        // requestEnrollmentStatus uses.
        if(backendResponse.isSuccessful()) {
            return backendResponse.body();
        } else {
            VehicleEnrollmentStatus vehicleEnrollmentStatus = new VehicleEnrollmentStatus();
            vehicleEnrollmentStatus.markInvalid();
            return vehicleEnrollmentStatus;
        }
    }

    /**
     * Polls the pairing status. An unsuccessful reply gives an invalid VehicleEnrollmentStatus
     * instead of the body.
     */
    public VehicleEnrollmentStatus requestEnrollmentStatus(final String vwUserId, final String vin) {

        final BackendResponse<VehicleEnrollmentStatus> backendResponse = call(vehicleEnrollmentRestApi.getEnrollmentStatus(vwUserId, vin));

        if(backendResponse.isSuccessful()) {
            return backendResponse.body();
        } else {
            VehicleEnrollmentStatus vehicleEnrollmentStatus = new VehicleEnrollmentStatus();
            vehicleEnrollmentStatus.markInvalid();
            return vehicleEnrollmentStatus;
        }
    }
}
