/*
 * Calls ChargeStationRepository.searchStationsByPOI directly, without any screen, against a
 * VztBackend whose URL is set as every host through HeaderInterceptor. The result arrives on the
 * default EventBus as a StationsEvent. The test instance subscribes to it, stores the event, and
 * counts a latch down. The test then waits on the latch and reads the repository's station list.
 */
package com.brivebex.vzt.library.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.charging.bean.StationsEvent;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.userManages.AppUserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.vzt.VztBackend;

/** Charging-station search: stations around the map centre, nearest first, as the home map asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChargeStationRepositoryTest {
    private VztBackend backend;
    /**
     * Counts one event; a second event would overwrite the stored one but leave the latch at zero.
     */
    private final CountDownLatch received = new CountDownLatch(1);
    private StationsEvent event;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        // Registered before the search starts, so an event posted quickly is not lost.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered in tearDown so this instance receives no events from later tests on the
        // shared default bus.
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onStations(StationsEvent stations) {
        event = stations;
        received.countDown();
    }

    @Test
    public void findsTheStationsWithinTheRadiusNearestFirst() throws Exception {
        LatLng here = new LatLng(39.9060, 116.4290);
        // The user's position is set to the search centre; the test then expects the stations
        // sorted by distance.
        AppUserManager.getInstance().setCurrentLatLng(here);
        ChargeStationRepository repository = ChargeStationRepository.getInstance();

        // A new EventBusChargFilterBean's toString() stands for the default filter.
        repository.searchStationsByPOI(here, new EventBusChargFilterBean().toString());

        // await returns false after 10 seconds without an event, and the assertion then fails
        // instead of hanging.
        assertTrue(received.await(10, TimeUnit.SECONDS));
        assertFalse(event.isError());
        assertEquals(StationsEvent.NEWDATA, event.getType());
        assertEquals(2, repository.mStationInfoBean.size());
        assertEquals("Test Station East", repository.mStationInfoBean.get(0).stationName);
        // Strictly smaller: two stations at equal distance would fail this check.
        assertTrue(repository.mStationInfoBean.get(0).distance < repository.mStationInfoBean.get(1).distance);
    }
}
