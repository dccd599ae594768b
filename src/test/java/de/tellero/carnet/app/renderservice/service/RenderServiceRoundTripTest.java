/*
 * Queries RenderServiceRestApi's image lookup over HTTP against a VztBackend started before and
 * stopped after each test. The answers are XML, so the client converts with
 * SimpleXmlConverterFactory over a new Persister and adds the PathVariableInterceptor. The test
 * asks once for the known test VIN and once for an unknown one, checking the picture address and
 * then the status code.
 */
package de.tellero.carnet.app.renderservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.renderservice.model.Alignment;
import de.tellero.carnet.app.renderservice.model.MediaURLResponse;
import de.tellero.carnet.app.renderservice.model.Size;
import de.tellero.carnet.app.renderservice.model.SteeringWheelPosition;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** The car pictures' addresses (media/info), as RenderService asks for them, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RenderServiceRoundTripTest {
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
    public void pictureOfTheAskedViewAndSize() throws Exception {
        RenderServiceRestApi api = new Retrofit.Builder().client(new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build())
                .baseUrl(backend.url()).addConverterFactory(SimpleXmlConverterFactory.create(new Persister())).build()
                .create(RenderServiceRestApi.class);

        // VehicleGateway.VIN is the backend's test car, so this request has pictures to return.
        MediaURLResponse media = api.getImages("AudiAuth 1 AT-0", VehicleGateway.VIN, Alignment.left,
                de.tellero.carnet.app.renderservice.model.Object.front, Size.L, false, SteeringWheelPosition.LHD).execute().body();

        String url = media.getPictures().get(0).getUrl();
        // The address must point back at the backend itself and end in the view and size asked
        // for, front and L here. The url is also the assertion message, so a failure shows the
        // actual address.
        assertTrue(url, url.startsWith(backend.url()) && url.endsWith("-front-L.png"));
        // The same call with only the VIN changed checks the other path: a VIN the gateway does
        // not know gets 404 instead of a body.
        assertEquals(404, api.getImages("AudiAuth 1 AT-0", "WVWZZZ99999999999", Alignment.left,
                de.tellero.carnet.app.renderservice.model.Object.front, Size.L, false, SteeringWheelPosition.LHD).execute().code());
    }
}
