package com.brivebex.vzt.library.speedAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.OverSpeedInfo;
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

/** Speed alert: an alert saved for the car is read back from the gateway as the active one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SpeedAlertRepositoryTest {
    private VztBackend backend;
    private SpeedAlertEvent read;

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
    public void onSpeedAlert(SpeedAlertEvent event) {
        if (event.getType() == 16) {
            read = event;
        }
    }

    @Test
    public void savedAlertIsReadBack() throws Exception {
        SpeedAlertRepository repository = SpeedAlertRepository.getInstance();
        repository.saveInfo(new OverSpeedInfo("Highway", 120));

        repository.sync();
        for (int i = 0; i < 100 && read == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(read);
        assertEquals(120, read.getInfo().getSpeed());
        assertEquals("120", backend.gateway().vehicle(VehicleGateway.VIN).speedAlerts.get("Highway").get("maximumSpeed"));
    }
}
