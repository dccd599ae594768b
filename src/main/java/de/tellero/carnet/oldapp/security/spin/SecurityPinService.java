/*
 * Runs the security PIN token exchange with the backend and reports its failures as
 * CarnetSecurityException. requestSecurityToken runs three steps in a fixed order: it fetches the
 * challenges for the operation, hashes the PIN against them locally, then posts the hash with the
 * server's security token to receive a SecurityToken. Each backend call goes through the inherited
 * call method and is judged by BackendResponse.isSuccessful. On HTTP 403 the error body is parsed
 * with the injected ObjectMapper to recover a specific error code and lock delay.
 */
package de.tellero.carnet.oldapp.security.spin;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.utils.L;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SecurityPinService extends ServiceBase {

    private RolesAndRightsRestApi rolesAndRightsRestApi;
    private ObjectMapper objectMapper;
    /**
     * Read only by the no-argument getSecurityPinDefined to find the current user id.
     */
    private AuthorizationService authorizationService;

    @Inject
    public SecurityPinService(RolesAndRightsRestApi rolesAndRightsRestApi, ObjectMapper objectMapper, CancelJobsContext cancelJobsContext, AuthorizationService authorizationService) {
        super(cancelJobsContext);
        this.rolesAndRightsRestApi = rolesAndRightsRestApi;
        this.objectMapper = objectMapper;
        this.authorizationService = authorizationService;
    }

    /**
     * The PIN itself goes into no request; only the hash derived from it is sent, in the final
     * step.
     */
    public SecurityToken requestSecurityToken(SecuredOperationRequest securedOperationRequest, String securityPin) throws CarnetSecurityException {

        // Checked before any network call. It is reported with GENERAL_SPIN_ERROR and delay 0,
        // like the other local errors.
        if (securedOperationRequest == null || securityPin == null) {
            L.e("Could not request security token. Requested operation or security pin was null.");
            throw new CarnetSecurityException(CarnetSecurityException.ErrorCode.GENERAL_SPIN_ERROR, 0);
        }

        L.d("Requesting security token for operation '%s' on service '%s'.", securedOperationRequest.getOperation(), securedOperationRequest.getService());
        // Each step feeds the next: the challenges come from this response, and the hash must
        // exist before the completion body can be built. An exception from any step ends the
        // method.
        SecurityPinAuthenticationInfo securityPinAuthenticationInfo = requestSecurityPinAuthentication(securedOperationRequest, securityPin);
        String securityPinHash = computeChallengeResponse(securityPinAuthenticationInfo, securityPin);
        SecurityPinAuthentication securityPinAuthentication = new SecurityPinAuthentication(securityPinAuthenticationInfo, securityPinHash);
        return completeSecurityPinAuthentication(securityPinAuthentication);

    }

    /**
     * Takes the user id from AuthorizationService and otherwise matches the overload that takes an
     * id. A response that is not successful is logged and yields false, the same value as an
     * undefined PIN.
     */
    public boolean getSecurityPinDefined(){
        String mbbUserId = authorizationService.getVWProfileUserId();
        Call<SecurityPinDefined> securityPinDefinedCall =  rolesAndRightsRestApi.getSecurityPinDefinedStatus(mbbUserId);
        BackendResponse<SecurityPinDefined> securityPinDefinedResponse = call(securityPinDefinedCall);
        final boolean securityPinDefined;
        if (securityPinDefinedResponse.isSuccessful()) {
            SecurityPinDefined spd = securityPinDefinedResponse.body();
            securityPinDefined = spd.isDefined();
        } else {
            L.e("Error requesting security pin defined status. HTTP response code: %s", securityPinDefinedResponse.getResponseCode());
            securityPinDefined = false;
        }
        return securityPinDefined;
    }

    /**
     * Same flow for a caller-supplied user id. On success, the result is whatever boolean the XML
     * body carries.
     */
    public boolean getSecurityPinDefined(String mbbUserId){
        Call<SecurityPinDefined> securityPinDefinedCall =  rolesAndRightsRestApi.getSecurityPinDefinedStatus(mbbUserId);
        BackendResponse<SecurityPinDefined> securityPinDefinedResponse = call(securityPinDefinedCall);
        final boolean securityPinDefined;
        if (securityPinDefinedResponse.isSuccessful()) {
            SecurityPinDefined spd = securityPinDefinedResponse.body();
            securityPinDefined = spd.isDefined();
        } else {
            L.e("Error requesting security pin defined status. HTTP response code: %s", securityPinDefinedResponse.getResponseCode());
            securityPinDefined = false;
        }
        return securityPinDefined;
    }



    /**
     * Returns the body on success. HTTP 403 becomes an exception built from the error body, and
     * any other failure code becomes GENERAL_SPIN_ERROR with delay 0.
     */
    protected SecurityPinAuthenticationInfo requestSecurityPinAuthentication(SecuredOperationRequest securedOperationRequest, String spin) throws CarnetSecurityException {

        Map<String, String> optionsMap = new HashMap<>();
        optionsMap.put("serviceid", securedOperationRequest.getService());
        optionsMap.put("operation", securedOperationRequest.getOperation());

        Call<SecurityPinAuthenticationInfo> securityPinAuthenticationInfoCall = rolesAndRightsRestApi.requestSecurityPinAuthentication(securedOperationRequest.getVin(), securedOperationRequest.getService(), securedOperationRequest.getOperation());
        BackendResponse<SecurityPinAuthenticationInfo> securityPinAuthenticationInfoResponse = call(securityPinAuthenticationInfoCall);
        if (securityPinAuthenticationInfoResponse.isSuccessful()) {
            return securityPinAuthenticationInfoResponse.body();
        } else {
            L.e("Error requesting security pin authentication. HTTP response code: %s", securityPinAuthenticationInfoResponse.getResponseCode());

            if (securityPinAuthenticationInfoResponse.getResponseCode() == 403) {
                throw getSecurityExceptionForHttp403Error(securityPinAuthenticationInfoResponse);
            }
            throw new CarnetSecurityException(CarnetSecurityException.ErrorCode.GENERAL_SPIN_ERROR, 0);
        }
    }

    /**
     * Sends the JSON body and uses the same error mapping as requestSecurityPinAuthentication: 403
     * is decoded from the error body, and other failures give GENERAL_SPIN_ERROR.
     */
    protected SecurityToken completeSecurityPinAuthentication(SecurityPinAuthentication securityPinAuthentication) throws CarnetSecurityException {
        Call<SecurityToken> securityTokenCall = rolesAndRightsRestApi.completeSecurityPinAuthentication(securityPinAuthentication);
        BackendResponse<SecurityToken> securityTokenResponse = call(securityTokenCall);
        if (securityTokenResponse.isSuccessful()) {
            return securityTokenResponse.body();
        } else {
            L.e("Error completing security pin authentication. HTTP response code: %s", securityTokenResponse.getResponseCode());
            if (securityTokenResponse.getResponseCode() == 403) {
                throw getSecurityExceptionForHttp403Error(securityTokenResponse);
            }
            throw new CarnetSecurityException(CarnetSecurityException.ErrorCode.GENERAL_SPIN_ERROR, 0);
        }
    }


    /**
     * Catching every Exception maps all local hashing problems to GENERAL_SPIN_ERROR. A null
     * transmission, a null challenge or user challenge, a version other than 1 and hex decoding
     * errors from SecurityPinUtils all end here.
     */
    protected String computeChallengeResponse(SecurityPinAuthenticationInfo securityPinAuthenticationInfo, String securityPin) throws CarnetSecurityException {
        try {
            SecurityPinAuthenticationInfo.SecurityPinTransmission transmission = securityPinAuthenticationInfo.getSecurityPinTransmission();
            String userChallenge = transmission.getUserChallenge();
            String challenge = transmission.getChallenge();

            // Example: "1" gives 1 and hashing proceeds. "2" parses, but SecurityPinUtils rejects
            // it, so the catch below reports GENERAL_SPIN_ERROR.
            int hashProcedureVersion = getHashProcedureVersion(transmission);
            return SecurityPinUtils.computeChallengeResponse(securityPin, challenge, userChallenge, hashProcedureVersion);
        } catch (Exception e) {
            L.e(e, "Error computing S-PIN hash response.");
            throw new CarnetSecurityException(CarnetSecurityException.ErrorCode.GENERAL_SPIN_ERROR, 0);
        }
    }

    /**
     * Falls back to GENERAL_SPIN_ERROR with delay 0 when the error body is missing or unreadable,
     * since getErrorResponse returns null in both cases.
     */
    private CarnetSecurityException getSecurityExceptionForHttp403Error(BackendResponse<?> responseWrapper) {
        ErrorResponse errorResponse = getErrorResponse(responseWrapper.getErrorBody());
        if (errorResponse != null) {
            return errorResponse.asSecurityException();
        }
        return new CarnetSecurityException(CarnetSecurityException.ErrorCode.GENERAL_SPIN_ERROR, 0);
    }

    /**
     * A null or non-numeric value makes Integer.parseInt throw NumberFormatException, and the
     * method falls back to version 1, which SecurityPinUtils accepts.
     */
    private int getHashProcedureVersion(SecurityPinAuthenticationInfo.SecurityPinTransmission securityPinTransmission) {
        String hashProcedureVersion = securityPinTransmission.getHashProcedureVersion();
        try {
            return Integer.parseInt(hashProcedureVersion);
        } catch (NumberFormatException e) {
            L.e(e, "Could not extract hash procedure version for S-PIN authentication as integer. Value from backend: %s", hashProcedureVersion);
            // use fallback
            return 1;
        }
    }

    /**
     * OkHttp response bodies can be read only once, so the error body must not have been consumed
     * before this point. Any read or mapping exception yields null instead of propagating.
     */
    private ErrorResponse getErrorResponse(ResponseBody body) {
        if (body != null) {
            try {
                return objectMapper.readValue(body.string(), ErrorResponse.class);
            } catch (Exception e) {
                L.w(e, "Could not extract error response from response body.");
                return null;
            }
        }
        return null;
    }
}
