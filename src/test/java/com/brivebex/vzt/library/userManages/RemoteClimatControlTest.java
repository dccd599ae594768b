package com.brivebex.vzt.library.userManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMenuItemActionView;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Climate, window heating and charging: the home screen's switches start them on the car, and once
 * the job is done and the car's state read back, the switch offers to stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RemoteClimatControlTest {
    private VztBackend backend;
    private String appBaseUrl;
    private VehicleGateway.Vehicle car;
    private HomeMainActivity home;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        car = backend.gateway().vehicle(VehicleGateway.VIN);
        home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        Thread.sleep(1100); // the home screen takes one tap a second
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    private void switchOn(int id) throws InterruptedException {
        VztMenuItemActionView item = home.findViewById(id);
        item.performClick();
        assertEquals(VztMenuItemActionView.State.PROGRESS, item.getCurrentState());
        MainLoop.waitFor(() -> item.getCurrentState() == VztMenuItemActionView.State.STOP);
        assertEquals(VztMenuItemActionView.State.STOP, item.getCurrentState());
        assertTrue(HomeScreen.shows(item, home.getString(R.string.vzt_Remote_BTN_Stop)));
    }

    @Test
    public void climateSwitchStartsClimatisation() throws Exception {
        switchOn(R.id.layout_air);

        assertTrue(car.climatising);
    }

    @Test
    public void defrosterSwitchStartsWindowHeating() throws Exception {
        switchOn(R.id.layout_defroster);

        assertTrue(car.windowHeating);
    }

    @Test
    public void chargingSwitchStartsCharging() throws Exception {
        switchOn(R.id.layout_charging);

        assertTrue(car.charging);
    }
}
