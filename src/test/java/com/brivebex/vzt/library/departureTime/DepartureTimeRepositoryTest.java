package com.brivebex.vzt.library.departureTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;
import com.brivebex.vzt.library.eventbus.DepartureTimeEvent;
import com.brivebex.vzt.library.task.GatewayAccount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Departure timers: a timer switched on is sent to the car and read back switched on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DepartureTimeRepositoryTest {
    private VztBackend backend;
    private int lists;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        GatewayAccount.signIn(backend.url());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onDepartureTimes(DepartureTimeEvent event) {
        if (event.getType() == 3) {
            lists++;
        }
    }

    private void awaitLists(int count) throws InterruptedException {
        MainLoop.waitFor(() -> lists >= count);
        assertEquals(count, lists);
    }

    @Test
    public void switchedOnTimerIsReadBack() throws Exception {
        DepartureTimeRepository repository = DepartureTimeRepository.getInstance();
        repository.start();
        awaitLists(1);
        DepartureTimeInfo timer = repository.getDepartureTimeInfoList().get(0);
        assertFalse(timer.isEnable());

        timer.setEnable(true);
        repository.updateTime(timer);
        awaitLists(2);

        assertTrue(repository.getDepartureTimeInfoList().get(0).isEnable());
        assertTrue(backend.departures().timer(VehicleGateway.VIN, String.valueOf(timer.getId())).contains(">programmed<"));
    }
}
