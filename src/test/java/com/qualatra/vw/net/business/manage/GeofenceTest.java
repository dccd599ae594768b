/*
 * Runs a create, list, delete, list sequence of geofence calls on NIVWTspService against a
 * VztBackend whose URL is the FAL base URL. Each step goes through call, which takes the service
 * method as a lambda, waits up to 20 seconds on a latch and requires the outcome to be an
 * NIBaseResponse. The row id from the first listing feeds the delete request, so the calls must
 * run in this order. All assertions wait until the four calls are done.
 */
package com.qualatra.vw.net.business.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceConfig;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceRequest;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceRequestData;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NIGeofenceData;
import com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean.NIDelGeofenceRequest;
import com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean.NIDelGeofenceRequestData;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NICenter;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsRequest;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsRequestData;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponse;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponseData;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** A geofence created through the geofence service is listed with its row id, and gone once deleted. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
    /**
     * One backend per test, started in setUp and stopped in tearDown.
     */
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        NIVWTspService.getInstance().setContext(RuntimeEnvironment.getApplication());
        backend = new VztBackend().start();
        // FAL requests from the service go to this backend for the rest of the test.
        NIFALCommonInfo.setFalBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void createdGeofenceIsListedUntilDeleted() throws Exception {
        // Coordinates are strings; the longitude 116.4 is checked in the listing later.
        NICenter center = new NICenter();
        center.setLatitude("39.9");
        center.setLongitude("116.4");
        // Every geofence field is a string; alias Home, radius 500 and the circle center are the
        // values read back below.
        NIGeofenceData fence = new NIGeofenceData();
        fence.setAliasName("Home");
        fence.setAlertType("Entry");
        fence.setArmStatus("Armed");
        fence.setBoundaryType("Circle");
        fence.setGeofenceNotificationPreference("Email");
        fence.setGeofenceType("Inclusion");
        fence.setCircleCenter(center);
        fence.setRadius("500");
        fence.setEnabled("true");
        fence.setDeleted("false");
        NICreateGeofenceConfig config = new NICreateGeofenceConfig();
        // The create request carries the command Create in its config.
        config.setGeofenceCommand("Create");
        config.setGeofenceData(fence);
        NICreateGeofenceRequestData data = new NICreateGeofenceRequestData();
        // VehicleGateway.VIN ties create, list and delete to the same vehicle.
        data.setCreateVin(VehicleGateway.VIN);
        data.setCreateGeofenceConfig(config);
        final NICreateGeofenceRequest create = new NICreateGeofenceRequest();
        create.setData(data);
        NIGetGeofenceRecordsRequestData read = new NIGetGeofenceRecordsRequestData();
        read.setVin(VehicleGateway.VIN);
        // The same list request is sent twice, before and after the delete.
        final NIGetGeofenceRecordsRequest list = new NIGetGeofenceRecordsRequest();
        list.setData(read);
        final NIVWTspService service = NIVWTspService.getInstance();

        // The create response is not inspected; call only checks that it is a response and not an
        // exception.
        call(l -> service.createGeofence(create, l));
        List<NIGetGeofenceRecordsResponseData> created =
                ((NIGetGeofenceRecordsResponse) call(l -> service.getGetGeofenceRecords(list, l))).getListData();
        NIDelGeofenceRequestData gone = new NIDelGeofenceRequestData();
        gone.setCreateVin(VehicleGateway.VIN);
        // created.get(0) needs at least one listed record, else it throws before any assertion
        // runs; its database row id picks the fence to delete.
        gone.setRowId(created.get(0).getDbRowId());
        final NIDelGeofenceRequest delete = new NIDelGeofenceRequest();
        delete.setData(gone);
        call(l -> service.deleteGeofence(delete, l));
        List<NIGetGeofenceRecordsResponseData> deleted =
                ((NIGetGeofenceRecordsResponse) call(l -> service.getGetGeofenceRecords(list, l))).getListData();

        // Exactly one record, the fence created above, with the alias, radius and longitude it was
        // sent with.
        assertEquals(1, created.size());
        assertEquals("Home", created.get(0).getAliasName());
        assertEquals("500", created.get(0).getRadius());
        assertEquals("116.4", created.get(0).getCircleCenter().getLongitude());
        // After the delete the listing has null data, not an empty list.
        assertNull(deleted);
    }

    /**
     * Lets each service method be passed as a lambda that receives the listener built in call.
     */
    private interface Call {
        void send(NIOnResponseListener listener);
    }

    private static NIBaseResponse call(Call call) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        final CountDownLatch done = new CountDownLatch(1);
        call.send(new NIOnResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                result.set(response);
                done.countDown();
            }

            @Override
            public void onException(NIBusinessException e) {
                result.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // When the call failed, the message shows the exception through String.valueOf.
        assertTrue(String.valueOf(result.get()), result.get() instanceof NIBaseResponse);
        return (NIBaseResponse) result.get();
    }
}
