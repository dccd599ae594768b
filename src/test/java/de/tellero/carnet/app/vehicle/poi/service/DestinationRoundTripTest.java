/*
 * Builds the destination REST interface with an XML Persister that converts FetchStatus,
 * DestinationSource and UtcConvertableDate through their transforms and writes the given XML
 * prolog. The round trip sends a destination, keeps the returned id, updates the name under that
 * id, and reads the list back. It then checks the first entry's id, name and longitude, and that
 * the next id answers 404. The other two tests use no network: the 4-byte filter must leave
 * Cyrillic text unchanged, and the date transform must write epoch zero in UTC whatever the
 * default zone.
 */
package de.tellero.carnet.app.vehicle.poi.service;

import static org.junit.Assert.assertEquals;

import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.utils.EncodingUtils;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.app.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate;
import de.tellero.carnet.app.vehicle.poi.model.UtcConvertableDate;
import de.tellero.carnet.app.vehicle.poi.model.transform.DestinationSourceTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.FetchStatusTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.UtcDateTransform;

import java.util.TimeZone;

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

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Sending a destination to the car, changing it and reading the car's list, with the app's API and XML serializer, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DestinationRoundTripTest {
    private static final String VIN = VehicleGateway.VIN;
    private VztBackend backend;
    private DestinationRestApi api;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        // Binds each model type to its transform, so the Persister writes and reads these values
        // through them.
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(FetchStatus.class, new FetchStatusTransform());
        matcher.bind(DestinationSource.class, new DestinationSourceTransform());
        matcher.bind(UtcConvertableDate.class, new UtcDateTransform());
        api = new Retrofit.Builder().client(new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build())
                .baseUrl(backend.url()).addConverterFactory(SimpleXmlConverterFactory.create(new Persister(new AnnotationStrategy(),
                        matcher, new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>")))).build().create(DestinationRestApi.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sentDestinationIsKeptAndChanged() throws Exception {
        Destination office = new Destination();
        office.setDestinationName("Office");
        office.setGeoCoordinate(new GeoCoordinate(39.908, 116.41));
        office.setSendToVehicle(true);
        // The id the backend assigns is kept for the update and the reads below.
        int id = api.sendDestination(VIN, office).execute().body().getDestinationId();

        office.setDestinationName("New office");
        // The same object is sent again with only the name changed, under the returned id.
        api.updateDestination(VIN, id, office).execute();

        // Taking the first entry relies on the fresh backend holding only this one destination.
        Destination read = api.getAllDestinations(VIN).execute().body().getDestinations().get(0);
        assertEquals(id, read.getDestinationId());
        assertEquals("New office", read.getDestinationName());
        // A tolerance is used because the value went through XML text and back into a double.
        assertEquals(116.41, read.getGeoCoordinate().getLongitude(), 1e-9);
        // id + 1 was never created, so it must not be found.
        assertEquals(404, api.getDestination(VIN, id + 1).execute().code());
    }

    @Test
    public void cyrillicDestinationNameIsSentUnchanged() {
        // Cyrillic letters take two bytes in UTF-8, so a filter of 4-byte characters must pass
        // them through.
        assertEquals("Москва, Тверская", EncodingUtils.filter4ByteEncodedCharacters("Москва, Тверская"));
    }

    @Test
    public void sentTimeIsWrittenInUtc() {
        TimeZone zone = TimeZone.getDefault();
        // Berlin is an hour ahead of UTC at the epoch, so a transform using the default zone would
        // write 01:00 instead of 00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals("1970-01-01T00:00:00.000Z", new UtcDateTransform().write(new UtcConvertableDate(0)));
        } finally {
            // Restored in finally so later tests in the same JVM keep the original default zone.
            TimeZone.setDefault(zone);
        }
    }
}
