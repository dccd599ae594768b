/*
 * Sets up the state a signed-in user with a paired car leaves behind, so gateway calls can be
 * tested without a real login. signIn sets the base URL and stores the user's credentials through
 * storeCertificate. It then makes one account with the gateway's VIN and vehicle details the
 * current account list, and selects that VIN as the current car. storeCertificate saves the user
 * name, a new RSA private key and a self-signed certificate for it in SharedPreferencesHelper.
 */
package com.brivebex.vzt.library.task;

import android.util.Base64;

import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccountInfo;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIVehicleDetails;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemWriter;

import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.backend.VehicleGateway;

/**
 * What login and pairing leave behind for the gateway calls: the user name, the client key and
 * its certificate in the settings, and the user's car (with the details the gateway lists) as the current account.
 */
public final class GatewayAccount {
    private GatewayAccount() {
    }

    /**
     * Call it before any gateway request; the base URL and stored credentials must both be in
     * place.
     */
    public static void signIn(String baseUrl) throws Exception {
        HttpCommonInfo.setBaseUrl(baseUrl);
        // Stored for the gateway's user, so the key and certificate names carry that user's name.
        storeCertificate(VehicleGateway.USER);

        // A single account whose VIN is the one the gateway knows.
        NIAccountInfo info = new NIAccountInfo();
        info.setVin(VehicleGateway.VIN);
        info.setAccountId("CU-0001");
        info.setTcuid("TCU-0001");
        NIAccount account = new NIAccount();
        account.setAccountInfo(info);
        NIVehicleDetails details = new NIVehicleDetails();
        details.setMake("VW");
        details.setModel("Golf GTE");
        details.setDeviceType("OCU");
        details.setVehicleCategory("2");
        account.setVehicleDetails(details);
        List<NIAccount> accounts = new ArrayList<>();
        accounts.add(account);
        // The list is set before the current VIN, which then selects the only account in it.
        AppUserManager.getInstance().setAccountList(accounts);
        AppUserManager.getInstance().setCurrCarVin(VehicleGateway.VIN);
    }

    /** The user name, client key and certificate the gateway login leaves in the settings for this user. */
    public static void storeCertificate(String user) throws Exception {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        prefs.put("userName", user);
        // A new 1024-bit RSA pair on each call, so every sign-in gets a fresh key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // Stored under the user's name followed by "privateKey", in GetCsr's encoding.
        prefs.put(user + "privateKey", GetCsr.encodePrivateKey(keys.getPrivate()));
        // The same name serves as subject and issuer: the certificate is self-signed.
        X500Name name = new X500Name("CN=" + user);
        // 86400000 ms is 24 hours, so the certificate is valid from a day before now to a day
        // after.
        long now = System.currentTimeMillis();
        X509CertificateHolder cert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(now - 86400000L),
                new Date(now + 86400000L), name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()));
        StringWriter pem = new StringWriter();
        PemWriter writer = new PemWriter(pem);
        writer.writeObject(new PemObject("CERTIFICATE", cert.getEncoded()));
        // Closing flushes the PEM text into the StringWriter before it is read.
        writer.close();
        // The PEM text's UTF-8 bytes in Base64 on a single line, stored under the user's name
        // followed by "cert".
        prefs.put(user + "cert", Base64.encodeToString(pem.toString().getBytes("UTF-8"), Base64.NO_WRAP));
    }
}
