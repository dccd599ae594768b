/*
 * Drives PushServiceRestApi's push registration endpoints over real HTTP against a VztBackend
 * started fresh for each test and stopped afterwards, so registrations never carry over between
 * tests. A single Retrofit client first gets an access token through LoginRestApi's password grant
 * and is then reused for the register and unregister calls.
 */
package de.tellero.carnet.app.push;

import static org.junit.Assert.assertEquals;

import de.tellero.carnet.app.backend.LoginRestApi;
import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Registering and unregistering the device for pushes (pns), as PushRegistrationManager builds its API, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceRoundTripTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void registeredDeviceCanUnregisterOnce() throws Exception {
        Retrofit retrofit = new Retrofit.Builder().client(new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build())
                .baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create()).build();
        // The token string from the password grant is passed unchanged as the authorization value
        // of every push call below.
        String auth = retrofit.create(LoginRestApi.class).getAuthorizationToken("password", VehicleGateway.USER, VehicleGateway.PIN)
                .execute().body().getAccessTokenString();
        PushServiceRestApi api = retrofit.create(PushServiceRestApi.class);

        // The order of these calls sets the backend's state. A rejected authorization registers
        // nothing (401) and a valid one creates the registration (201). The first unregister then
        // removes it (204), so the second finds nothing (404).
        assertEquals(401, api.registerPush("Baidu", "YOUR_PUSH_APP_ID", "device-1", "AudiAuth 1 nope", new PushRegistration()).execute().code());
        assertEquals(201, api.registerPush("Baidu", "YOUR_PUSH_APP_ID", "device-1", auth, new PushRegistration()).execute().code());
        assertEquals(204, api.unregisterPush("Baidu", "YOUR_PUSH_APP_ID", "device-1", auth).execute().code());
        assertEquals(404, api.unregisterPush("Baidu", "YOUR_PUSH_APP_ID", "device-1", auth).execute().code());
    }
}
