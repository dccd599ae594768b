/*
 * Drives login, the vehicle list, status reads and door lock and unlock through NIVWTspService
 * against a VztBackend started for each test, whose URL setUp installs in NIFALCommonInfo. Each
 * test builds its request beans with the small factory methods and sends them through call. call
 * waits for the callback and returns either the response or the exception, and the test then
 * checks the fields. The lock and unlock tests do a status read after the command to show that it
 * changed the back end's vehicle. tearDown stops the back end, and the next test starts a new one.
 */
package com.qualatra.vw.net.business.fal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequest;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequestData;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockResponse;
import com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusRequest;
import com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusRequestData;
import com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequestData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;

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

/** Login, status read, lock and unlock through the SOAP gateway, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VehicleBackendRoundTripTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        NIVWTspService.getInstance().setContext(RuntimeEnvironment.getApplication());
        backend = new VztBackend().start();
        NIFALCommonInfo.setFalBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loginWithTheAccountsPinAnswersItsUserId() throws Exception {
        NIAuthenticateResponse ok = (NIAuthenticateResponse) call(login(VehicleGateway.PIN));
        // A wrong PIN is not an exception here. It arrives through onSuccess as a response with
        // status Failure and no data; an exception would make this cast throw.
        NIAuthenticateResponse wrong = (NIAuthenticateResponse) call(login("0000"));

        assertEquals("2000", ok.getResponseCode());
        assertEquals("CU-0001", ok.getData().getClientUserId());
        assertEquals("Failure", wrong.getResponseStatus());
        assertNull(wrong.getData());
    }

    @Test
    public void vehicleListOfTheUserNamesTheCar() throws Exception {
        NIGetUserVehicleRequestData data = new NIGetUserVehicleRequestData();
        data.setUserId(VehicleGateway.USER);
        data.setOperationType("All");
        NIGetUserVehicleRequest request = new NIGetUserVehicleRequest();
        request.setData(data);

        // The test only looks at the first account in the list returned for this user and
        // operation type.
        NIGetUserVehicleResponse vehicles = (NIGetUserVehicleResponse) call(request);

        assertEquals("2000", vehicles.getResponseCode());
        assertEquals(VehicleGateway.VIN, vehicles.getData().getAccountList().get(0).getAccountInfo().getVin());
        assertEquals("2", vehicles.getData().getAccountList().get(0).getVehicleDetails().getVehicleCategory());
    }

    @Test
    public void statusReadShowsTheCarLocked() throws Exception {
        // No command has been sent yet, so this reads the back end's initial vehicle, whose
        // central lock entry is CLOSED_LOCKED.
        NIGetRecentVehicleStatusDataResponse status = (NIGetRecentVehicleStatusDataResponse) call(statusRead());

        assertEquals(NIDoorStateDoorStatusEnum.CLOSED_LOCKED, centralLock(status));
        assertEquals("80", status.getData().getVehicleStatusChange().getStateOfChargeLevel());
    }

    @Test
    public void unlockCommandShowsInTheNextStatusRead() throws Exception {
        // The door type string selects the command: "Door Unlock" here and "Door Lock" in the next
        // test.
        NIDoorLockUnlockResponse unlocked = (NIDoorLockUnlockResponse) call(lockUnlock("Door Unlock"));
        NIGetRecentVehicleStatusDataResponse status = (NIGetRecentVehicleStatusDataResponse) call(statusRead());

        assertEquals("2000", unlocked.getResponseCode());
        assertTrue(unlocked.getData().getStartDate() != null);
        // After unlocking, the central lock entry reads OPEN while the entry at index 1 reads
        // CLOSED_UNLOCKED, so the two report different enum values for the same command.
        assertEquals(NIDoorStateDoorStatusEnum.OPEN, centralLock(status));
        assertEquals(NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED, status.getData().getDoorStateList().get(1).getDoorStatus());
    }

    @Test
    public void lockCommandShowsInTheNextStatusRead() throws Exception {
        // Sets the back end's vehicle to unlocked first. Otherwise locking an already locked car
        // would leave the state unchanged and the later checks would prove nothing.
        backend.gateway().vehicle(VehicleGateway.VIN).locked = false;

        NIDoorLockUnlockResponse locked = (NIDoorLockUnlockResponse) call(lockUnlock("Door Lock"));
        NIGetRecentVehicleStatusDataResponse status = (NIGetRecentVehicleStatusDataResponse) call(statusRead());

        NIGetRecentDoorLockUnlockStatusRequestData lockRead = new NIGetRecentDoorLockUnlockStatusRequestData();
        lockRead.setVin(VehicleGateway.VIN);
        NIGetRecentDoorLockUnlockStatusRequest lockStatus = new NIGetRecentDoorLockUnlockStatusRequest();
        lockStatus.setData(lockRead);
        // A third request, through getRecentDoorLockUnlockStatus, checks that the dedicated
        // lock-status read agrees with the general status read.
        NIGetRecentDoorLockUnlockStatusResponse lock = (NIGetRecentDoorLockUnlockStatusResponse) call(lockStatus);

        assertEquals("2000", locked.getResponseCode());
        assertEquals(NIDoorStateDoorStatusEnum.CLOSED_LOCKED, centralLock(status));
        assertEquals(NIDoorStateDoorStatusEnum.CLOSED_LOCKED, lock.getData().getDoorState().getDoorStatus());
        assertEquals(NIDoorStateDoorStatusEnum.CLOSED_LOCKED, status.getData().getDoorStateList().get(1).getDoorStatus());
    }

    /**
     * Builds a lock or unlock request for the gateway's VIN. Both commands use mode UNVERIFIED.
     */
    private static NIDoorLockUnlockRequest lockUnlock(String doorType) {
        NIDoorLockUnlockRequestData data = new NIDoorLockUnlockRequestData();
        data.setVin(VehicleGateway.VIN);
        data.setDoorTypeParam(doorType);
        data.setMode("UNVERIFIED");
        NIDoorLockUnlockRequest request = new NIDoorLockUnlockRequest();
        request.setData(data);
        return request;
    }

    private static NIAuthenticateRequest login(String pin) {
        NIAuthenticateRequestData data = new NIAuthenticateRequestData();
        data.setUserId(VehicleGateway.USER);
        data.setPin(pin);
        NIAuthenticateRequest request = new NIAuthenticateRequest();
        request.setData(data);
        return request;
    }

    private static NIGetRecentVehicleStatusDataRequest statusRead() {
        NIGetRecentVehicleStatusDataRequestData data = new NIGetRecentVehicleStatusDataRequestData();
        data.setVin(VehicleGateway.VIN);
        NIGetRecentVehicleStatusDataRequest request = new NIGetRecentVehicleStatusDataRequest();
        request.setData(data);
        return request;
    }

    /**
     * Scans the door list for the CENTRAL_LOCK entry and returns its status. If there is no such
     * entry it returns null, so the assertEquals callers fail with a null value instead of
     * throwing.
     */
    private static NIDoorStateDoorStatusEnum centralLock(NIGetRecentVehicleStatusDataResponse status) {
        for (NIDoorState door : status.getData().getDoorStateList()) {
            if (door.getDoorId() == NIDoorStateDoorIdEnum.CENTRAL_LOCK) {
                return door.getDoorStatus();
            }
        }
        return null;
    }

    /**
     * Picks the service method from the request's runtime type. Anything that matches none of the
     * first four checks is cast to a status read request, so an unexpected type throws
     * ClassCastException. Unlike the EV helper, this one also returns an exception result, so a
     * caller that casts it to a response type fails at the cast when the service reports an error.
     */
    private static Object call(Object request) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        final CountDownLatch done = new CountDownLatch(1);
        NIOnResponseListener listener = new NIOnResponseListener() {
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
        };
        NIVWTspService service = NIVWTspService.getInstance();
        if (request instanceof NIAuthenticateRequest) {
            service.authenticate((NIAuthenticateRequest) request, listener);
        } else if (request instanceof NIGetRecentDoorLockUnlockStatusRequest) {
            service.getRecentDoorLockUnlockStatus((NIGetRecentDoorLockUnlockStatusRequest) request, listener);
        } else if (request instanceof NIGetUserVehicleRequest) {
            service.getUserVehicle((NIGetUserVehicleRequest) request, listener);
        } else if (request instanceof NIDoorLockUnlockRequest) {
            service.doorLockUnlock((NIDoorLockUnlockRequest) request, listener);
        } else {
            service.getRecentVehicleStatusData((NIGetRecentVehicleStatusDataRequest) request, listener);
        }
        // On timeout this assertion fails before the result is read. Otherwise exactly one
        // callback has stored its value.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result.get();
    }
}
