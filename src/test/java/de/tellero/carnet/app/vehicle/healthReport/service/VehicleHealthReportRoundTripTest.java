/*
 * Calls the health report REST interface directly through Retrofit and OkHttp with the Simple XML
 * converter, without any activity. The limits request must answer 204 with 3 remaining in the
 * rate-limit header. Three creations then count that header down to 2, 1 and 0, and a fourth
 * creation is refused with 429 while the header stays at 0.
 */
package de.tellero.carnet.app.vehicle.healthReport.service;

import static org.junit.Assert.assertEquals;

import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportCreationTask;

import java.util.Date;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import retrofit2.Response;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.Retrofit;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Creating vehicle health reports until the limit, with the app's API and XML converter, against the
 * back-end stand-in: the counts come in the headers VehicleHealthReportService reads, then a 429.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleHealthReportRoundTripTest {
    private VztBackend backend;
    private VehicleHealthReportRestApi api;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so the count starts from the full limit every time.
        backend = new VztBackend().start();
        // Same interceptor and converter types the app's client uses, so the request paths and XML
        // bodies match the app's calls.
        api = new Retrofit.Builder().client(new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build())
                .baseUrl(backend.url()).addConverterFactory(SimpleXmlConverterFactory.create(new Persister())).build()
                .create(VehicleHealthReportRestApi.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void reportsCountDownToTheLimit() throws Exception {
        Response<Void> limits = api.requestReportLimits(VehicleGateway.VIN).execute();
        assertEquals(204, limits.code());
        assertEquals("3", limits.headers().get("X-RateLimit-CreationTask-Remaining"));
        // The header is read after each creation: the first one leaves 2, the third leaves 0.
        for (int remaining = 2; remaining >= 0; remaining--) {
            Response<Void> created = api.createReport(VehicleGateway.VIN, new VehicleHealthReportCreationTask(new Date())).execute();
            assertEquals(String.valueOf(remaining), created.headers().get("X-RateLimit-CreationTask-Remaining"));
        }
        // Once the count is zero, further creations are refused rather than counted.
        Response<Void> refused = api.createReport(VehicleGateway.VIN, new VehicleHealthReportCreationTask(new Date())).execute();
        assertEquals(429, refused.code());
        assertEquals("0", refused.headers().get("X-RateLimit-CreationTask-Remaining"));
    }
}
