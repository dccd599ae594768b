/*
 * Keeps one RSA key pair with a self-signed certificate under a fixed alias in a key store and
 * uses it for watch protocol messages. initializeRSAEncryption creates and stores the pair when
 * needed. encryptMessage and decryptMessage turn text into Base64 RSA-OAEP ciphertext and back.
 * The PEM methods export this pair's certificate and parse a certificate given as PEM text. Every
 * method reads bcKeyStore, which must be set first, and the encrypt, decrypt and export calls need
 * the alias entry that initialization writes.
 */
package de.tellero.carnet.oldapp.smartwatch.util;

import android.content.Context;
import android.util.Base64;

import de.tellero.carnet.app.smartwatch.util.BKSKeyStore;
import de.tellero.carnet.oldapp.utils.L;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;

import javax.crypto.Cipher;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

public class SmartwatchProtocolEncryptionHelper {

    static {
        // add the provider so we can use this during keystore generation
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * SpongyCastle registers its provider under this name, and the static block adds it; the key
     * generator and the ciphers ask for it explicitly.
     */
    private static final String PROVIDER = "SC";
    private static final String ALIAS = "SMARTWATCH_PROTOCOL_KEY";
    /**
     * With SHA-256 OAEP and a 2048-bit key, one message may be at most 256 - 2·32 - 2 = 190 bytes;
     * longer input makes doFinal throw.
     */
    private static final String TRANSFORMATION_TYPE = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final String KEY_ALGORITHM = "RSA";
    private static final String PEM_HEADER = "-----BEGIN CERTIFICATE-----\n";
    private static final String PEM_FOOTER = "\n-----END CERTIFICATE-----\n";
    private static final int KEY_SIZE = 2048;

    BKSKeyStore bcKeyStore;

    Context context;

    /**
     * A new pair is created only when the stored one is missing, unreadable or outside its
     * validity period. A pair that cannot be saved gives false.
     */
    public boolean initializeRSAEncryption() {

        if(!bcKeyStore.hasValidRSAKeyPair(ALIAS)) {
            try {
                // generateRSAKeyPair wraps its failures in a RuntimeException, which this catch
                // also takes, so a failed generation or certificate check gives false too.
                KeyPair keyPair = generateRSAKeyPair();
                Certificate certificate = generateCertificate(keyPair);
                bcKeyStore.setKeyEntry(ALIAS, keyPair.getPrivate(), new Certificate[]{certificate});
            } catch (Exception e) {
                L.e(e);
                return false;
            }
        }

        return true;
    }

    public String decryptMessage(String rsaBase64EncryptedMessage) throws Exception {
        return decryptFromRsaBase64(rsaBase64EncryptedMessage, bcKeyStore.getPrivateKey(ALIAS));
    }

    public String encryptMessage(String message) throws Exception {
        // Uses the public key of this app's own stored certificate, so only decryptMessage with
        // the same pair can read the result.
        return encryptToRsaBase64(message,bcKeyStore.getCertificate(ALIAS).getPublicKey());
    }

    public Certificate getCertificateFromString(String PEMEncodedString) throws Exception {

        // remove delimiters around base64 encoded certificate data
        byte[] certificateBytes = Base64.decode(PEMEncodedString
                .replace(PEM_HEADER, "")
                .replace(PEM_FOOTER,""),Base64.DEFAULT);

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream certStream = new ByteArrayInputStream(certificateBytes);
        return cf.generateCertificate(certStream);
    }

    public String getCertificateAsPEM() {
        String pemFormattedString = null;
        try {
            // Any failure, such as having no entry under the alias, is logged and leaves the
            // result null.
            Certificate certificate = bcKeyStore.getCertificate(ALIAS);
            pemFormattedString = getPEMEncodedStringFromCertificate(certificate);
        } catch(Exception e) {
            L.e(e);
        }

        return pemFormattedString;
    }

    private X509Certificate generateCertificate(KeyPair keyPair) throws OperatorCreationException, CertificateException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Calendar expiry = Calendar.getInstance();
        Calendar issued = Calendar.getInstance();
        // Valid from now for one year.
        expiry.add(Calendar.YEAR,1);

        // Using the same name as issuer and subject, and signing below with the pair's own private
        // key, makes the certificate self-signed.
        X500Name issuerAndsubject = new X500Name("CN=de.tellero.carnet.app");
        // The serial is a random non-negative 64-bit number, from 0 to 2^64 - 1.
        X509v3CertificateBuilder x509v3CertificateBuilder = new JcaX509v3CertificateBuilder(
                issuerAndsubject,
                new BigInteger(64, new SecureRandom()),
                issued.getTime(),
                expiry.getTime(),
                issuerAndsubject,
                keyPair.getPublic());

        ContentSigner contentSigner = new JcaContentSignerBuilder("SHA256WithRSAEncryption").build(keyPair.getPrivate());
        X509CertificateHolder certificateHolder = x509v3CertificateBuilder.build(contentSigner);

        X509Certificate cert = new JcaX509CertificateConverter().setProvider("SC").getCertificate(certificateHolder);

        // Throws if the signature does not match the public key, which initializeRSAEncryption
        // turns into false.
        cert.verify(keyPair.getPublic());

        return cert;
    }

    private String getPEMEncodedStringFromCertificate(Certificate certificate) throws CertificateEncodingException {
        // base64 encode the binary certificate bytes
        byte[] derCert = certificate.getEncoded();

        // do some PEM output formatting with -----BEGIN CERTIFICATE ---- and linewrap every 64 characters
        String pemCertPre = new String(Base64.encode(derCert, Base64.NO_WRAP));
        // Breaks the body after every 64 characters; for example, 1500 characters give 23 full
        // lines and one of 28.
        pemCertPre = pemCertPre.replaceAll("(.{64})", "$1\n");

        return PEM_HEADER + pemCertPre + PEM_FOOTER;
    }

    private KeyPair generateRSAKeyPair() {
        KeyPair kp = null;
        try {
            SecureRandom random = new SecureRandom();
            // F4 is the public exponent 65537.
            RSAKeyGenParameterSpec spec = new RSAKeyGenParameterSpec(KEY_SIZE, RSAKeyGenParameterSpec.F4);
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM, PROVIDER);
            keyPairGenerator.initialize(spec, random);
            KeyPair KpLocal = keyPairGenerator.generateKeyPair();
            kp = KpLocal;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return kp;
    }

    private String encryptToRsaBase64(String message, Key publicKey) throws Exception {
            Cipher cipher = Cipher
                    .getInstance(TRANSFORMATION_TYPE, PROVIDER);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Base64.DEFAULT breaks lines every 76 characters: a 2048-bit ciphertext is 256 bytes,
            // or 344 Base64 characters, so four full lines and one of 40.
            return Base64.encodeToString(
                    cipher.doFinal((message.getBytes())), Base64.DEFAULT);
    }

    private String decryptFromRsaBase64(String rsaBase64EncryptedMessage, PrivateKey privateKey) throws Exception {
        byte[] rsaEncryptedBytes = Base64.decode(rsaBase64EncryptedMessage,Base64.DEFAULT);
        Cipher cipher = Cipher
                .getInstance(TRANSFORMATION_TYPE, PROVIDER);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decryptedBytes = cipher.doFinal(rsaEncryptedBytes);
        // Bytes become text in the platform default charset, the same one message.getBytes() uses
        // on the encrypting side.
        return new String(decryptedBytes);
    }
}
