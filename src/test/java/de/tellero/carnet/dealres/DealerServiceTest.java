/*
 * Runs the app's dealer manager against a local backend. Searches return their result directly,
 * and the test converts the models to map places. Saving, replacing and removing the favourite
 * take a handler and report through sticky events on the default EventBus. The test polls for
 * those events, then checks the favourite the backend holds. Sticky events are removed after each
 * test and before a repeated wait, so that an event left over from an earlier call cannot satisfy
 * a later wait.
 */
package de.tellero.carnet.dealres;

import android.os.Handler;
import android.os.Looper;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.dealres.events.DealresEvent;
import de.tellero.carnet.dealres.model.DealresModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Dealers and the favourite dealer through the app's dealer manager (its Dagger-made service with
 * DealresInterceptor) against the back-end stand-in's dealer service.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DealerServiceTest {
    private static final String USER = "driver@example.com";
    private VztBackend backend;
    private DealresManager dealers;
    /**
     * Main-looper handler that the asynchronous favourite calls take.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The process-wide default bus; sticky events stay on it until removed, which is why the test
     * can read them without subscribing.
     */
    private final EventBus bus = EventBus.getDefault();

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        // The manager comes from the application context, as the app obtains it.
        dealers = DealresManager_.getInstance_(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so sticky events left here would end the next test's
        // waits at once.
        bus.removeAllStickyEvents();
        backend.stop();
        // Clears the static fixed URL host, which would otherwise outlast this test's backend.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void dealersOfACityAreFoundAsPlacesOnTheMap() {
        // With "0" in the third position the call searches all dealers; with "1" it lists the
        // user's favourite, as the second test shows.
        List<DealresModel> found = dealers.VWSearch(USER, "北京市", "0", "");

        assertEquals(2, found.size());
        GooglePlaceGeoModel place = found.get(0).toGooglePlaceGeoModel();
        assertEquals("Beijing Dongcheng VW Sales and Service", place.getName());
        assertEquals(GeoModelType.DEALRE, place.getType());
        assertEquals(39.938, place.getLatLng().latitude, 1e-9);
        // Both of the dealer's phone numbers arrive joined by a comma in the one place field.
        assertEquals("010-64001000,010-64002000", place.getInternational_phone_number());
        // An empty city with the keyword "Pudong" narrows the result to one dealer.
        assertEquals(1, dealers.VWSearch(USER, "", "0", "Pudong").size());
        // The backend records each request as method and path.
        assertTrue(backend.requests().contains("POST /CarNet/sys/vwdealerinfo/search"));
    }

    @Test
    public void theFavouriteDealerIsKeptReplacedAndRemoved() throws Exception {
        // Returns before the save completes; the outcome arrives as a sticky event.
        dealers.SaveVWCollect(USER, "BJ001", handler);
        LegacyRun.waitFor(() -> bus.getStickyEvent(DealresEvent.SaveVWCollectEvent.class) != null);
        assertEquals("BJ001", backend.dealers().favourite(USER));

        // one favourite dealer: a second one is refused until it replaces the first
        dealers.SaveVWCollect(USER, "BJ002", handler);
        // A second save while a favourite exists posts the error event, and the backend keeps the
        // first favourite.
        LegacyRun.waitFor(() -> bus.getStickyEvent(DealresEvent.SaveVWCollectErrorEvent.class) != null);
        assertEquals("BJ001", backend.dealers().favourite(USER));
        // With "1" this call replaces the favourite; with "0" further down it removes it.
        dealers.UpdateOrDeleteVWCollect(USER, "BJ002", "1", handler);
        LegacyRun.waitFor(() -> bus.getStickyEvent(DealresEvent.UpdateOrDeleteVWCollectEvent.class) != null);

        List<DealresModel> mine = dealers.VWSearch(USER, "", "1", "");
        assertEquals(1, mine.size());
        // Dealers listed from the favourite search convert to the collection type, not the plain
        // dealer type.
        assertEquals(GeoModelType.DEALRE_COLLECTION, mine.get(0).toGooglePlaceGeoModel().getType());
        assertEquals("BJ002", mine.get(0).toGooglePlaceGeoModel().getId());

        // The replace's UpdateOrDeleteVWCollectEvent is still sticky; without removing it, the
        // next wait would return before the removal finished.
        bus.removeAllStickyEvents();
        dealers.UpdateOrDeleteVWCollect(USER, "BJ002", "0", handler);
        LegacyRun.waitFor(() -> bus.getStickyEvent(DealresEvent.UpdateOrDeleteVWCollectEvent.class) != null);
        assertNull(backend.dealers().favourite(USER));
        // After removal the favourite search returns an empty list rather than null.
        assertTrue(dealers.VWSearch(USER, "", "1", "").isEmpty());
    }
}
