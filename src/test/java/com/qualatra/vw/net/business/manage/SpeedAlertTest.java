/*
 * Runs a save, read, delete, read sequence of speed-alert calls on NIVWTspService against a
 * VztBackend set as the FAL base URL. Every call passes through call, which waits up to 20 seconds
 * on a latch for one listener callback and requires a response, not an exception. The first read
 * must show the saved alert and the second read, after the delete, must have no data, so the four
 * calls run in this order.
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
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodRequestData;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponse;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIDeleteActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodRequestData;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlert;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlertConfig;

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

/** A speed alert saved through the speed-alert service is read back as active, and gone once deleted. */
@RunWith(RobolectricTestRunner.class)
public class SpeedAlertTest {
    /**
     * Created in setUp and stopped in tearDown, so each test talks to its own backend.
     */
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        NIVWTspService.getInstance().setContext(RuntimeEnvironment.getApplication());
        backend = new VztBackend().start();
        // Points this test's FAL calls at the backend's URL.
        NIFALCommonInfo.setFalBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savedAlertIsReadBackUntilDeleted() throws Exception {
        // Alert fields are strings; name, maximum speed and enabled flag are read back below.
        NISpeedAlert alert = new NISpeedAlert();
        alert.setName("Motorway");
        alert.setMaximumSpeed("120");
        alert.setEnabled("true");
        alert.setDeleted("false");
        // The saved alert's request type is ACTIVATE.
        alert.setRequestType("ACTIVATE");
        NISpeedAlertConfig config = new NISpeedAlertConfig();
        config.setSpeedAlert(alert);
        NISaveOrUpdateActiveSpeedAlertMethodRequestData data = new NISaveOrUpdateActiveSpeedAlertMethodRequestData();
        data.setSaveVin(VehicleGateway.VIN);
        data.setSpeedAlertConfig(config);
        final NISaveOrUpdateActiveSpeedAlertMethodRequest save = new NISaveOrUpdateActiveSpeedAlertMethodRequest();
        save.setData(data);
        final NIDeleteActiveSpeedAlertMethodRequest delete = new NIDeleteActiveSpeedAlertMethodRequest();
        // The delete request reuses the save's data object, so it names the same VIN and the same
        // alert config.
        delete.setData(data);
        NIGetActiveSpeedAlertMethodRequestData read = new NIGetActiveSpeedAlertMethodRequestData();
        // The read request uses the same VIN as save and delete.
        read.setVin(VehicleGateway.VIN);
        final NIGetActiveSpeedAlertMethodRequest get = new NIGetActiveSpeedAlertMethodRequest();
        get.setData(read);
        final NIVWTspService service = NIVWTspService.getInstance();

        // Only the type of the save response is checked, inside call.
        call(l -> service.saveOrUpdateActiveSpeedAlertMethod(save, l));
        NIGetActiveSpeedAlertMethodResponse saved = (NIGetActiveSpeedAlertMethodResponse) call(l -> service.getActiveSpeedAlertMethod(get, l));
        call(l -> service.deleteOrUpdateActiveSpeedAlertMethod(delete, l));
        // The same get request is sent again after the delete.
        NIGetActiveSpeedAlertMethodResponse deleted = (NIGetActiveSpeedAlertMethodResponse) call(l -> service.getActiveSpeedAlertMethod(get, l));

        assertEquals("Motorway", saved.getData().getName());
        assertEquals("120", saved.getData().getMaximumSpeed());
        assertEquals("true", saved.getData().getEnabled());
        // After the delete the read returns null data instead of the alert.
        assertNull(deleted.getData());
    }

    /**
     * Takes the listener so any service method with this shape can be handed to call as a lambda.
     */
    private interface Call {
        void send(NIOnResponseListener listener);
    }

    /**
     * Whichever callback fires stores its argument and releases the latch; the caller then casts
     * to the response type it asked for.
     */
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
        // A failed call fails here, with the exception's text as the message.
        assertTrue(String.valueOf(result.get()), result.get() instanceof NIBaseResponse);
        return (NIBaseResponse) result.get();
    }
}
