/*
 * Builds one Retrofit over the local backend with two JSON converter factories, each limited to
 * its listed types and sharing a root-wrapping Jackson mapper, then the Simple XML converter. The
 * login test builds its own client with Gson instead. Each test creates the interfaces it needs
 * and walks a call sequence: a token granted and refused, unlock then poll then a status refresh,
 * 404s for unknown ids, push subscriptions saved and read back, and an S-PIN challenge answered
 * wrongly. Status reports are searched by field id through the helper at the end.
 */
package de.tellero.carnet.app.vehicle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import de.tellero.carnet.app.backend.LoginRestApi;
import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.backend.utils.JsonConverterFactory;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.app.vehicle.lock.model.ActionResponse;
import de.tellero.carnet.app.vehicle.lock.model.LockUnlockAction;
import de.tellero.carnet.app.vehicle.lock.service.LockUnlockRestApi;
import de.tellero.carnet.app.push.model.Subscription;
import de.tellero.carnet.app.push.model.Subscriptions;
import de.tellero.carnet.app.push.service.PushSubscriptionsRestApi;
import de.tellero.carnet.app.security.spin.ErrorResponse;
import de.tellero.carnet.app.security.spin.RolesAndRightsRestApi;
import de.tellero.carnet.app.security.spin.SecurityPinAuthentication;
import de.tellero.carnet.app.security.spin.SecurityPinAuthenticationInfo;
import de.tellero.carnet.app.security.spin.SecurityTokenResponse;
import de.tellero.carnet.app.state.vehicle.metadata.service.UserVehiclesList;
import de.tellero.carnet.app.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.app.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.app.vehicle.poi.model.UtcConvertableDate;
import de.tellero.carnet.app.vehicle.poi.model.transform.DestinationSourceTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.FetchStatusTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.UtcDateTransform;

import java.lang.reflect.Type;
import java.util.Collections;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.RegistryMatcher;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The app's REST stage (token, remote lock, vehicle status report) against the back-end stand-in,
 * through the app's Retrofit interfaces with the converters BackendModule and AuthTokenManager use.
 * (VehicleStatusService and its transformer aren't in the build yet, so the reports are read as the
 * service reads them: fields by id.) The stand-in's URL is the base URL here, as StageInterceptor puts the stage's URL there.
 */
