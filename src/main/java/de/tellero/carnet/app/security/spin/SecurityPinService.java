/*
 * Runs the S-PIN authorization against the roles-and-rights backend and checks whether a PIN is
 * defined. requestSecurityToken drives three steps in order. It fetches a challenge for the
 * vehicle operation, hashes the plain PIN with that challenge locally, and posts the hash to
 * obtain a security token. Backend calls go through the inherited call method. Failures become
 * CarnetSecurityException, with HTTP 403 mapped through the backend's error body.
 */
package de.tellero.carnet.app.security.spin;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.security.spin.CarnetSecurityException.ErrorCode;
import de.tellero.carnet.app.utils.L;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SecurityPinService extends ServiceBase {

    private RolesAndRightsRestApi rolesAndRightsRestApi;
    private ObjectMapper objectMapper;
    private AuthorizationService authorizationService;

    @Inject
    public SecurityPinService(RolesAndRightsRestApi rolesAndRightsRestApi,
            ObjectMapper objectMapper, CancelJobsContext cancelJobsContext,
            AuthorizationService authorizationService) {
        super(cancelJobsContext);
        this.rolesAndRightsRestApi = rolesAndRightsRestApi;
        this.objectMapper = objectMapper;
        this.authorizationService = authorizationService;
        // configure changes the injected ObjectMapper instance itself, so any other holder of that
        // same instance sees these settings too. UNWRAP_ROOT_VALUE makes readValue expect the
        // @JsonRootName wrapper, such as securityPinAuthInfo.
        this.objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        this.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        this.objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        this.objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
    }

    /**
     * Both arguments are required. A null in either gives GENERAL_SPIN_ERROR with delay 0, before
     * any network call is made. The plain PIN only feeds the local hash; the requests carry the
     * operation codes and the computed response.
     */
    public SecurityTokenResponse requestSecurityToken(SecuredOperationRequest operationRequest, String plainSecurityPin) throws CarnetSecurityException {
        if (operationRequest == null || plainSecurityPin == null) {
            L.e("Could not request security token. Requested operation or security pin was null.");
            throw new CarnetSecurityException(ErrorCode.GENERAL_SPIN_ERROR, 0);
        }
        L.d("Requesting security token for operation '%s' on service '%s'.",
                operationRequest.getOperation(), operationRequest.getService());

        // Each step throws on failure, so a later step runs only after the earlier ones succeed.
        SecurityPinAuthenticationInfo securityPinInfo = requestSecurityPinAuthentication(operationRequest, plainSecurityPin);
        String challengeResponse = computeChallengeResponse(securityPinInfo, plainSecurityPin);
        SecurityPinAuthentication securityPinAuthentication = new SecurityPinAuthentication(securityPinInfo, challengeResponse);

        return completeSecurityPinAuthentication(securityPinAuthentication);
    }

    /**
     * Uses the user id from AuthorizationService with the user-specific endpoint. It returns false
     * both when the backend reports no PIN and when the call fails, so a false result cannot tell
     * the two apart.
     */
    public boolean getSecurityPinDefined() {
        boolean securityPinDefined = false;
        String vwId = authorizationService.getVWProfileUserId();
        Call<SecurityPinDefined> call = rolesAndRightsRestApi.getSecurityPinDefinedStatus(vwId);
        BackendResponse<SecurityPinDefined> defineResponse = call(call);

        if (defineResponse.isSuccessful()) {
            SecurityPinDefined body = defineResponse.body();
            securityPinDefined = body.isDefined();
        } else {
            L.e("Error requesting security pin defined status. HTTP response code: %s",
                    defineResponse.getResponseCode());
        }
        return securityPinDefined;
    }

    /**
     * Same check as above, but with an id supplied by the caller.
     */
    public boolean getSecurityPinDefined(String mbbUserId) {
        boolean securityPinDefined = false;

        Call<SecurityPinDefined> call = rolesAndRightsRestApi.getSecurityPinDefinedStatus(mbbUserId);

        BackendResponse<SecurityPinDefined> defineResponse = call(call);

        if (defineResponse.isSuccessful()) {
            SecurityPinDefined body = defineResponse.body();
            securityPinDefined = body.isDefined();
        } else {
            L.e("Error requesting security pin defined status. HTTP response code: %s",
                    defineResponse.getResponseCode());
        }
        return securityPinDefined;
    }

    protected SecurityPinAuthenticationInfo requestSecurityPinAuthentication(SecuredOperationRequest operationRequest, String plainSecurityPin) throws CarnetSecurityException {
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("serviceid", operationRequest.getService());
        headers.put("operation", operationRequest.getOperation());
        // The VIN and the service and operation codes fill the URL path of the challenge request.
        Call<SecurityPinAuthenticationInfo> call = rolesAndRightsRestApi.requestSecurityPinAuthentication(operationRequest.getVin(), operationRequest.getService(), operationRequest.getOperation());
        BackendResponse<SecurityPinAuthenticationInfo> response = call(call);
        if (response.isSuccessful()) {
            return response.body();
        }
        L.e("Error requesting security pin authentication. HTTP response code: %s",
                response.getResponseCode());
        // Only 403 is mapped through the backend's error body; every other failure status becomes
        // GENERAL_SPIN_ERROR.
        if (response.getResponseCode() == 403) {
            throw getSecurityExceptionForHttp403Error(response);
        }
        throw new CarnetSecurityException(ErrorCode.GENERAL_SPIN_ERROR, 0);
    }

    /**
     * Exchanges the challenge response for a token and maps failures the same way as the challenge
     * request.
     */
    protected SecurityTokenResponse completeSecurityPinAuthentication(SecurityPinAuthentication securityPinAuthentication) throws CarnetSecurityException {
        Call<SecurityTokenResponse> call = rolesAndRightsRestApi.completeSecurityPinAuthentication(securityPinAuthentication);
        BackendResponse<SecurityTokenResponse> securityTokenResponse = call(call);
        if (securityTokenResponse.isSuccessful()) {
            return securityTokenResponse.body();
        }
        L.e("Error completing security pin authentication. HTTP response code: %s",
                securityTokenResponse.getResponseCode());
        if (securityTokenResponse.getResponseCode() == 403) {
            throw getSecurityExceptionForHttp403Error(securityTokenResponse);
        }
        throw new CarnetSecurityException(ErrorCode.GENERAL_SPIN_ERROR, 0);
    }

    /**
     * Any exception while reading the challenge data or hashing, including one caused by missing
     * fields, is logged and rethrown as GENERAL_SPIN_ERROR.
     */
    protected String computeChallengeResponse(SecurityPinAuthenticationInfo securityPinAuthInfo, String plainSecurityPin) throws CarnetSecurityException {
        String hash = "";
        try {
            SecurityPinAuthenticationInfo.SecurityPinTransmission securityPinTransmission = securityPinAuthInfo.getSecurityPinTransmission();
            String userChallenge = securityPinTransmission.getUserChallenge();
            String challenge = securityPinTransmission.getChallenge();
            int hashProcedureVersion = getHashProcedureVersion(securityPinTransmission);

            hash = SecurityPinUtils.computeChallengeResponse(plainSecurityPin, challenge, userChallenge, hashProcedureVersion);
        } catch (Exception e) {
            L.e(e, "Error computing S-PIN hash response.");
            throw new CarnetSecurityException(ErrorCode.GENERAL_SPIN_ERROR, 0);
        }

        return hash;
    }

    /**
     * Falls back to GENERAL_SPIN_ERROR when the error body is missing or cannot be parsed.
     */
    private CarnetSecurityException getSecurityExceptionForHttp403Error(BackendResponse<?> response) {
        ErrorResponse errorResponse = getErrorResponse(response.getErrorBody());
        if (errorResponse != null) {
            return errorResponse.asSecurityException();
        } else {
            return new CarnetSecurityException(ErrorCode.GENERAL_SPIN_ERROR, 0);
        }
    }

    /**
     * Example: "2" gives 2. A null value or "v2" throws NumberFormatException, which is logged,
     * and the default of 1 is kept.
     */
    private int getHashProcedureVersion(SecurityPinAuthenticationInfo.SecurityPinTransmission securityPinTransmission) {
        int hashProcedureVersion = 1;
        String hashProcedureVersionString = securityPinTransmission.getHashProcedureVersion();
        try {
            hashProcedureVersion = Integer.parseInt(hashProcedureVersionString);
        } catch (NumberFormatException e) {
            L.e(e, "Could not extract hash procedure version for S-PIN authentication as integer. Value from backend: %s", hashProcedureVersionString);
        }
        return hashProcedureVersion;
    }

    /**
     * Returns null when there is no body or when parsing fails, which is logged as a warning.
     * errorBody.string() consumes the body, so it can be read only once.
     */
    private ErrorResponse getErrorResponse(ResponseBody errorBody) {
        ErrorResponse result = null;
        if (errorBody != null) {
            try {
                result = objectMapper.readValue(errorBody.string(), ErrorResponse.class);
            } catch (Exception e) {
                L.w(e, "Could not extract error response from response body.");
            }
        }
        return result;
    }
}
