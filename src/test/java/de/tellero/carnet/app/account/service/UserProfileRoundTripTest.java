/*
 * Runs the profile calls over Retrofit against a VztBackend that is started fresh for each test.
 * The test first gets a password-grant token from LoginRestApi through a Gson converter. It then
 * uses VWProfileServiceRestApi through a Jackson converter to get the profile id, read the
 * profile, save a changed first name and read it back. Both Retrofit instances share one
 * OkHttpClient and the back end's base URL. The read helper takes the raw body string and parses
 * it into a tree, so UserProfile.fromJson works on the JSON as sent.
 */
package de.tellero.carnet.app.account.service;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.backend.LoginRestApi;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The user's profile: who the token belongs to (ShowMe), the profile read and saved as UserProfileService
 * does (AccountBackendModule's Jackson mapper, UserProfile's JSON tree), against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileRoundTripTest {
    /**
     * Stopped in tearDown, so no test leaves a back end running.
     */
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
    public void savedProfileIsReadBack() throws Exception {
        OkHttpClient client = new OkHttpClient();
        // With unknown properties allowed, responses that carry fields the model classes lack
        // still map instead of failing.
        ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // The token response is read with Gson; the chain expects a non-null body, because a
        // failed grant would throw here.
        String auth = new Retrofit.Builder().client(client).baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
                .build().create(LoginRestApi.class).getAuthorizationToken("password", VehicleGateway.USER, VehicleGateway.PIN)
                .execute().body().getAccessTokenString();
        VWProfileServiceRestApi api = new Retrofit.Builder().client(client).baseUrl(backend.url())
                .addConverterFactory(JacksonConverterFactory.create(mapper)).build().create(VWProfileServiceRestApi.class);

        String profileId = api.getProfileId(auth).execute().body().getProfileId();
        UserProfile profile = read(api, mapper, profileId);
        assertEquals("testuser@example.com", profile.getEmail());

        profile.setFirstName("Tess");
        // Only the profile's root node is sent, so the test relies on setFirstName changing that
        // node; the read-back below checks it did.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mapper.writeValueAsString(profile.getProfileRootNode()));
        // The update call takes the token, and it must answer HTTP 200 before the profile is read
        // again.
        assertEquals(200, api.updateUserProfile(auth, VWProfileConfiguration.getClientId(), profileId,
                VWProfileConfiguration.getAppLayerVersion(), body).execute().code());
        assertEquals("Tess", read(api, mapper, profileId).getFirstName());
    }

    private static UserProfile read(VWProfileServiceRestApi api, ObjectMapper mapper, String profileId) throws Exception {
        // Unlike getProfileId and the update, this read passes no token, only the configuration
        // values and the profile id.
        String json = api.getUserProfile(VWProfileConfiguration.getClientId(), VWProfileConfiguration.getTenantConfigVersion(),
                VWProfileConfiguration.getTenantId(), profileId, VWProfileConfiguration.getAppId(),
                VWProfileConfiguration.getAppLayerVersion()).execute().body().string();
        return UserProfile.fromJson(mapper.readTree(json));
    }
}