@RunWith(RobolectricTestRunner.class)
public class MbbRestRoundTripTest {
    private static final String VIN = VehicleGateway.VIN;
    private VztBackend backend;
    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so the vehicle status, subscriptions and request ids start
        // from the same state each time.
        backend = new VztBackend().start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build();
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(FetchStatus.class, new FetchStatusTransform());
        matcher.bind(DestinationSource.class, new DestinationSourceTransform());
        matcher.bind(UtcConvertableDate.class, new UtcDateTransform());
        // Root wrapping means JSON is read from and written as an object whose single key names
        // the type; unknown properties are ignored and an empty string reads as a null object.
        ObjectMapper unwrapRoot = new ObjectMapper();
        unwrapRoot.enable(DeserializationFeature.UNWRAP_ROOT_VALUE);
        unwrapRoot.enable(SerializationFeature.WRAP_ROOT_VALUE);
        // Without this, writing a class with no serializable properties would throw instead of
        // producing an empty object.
        unwrapRoot.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        unwrapRoot.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        unwrapRoot.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        // Retrofit asks converter factories in the order they were added and uses the first
        // converter offered, so the XML factory added last handles only what the two JSON
        // factories decline.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(backend.url())
                .addConverterFactory(new JsonConverterFactory(unwrapRoot, new Type[]{PairingInfo.class,
                        SecurityPinAuthentication.class, SecurityPinAuthenticationInfo.class, ErrorResponse.class}))
                .addConverterFactory(new JsonConverterFactory(unwrapRoot, new Type[]{UserVehiclesList.class,
                        SecurityTokenResponse.class}))
                .addConverterFactory(SimpleXmlConverterFactory.create(new Persister(new AnnotationStrategy(), matcher,
                        new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"))))
                .build();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tokenForTheTestAccountOnly() throws Exception {
        // The login interface gets its own client with the Gson converter rather than the shared
        // Retrofit's converters.
        LoginRestApi login = new Retrofit.Builder().client(new OkHttpClient.Builder()
                .addInterceptor(new PathVariableInterceptor()).build())
                .baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(LoginRestApi.class);

        Response<Token> ok = login.getAuthorizationToken("password", "testuser@example.com", VehicleGateway.PIN).execute();
        assertTrue(ok.isSuccessful());
        Token token = ok.body();
        // isExpired is asked only after the requested timestamp has been set to now.
        token.setRequestedTimestamp(System.currentTimeMillis());
        assertFalse(token.isExpired());
        assertTrue(token.getAccessTokenString().endsWith("AT-1"));

        // The same account with another credential is refused with 401.
        assertEquals(401, login.getAuthorizationToken("password", "testuser@example.com", "0000").execute().code());
        // The backend logs each request as its method and path, which lets the login call be found
        // by exact string.
        assertTrue(backend.requests().contains("POST /core/auth/v1/VW/CN/token"));
    }

    @Test
    public void unlockThenStatusReadShowsUnlocked() throws Exception {
        LockUnlockRestApi lockApi = retrofit.create(LockUnlockRestApi.class);
        VehicleStatusRestApi statusApi = retrofit.create(VehicleStatusRestApi.class);
        // The status field reads "2" before the unlock; the refreshed report below must read "3".
        assertEquals("2", field(statusApi.getVehicleStatusFromBackend(VIN).execute().body(), "0x0301040001"));

        // The security token is an arbitrary string here; the body comes from
        // LockUnlockAction.create with the unlock operation.
        ActionResponse action = lockApi.startLockUnlock(VIN, "sec-token",
                LockUnlockAction.create(ServiceOperation.VEHICLE_UNLOCK)).execute().body();
        assertEquals(VIN, action.getVin());
        assertEquals(de.tellero.carnet.app.vehicle.lock.model.RequestStatusResponse.RequestStatus.request_successful,
                lockApi.pollLockUnlock(VIN, action.getRequestId()).execute().body().getStatus());

        // the refresh from the vehicle: request, job status, the report for that request
        String requestId = statusApi.requestBackendToUpdateVehicleStatusFromVehicle(VIN, "").execute().body().getRequestId();
        // The job is already final at the first poll, so the report can be fetched straight away.
        assertFalse(statusApi.pollRequestStatus(VIN, requestId).execute().body().shouldPollAgain());
        // The report is fetched for that request id, not the latest stored one.
        StoredVehicleDataResponse report = statusApi.getVehicleStatusFromBackend(VIN, requestId).execute().body();
        assertEquals(VIN, report.getVin());
        assertEquals("3", field(report, "0x0301040001"));
        assertEquals("3", field(report, "0x030104000D"));
    }

    @Test
    public void unknownVehicleOrRequestIsNotFound() throws Exception {
        VehicleStatusRestApi statusApi = retrofit.create(VehicleStatusRestApi.class);
        // An unknown VIN and an unknown request id each answer 404 when read.
        assertEquals(404, statusApi.getVehicleStatusFromBackend("WVWZZZ99999999999").execute().code());
        assertEquals(404, statusApi.getVehicleStatusFromBackend(VIN, "77").execute().code());
        // Polling an unknown request still gives a body, with request_not_found as its status
        // rather than an error code.
        assertEquals(RequestStatusResponse.RequestStatus.request_not_found,
                statusApi.pollRequestStatus(VIN, "77").execute().body().getStatus());
    }

    @Test
    public void savedPushSubscriptionsAreReadBack() throws Exception {
        PushSubscriptionsRestApi push = retrofit.create(PushSubscriptionsRestApi.class);
        // A fresh backend starts with no subscriptions.
        assertTrue(push.retrieveSubscriptions().execute().body().getSubscriptions().isEmpty());

        Subscription charging = new Subscription();
        charging.setUser("testuser");
        charging.setService(Subscription.Service.CHARGING);
        charging.setTask("*");
        charging.setVin(VIN);
        charging.setNotify(true);
        push.saveSubscriptions(new Subscriptions(Collections.singletonList(charging))).execute();

        Subscription read = push.retrieveSubscriptions().execute().body().getSubscriptions().get(0);
        assertEquals(Subscription.Service.CHARGING, read.getService());
        assertEquals(VIN, read.getVin());
        assertTrue(read.isNotify());
        // The backend assigns the id, so the first saved subscription reads back as "S-1".
        assertEquals("S-1", read.getId());
    }

    @Test
    public void securityPinChallengeAndWrongAnswerRefused() throws Exception {
        RolesAndRightsRestApi rights = retrofit.create(RolesAndRightsRestApi.class);
        SecurityPinAuthenticationInfo info = rights.requestSecurityPinAuthentication(VIN, "rlu_v1", "LOCK").execute().body();
        assertEquals("1", info.getSecurityPinTransmission().getHashProcedureVersion());
        // Only the challenge's length is checked, not its content.
        assertEquals(64, info.getSecurityPinTransmission().getChallenge().length());

        // The authentication is built from the challenge info with a wrong answer, which must be
        // refused with 403.
        Response<SecurityTokenResponse> refused = rights.completeSecurityPinAuthentication(
                new SecurityPinAuthentication(info, "00")).execute();
        assertEquals(403, refused.code());
    }

    /**
     * Linear search over every data group and its fields; the first field whose id matches wins,
     * and null is returned when none does, so the callers' assertEquals then fails instead of
     * throwing.
     */
    private static String field(StoredVehicleDataResponse report, String id) {
        for (Data data : report.getVehicleData()) {
            for (Field field : data.getFields()) {
                if (field.getId().equals(id)) {
                    return field.getValue();
                }
            }
        }
        return null;
    }
}
