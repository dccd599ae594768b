package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.GeofenceInfoAdapter;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.GeoModel;
import com.brivebex.vzt.library.bean.GeofenceInfo;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.task.GatewayAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Geofence, the screen: the list shows the car's areas as the last vehicle refresh read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GeofenceListActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        GatewayAccount.signIn(backend.url());
        GeofenceInfo info = new GeofenceInfo();
        info.setName("Office");
        info.setType(1);
        info.setBoundaryType("InToOut");
        info.setGeoModel(new GeoModel().setCenter(new LatLng(31.23, 121.47)).setShape("Rectangle").setWidth(400).setHeight(400));
        GeofenceRepository repository = GeofenceRepository.getInstance();
        repository.update(info);
        repository.sync();
        MainLoop.waitFor(() -> !backend.gateway().vehicle(VehicleGateway.VIN).geofences.isEmpty());
        MainLoop.waitFor(() -> !repository.getGeofenceInfos().contains(info));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheCarsAreas() {
        GeofenceListActivity activity = Robolectric.buildActivity(GeofenceListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv);
        GeofenceInfoAdapter adapter = (GeofenceInfoAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        assertEquals("Office", adapter.getData().get(0).getName());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_null_data).getVisibility());
    }
}
