/*
 * Enrols a car through the app's enrolment API against a VztBackend that setUp starts and tearDown
 * stops for each test, then checks the result through the vehicle metadata API. setUp builds three
 * Retrofit clients on the same backend URL. The enrolment client uses a lenient Jackson mapper.
 * The metadata client gets a converter per response type. The Gson login client is used once, to
 * fetch the access token that every metadata call carries. The tests follow the enrolment order:
 * allocation, then an owner check by mileage or by code, then a status read.
 */
package de.tellero.carnet.app.account.enrollment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.tellero.carnet.app.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.app.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.app.backend.LoginRestApi;
import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.backend.utils.JsonConverterFactory;
import de.tellero.carnet.app.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.app.state.vehicle.metadata.service.UserVehiclesList;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataRestApi;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Enrolling a car (/ice/v1) with the app's enrolment API and converter (AccountBackendModule's Jackson
 * mapper) against the back-end stand-in: allocation, the owner check by mileage or by a code entered
 * in the car, and the enrolment status read afterwards; then the user management (/usermanagement,
 * /vehicleMgmt, read as BackendModule wires VehicleMetadataRestApi) lists the car for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentRoundTripTest {
    /**
     * Both values come from VehicleGateway, so the test's user and car are the ones the backend
     * knows.
     */
    private static final String VIN = VehicleGateway.VIN;
    private static final String USER = VehicleGateway.FRIEND;
    private VztBackend backend;
    private VehicleEnrollmentRestApi enrollment;
    private VehicleMetadataRestApi metadata;
    private String auth;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        // Fields the backend sends that the model classes don't declare are skipped instead of
        // failing deserialization; the metadata client reuses this mapper for UserVehiclesList.
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        enrollment = new Retrofit.Builder().client(new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build())
                .baseUrl(backend.url()).addConverterFactory(JacksonConverterFactory.create(mapper)).build()
                .create(VehicleEnrollmentRestApi.class);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build();
        // UNWRAP_ROOT_VALUE makes Jackson read the object inside a single root property; this
        // mapper is handed only PairingInfo.
        ObjectMapper unwrapRoot = new ObjectMapper().enable(DeserializationFeature.UNWRAP_ROOT_VALUE)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Retrofit consults converter factories in the order they were added, so the two JSON
        // factories, each built with its one type, come before the SimpleXml one.
        metadata = new Retrofit.Builder().client(client).baseUrl(backend.url())
                .addConverterFactory(new JsonConverterFactory(unwrapRoot, new Type[]{PairingInfo.class}))
                .addConverterFactory(new JsonConverterFactory(mapper, new Type[]{UserVehiclesList.class}))
                .addConverterFactory(SimpleXmlConverterFactory.create(new Persister())).build().create(VehicleMetadataRestApi.class);
        // A password-grant login for USER with "5678"; if the login fails, body() is null and
        // setUp throws, so every test errors before running.
        auth = new Retrofit.Builder().client(client).baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
                .build().create(LoginRestApi.class).getAuthorizationToken("password", USER, "5678").execute().body()
                .getAccessTokenString();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void mileageEnrolmentCompletesOnlyWithTheCarsMileage() throws Exception {
        // Before allocation the user's vehicle list is empty, so the car listed at the end is
        // there only because of this enrolment.
        assertTrue(metadata.getUserVehicles(auth).execute().body().getVinList().isEmpty());
        assertEquals(VehicleEnrollmentStatus.EnrollmentStatus.UNENROLLED,
                enrollment.getEnrollmentStatus(USER, VIN).execute().body().getEnrollmentStatus());
        VehicleAllocation allocation = enrollment.requestVehicleAllocation(USER, VIN).execute().body();
        // The allocation's verificationMode selects the mileage check, which the following calls
        // use.
        assertEquals(VehicleAllocation.VerificationMode.P_MILAGEENROLLMENT, allocation.getVerificationMode());
        assertTrue(allocation.getLegalTexts().get(0).getUrl().startsWith(backend.url()));

        // Retrofit does not throw on a 400; the refused mileage only shows in the code. The next
        // call with the car's own mileage still succeeds, so a refusal doesn't block a retry.
        assertEquals(400, enrollment.requestMileageBasedOwnerVerification(USER, VIN, "VW-Profile", "99999", empty()).execute().code());
        VehicleEnrollmentStatus status = enrollment.requestMileageBasedOwnerVerification(USER, VIN, "VW-Profile", "12340", empty())
                .execute().body();
        assertEquals(VehicleEnrollmentStatus.EnrollmentStatus.ENROLLMENTCOMPLETE, status.getEnrollmentStatus());
        // The status read back afterwards names the same VIN that was enrolled.
        assertEquals(VIN, enrollment.getEnrollmentStatus(USER, VIN).execute().body().getVin());

        // After enrolment the same car appears on the metadata side: it is first in the user's
        // list, its pairing is complete and its model code can be read.
        assertEquals(VIN, metadata.getUserVehicles(auth).execute().body().getVinList().get(0));
        assertEquals(PairingInfo.PairingStatus.PAIRINGCOMPLETE, metadata.getPairingStatus(auth, VIN).execute().body().getPairingStatus());
        assertEquals("e-GOLF COMFO 85 E1F", metadata.getVehicleMetadata(auth, VIN).execute().body().getCarportData().getModelCode());
    }

    @Test
    public void codeEnrolmentWaitsForTheCodeInTheCar() throws Exception {
        enrollment.requestVehicleAllocation(USER, VIN).execute();
        VehicleEnrollmentStatus status = enrollment.requestCodeBasedOwnerVerification(USER, VIN, "VW-Profile", empty()).execute().body();
        // The code check stops at INPROCESS and returns the code; the pairing status reports the
        // same code, which is what the user would type into the car.
        assertEquals(VehicleEnrollmentStatus.EnrollmentStatus.INPROCESS, status.getEnrollmentStatus());
        assertEquals(status.getEnrollmentCode(), metadata.getPairingStatus(auth, VIN).execute().body().getPairingCode());

        // Completion only follows once the backend accepts the code entered for this user and car.
        assertTrue(backend.users().enterCodeInVehicle(USER, VIN, status.getEnrollmentCode()));
        assertEquals(VehicleEnrollmentStatus.EnrollmentStatus.ENROLLMENTCOMPLETE,
                enrollment.getEnrollmentStatus(USER, VIN).execute().body().getEnrollmentStatus());
    }

    @Test
    public void anOwnershipTransferIsReadFromTheAllocation() throws Exception {
        // the allocation names the ownership-transfer flag "isToO"; the app then asks before replacing the owner
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // The JSON is built by hand so that both model classes are parsed from the same "isToO"
        // key.
        String json = "{\"vin\":\"" + VIN + "\",\"isToO\":true,\"verificationMode\":\"P_MILAGEENROLLMENT\"}";
        assertTrue(mapper.readValue(json, VehicleAllocation.class).isToO());
        assertTrue(mapper.readValue(json, de.tellero.carnet.oldapp.account.enrollment.model.VehicleAllocation.class).isToO());
    }

    /**
     * An empty text/plain body for the verification calls, which take a request body but send
     * nothing in it.
     */
    private static RequestBody empty() {
        return RequestBody.create(MediaType.parse("text/plain"), "");
    }
}
