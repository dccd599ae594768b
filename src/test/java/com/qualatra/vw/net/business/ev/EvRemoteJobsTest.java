/*
 * Sends EV commands through NIVWTspService to a VztBackend started for each test, then reads the
 * effect back with a details request. setUp points NIFALCommonInfo at the back end's URL so every
 * FAL call reaches it. tearDown stops it, and the next test creates a new instance. The call
 * helper turns the service's callback listener into a blocking call that hands back only a
 * successful response.
 */
package com.qualatra.vw.net.business.ev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequest;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequestData;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequest;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequestData;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequest;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequestData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequest;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;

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

/** Climatisation and charging jobs of the EV services, each followed by its details read, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EvRemoteJobsTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        NIVWTspService.getInstance().setContext(RuntimeEnvironment.getApplication());
        // start() returns the running back end, whose url is read next. The base URL must be set
        // before any service call is made.
        backend = new VztBackend().start();
        NIFALCommonInfo.setFalBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startedClimatisationShowsAsHeating() throws Exception {
        NIConfigurePreTripClimatisationRequestData start = new NIConfigurePreTripClimatisationRequestData();
        start.setConfigPreTripClimatVin(VehicleGateway.VIN);
        start.setConfigPreTripClimatRequestType(NIConfigurePreTripClimatisationRequestData.REQUEST_TYPE_START_RPC);
        NIConfigurePreTripClimatisationRequest request = new NIConfigurePreTripClimatisationRequest();
        request.setData(start);
        NIGetClimatisationDetailsRequestData read = new NIGetClimatisationDetailsRequestData();
        read.setClimatDetailVin(VehicleGateway.VIN);
        NIGetClimatisationDetailsRequest details = new NIGetClimatisationDetailsRequest();
        details.setData(read);

        final NIVWTspService service = NIVWTspService.getInstance();
        // call waits for each callback before returning, so these requests run strictly one after
        // another and the details read sees the state left by the start command.
        NIFalBaseResponse started = (NIFalBaseResponse) call(l -> service.configurePreTripClimatisation(request, l));
        NIGetClimatisationDetailsResponse shown = (NIGetClimatisationDetailsResponse) call(l -> service.getClimatisationDetails(details, l));

        assertEquals("2000", started.getResponseCode());
        // The details read reports HEATING for the same VIN after the start request, which shows
        // that the command changed the back end's vehicle state.
        assertEquals(NIGetClimatisationDetailsResponseData.ClimatsationState.HEATING, shown.getData().getClimatisationState());
    }

    @Test
    public void startedChargingShowsInTheChargingDetails() throws Exception {
        InvokeBatteryChargingJobRequestData start = new InvokeBatteryChargingJobRequestData();
        start.setChargingJobVin(VehicleGateway.VIN);
        start.setRequestType("startRbc");
        InvokeBatteryChargingJobRequest request = new InvokeBatteryChargingJobRequest();
        request.setData(start);
        NIGetBatteryChargingDetailsRequestData read = new NIGetBatteryChargingDetailsRequestData();
        read.setVin(VehicleGateway.VIN);
        NIGetBatteryChargingDetailsRequest details = new NIGetBatteryChargingDetailsRequest();
        details.setData(read);

        final NIVWTspService service = NIVWTspService.getInstance();
        // Reading before the job records the starting state "off", so the later "charging" can
        // only come from invokeBatteryChargingJob.
        NIGetBatteryChargingDetailsResponse before = (NIGetBatteryChargingDetailsResponse) call(l -> service.getBatteryChargingDetail(details, l));
        // The job's own response is not inspected beyond call's check that it arrived as an
        // NIBaseResponse.
        call(l -> service.invokeBatteryChargingJob(request, l));
        NIGetBatteryChargingDetailsResponse after = (NIGetBatteryChargingDetailsResponse) call(l -> service.getBatteryChargingDetail(details, l));

        assertEquals("off", before.getData().getBatteryChargeState());
        assertEquals("charging", after.getData().getBatteryChargeState());
        // The state of charge is compared as the string "80", the same level the status read in
        // VehicleBackendRoundTripTest expects.
        assertEquals("80", after.getData().getStateOfCharge());
    }

    /**
     * Lets each test pass a lambda that sends one service request with the listener that call
     * supplies.
     */
    private interface Call {
        void send(NIOnResponseListener listener);
    }

    /**
     * Blocks on a latch of count one until either callback fires, keeping whatever arrived.
     * onPreExecute does nothing. If no callback comes within 20 seconds, the first assertion
     * fails. An NIBusinessException fails the second, with the exception's text as the message, so
     * callers only ever get a response.
     */
    private static NIBaseResponse call(Call call) throws InterruptedException {
        // The AtomicReference carries the result from the callback thread to the test thread, and
        // the latch's countDown and await order the write before the read.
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
        assertTrue(String.valueOf(result.get()), result.get() instanceof NIBaseResponse);
        return (NIBaseResponse) result.get();
    }
}
