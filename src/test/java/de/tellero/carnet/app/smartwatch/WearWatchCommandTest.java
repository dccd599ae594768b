package de.tellero.carnet.app.smartwatch;

import com.google.android.gms.wearable.StandInWatch;

import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.smartwatch.model.ActionTypeEnum;
import de.tellero.carnet.app.smartwatch.model.MessageTypeEnum;
import de.tellero.carnet.app.smartwatch.parser.SpinData;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The watch's S-PIN commands: it asks the signed-in app for its certificate, encrypts the S-PIN with the
 * public key in it (RSA OAEP SHA-256, as the app's protocol helper decrypts) and sends the command; the app
 * decrypts the S-PIN, runs the command against the car and tells the watch it has finished.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WearWatchCommandTest {
    private StandInWatch watch;
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        // the app keeps its watch key pair in the device's BKS key store
        Security.insertProviderAt(new HostBksProvider(), 1);
        watch = StandInWatch.attach("Watch");
        backend = SignedIn.backend();
        main = SignedIn.signInController();
        // the user turns to the watch: the main screen in front would keep refreshing the car (see WearWatchTest)
        main.pause();
        // the watch shows the car once the app has loaded it
        MainLoop.waitFor(() -> VehicleGateway.VIN.equals(status("metaData", "vin")));
        assertEquals(dump(), VehicleGateway.VIN, status("metaData", "vin"));
    }

    @After
    public void tearDown() {
        // the app's link to the watch ends with its process: the next test's app gets the watch's messages alone
        SmartwatchManager_.getInstance_(main.get()).androidWearSmartwatchConnector.onDestroy();
        SignedIn.close(main);
        backend.stop();
        watch.detach();
        Security.removeProvider(HostBksProvider.NAME);
    }

    @Test
    public void watchUnlocksTheCarWithTheSpin() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        send(ActionTypeEnum.ActionTypeRemoteUnlock, 51, encrypted(VehicleGateway.PIN));
        MainLoop.waitFor(() -> message(51, MessageTypeEnum.MessageTypeActionFinished) != null);
        assertFalse(dump(), car.locked);
        // the app reads the car anew and sends the watch its status: unlocked
        MainLoop.waitFor(() -> "UNLOCKED".equals(status("bodyStatus", "centralLockStatus")));
        assertEquals(dump(), "UNLOCKED", status("bodyStatus", "centralLockStatus"));
    }

    @Test
    public void watchStartsAndStopsTheAuxiliaryHeating() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        send(ActionTypeEnum.ActionTypeStartAuxHeating, 61, encrypted(VehicleGateway.PIN));
        MainLoop.waitFor(() -> message(61, MessageTypeEnum.MessageTypeActionFinished) != null);
        assertTrue(dump(), car.auxHeating);
        MainLoop.waitFor(() -> "AUXILIARY_HEATING_ACTIVE".equals(status("auxiliaryStatus", "auxiliaryHeatingState")));
        assertEquals(dump(), "AUXILIARY_HEATING_ACTIVE", status("auxiliaryStatus", "auxiliaryHeatingState"));

        // stopping needs no S-PIN
        send(ActionTypeEnum.ActionTypeStopAuxHeating, 62, null);
        MainLoop.waitFor(() -> message(62, MessageTypeEnum.MessageTypeActionFinished) != null);
        assertFalse(dump(), car.auxHeating);
        MainLoop.waitFor(() -> "AUXILIARY_HEATING_INACTIVE".equals(status("auxiliaryStatus", "auxiliaryHeatingState")));
        assertEquals(dump(), "AUXILIARY_HEATING_INACTIVE", status("auxiliaryStatus", "auxiliaryHeatingState"));
    }

    @Test
    public void wrongSpinIsRefusedAndTheWatchIsTold() throws Exception {
        send(ActionTypeEnum.ActionTypeRemoteUnlock, 71, encrypted("0000"));
        String refused = main.get().getString(de.tellero.carnet.app.R.string.MSG_Short_SPIN_Invalid);
        MainLoop.waitFor(() -> message(71, MessageTypeEnum.MessageTypeActionFinished) != null && headlines().contains(refused));
        assertTrue(dump(), headlines().contains(refused));
        assertTrue(backend.gateway().vehicle(VehicleGateway.VIN).locked);
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("POST") && r.contains("/bs/rlu/v1/")));
    }

    @Test
    public void certificateReachesTheWatchAsPemOf64CharacterLines() throws Exception {
        watch.send(main.get(), WatchMessages.action(ActionTypeEnum.ActionTypeGetCertificate, 40, null));
        MainLoop.waitFor(() -> message(40, MessageTypeEnum.MessageTypePushPublicKey) != null);
        String pem = message(40, MessageTypeEnum.MessageTypePushPublicKey).getJSONObject("data").getString("certificate");
        String[] lines = pem.trim().split("\n");
        // header, full lines of 64, a last shorter one, footer
        for (int i = 1; i < lines.length - 2; i++) {
            assertEquals(pem, 64, lines[i].length());
        }
    }

    /** The certificate the app sends the watch when asked; the S-PIN encrypted with its public key, in Base64. */
    private String encrypted(String spin) throws Exception {
        watch.send(main.get(), WatchMessages.action(ActionTypeEnum.ActionTypeGetCertificate, 50, null));
        MainLoop.waitFor(() -> message(50, MessageTypeEnum.MessageTypePushPublicKey) != null);
        JSONObject keyMessage = message(50, MessageTypeEnum.MessageTypePushPublicKey);
        assertNotNull(dump(), keyMessage);
        String pem = keyMessage.getJSONObject("data").getString("certificate");
        byte[] der = Base64.getMimeDecoder().decode(pem.replace("-----BEGIN CERTIFICATE-----", "")
                .replace("-----END CERTIFICATE-----", ""));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", "SC");
        cipher.init(Cipher.ENCRYPT_MODE, CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der)).getPublicKey());
        return Base64.getEncoder().encodeToString(cipher.doFinal(spin.getBytes(StandardCharsets.UTF_8)));
    }

    /** A command as the watch sends it (the JSON in the message's path), with its encrypted S-PIN if any. */
    private void send(ActionTypeEnum type, long actionId, String encryptedSpin) throws Exception {
        watch.send(main.get(), WatchMessages.action(type, actionId, encryptedSpin == null ? null : new SpinData(encryptedSpin)));
    }

    /** The last message of this type and action id the watch got, or null. */
    private JSONObject message(long actionId, MessageTypeEnum type) {
        return WatchMessages.last(received(), type, actionId);
    }

    /** The headlines of the notifications the watch got. */
    private List<String> headlines() {
        return WatchMessages.messages(received(), MessageTypeEnum.MessageTypeNotification).stream().map(WatchMessages::data)
                .map(data -> data == null ? null : data.optString("headline")).collect(Collectors.toList());
    }

    /** A value of a part of the last status of the car the watch got, or null. */
    private String status(String part, String name) {
        JSONObject found = WatchMessages.lastData(received(), MessageTypeEnum.MessageTypeVehicleStatus,
                data -> data.optJSONObject(part) != null);
        return found == null ? null : found.optJSONObject(part).optString(name, null);
    }

    private List<String> received() {
        return WatchMessages.texts(watch.received());
    }

    private String dump() {
        return String.join("\n", received());
    }
}
