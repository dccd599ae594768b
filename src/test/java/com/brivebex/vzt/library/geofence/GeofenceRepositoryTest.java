package com.brivebex.vzt.library.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.GeoModel;
import com.brivebex.vzt.library.bean.GeofenceInfo;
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

/** Geofence: a new area sent for the car comes back in the car's geofence list with its row id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GeofenceRepositoryTest {
    private VztBackend backend;
    private GeofenceEvent listed;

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
    public void onGeofences(GeofenceEvent event) {
        if (event.getType() == GeofenceEvent.GET_LIST_SUCCESS && event.getList() != null && !event.getList().isEmpty()) {
            listed = event;
        }
    }

    @Test
    public void newAreaIsListedWithItsRow() throws Exception {
        GeofenceInfo info = new GeofenceInfo();
        info.setName("Home");
        info.setType(0);
        info.setEnable(true);
        info.setBoundaryType("OutToIn");
        info.setGeoModel(new GeoModel().setCenter(new LatLng(39.91, 116.40)).setShape("Rectangle").setWidth(500).setHeight(300));
        GeofenceRepository repository = GeofenceRepository.getInstance();

        repository.update(info);
        repository.sync();
        MainLoop.waitFor(() -> listed != null);

        assertNotNull(listed);
        assertEquals("Home", listed.getList().get(0).getName());
        assertTrue(listed.getList().get(0).getId() > 0);
        assertEquals(1, backend.gateway().vehicle(VehicleGateway.VIN).geofences.size());
    }
}
