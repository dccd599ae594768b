/*
 * Keeps private keys with their certificate chains in a BKS key store file in the app's files
 * directory, protected by a password derived from device values. Every read goes through
 * getKeyStore, which loads the file again. setKeyEntry loads the store, adds the entry and writes
 * the whole store back. The context field must be set before any call, and BKSKeyStore_ does this.
 */
package de.tellero.carnet.app.smartwatch.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import de.tellero.carnet.app.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class BKSKeyStore {

    private static final String KEYSTORE = "mod_android.keystore";
    private static final String KEYSTORE_TYPE = "BKS";

    /**
     * Set by BKSKeyStore_. It supplies both the files directory and the content resolver used for
     * the password.
     */
    Context context;

    /**
     * Synchronized, so that one writer's load, add and save do not interleave with another's. An
     * entry already under the alias is overwritten. The key gets a null password, which matches
     * the null protection getPrivateKeyEntry uses to read it.
     */
    public synchronized void setKeyEntry(String alias, PrivateKey privateKey, Certificate[] certificates) throws Exception {
        KeyStore keyStore = getKeyStore();
        keyStore.setKeyEntry(alias,privateKey,null,certificates);
        saveToFile(keyStore);
    }

    public PrivateKey getPrivateKey(String alias) throws Exception {
        return getPrivateKeyEntry(alias).getPrivateKey();
    }

    public PublicKey getPublicKey(String alias) throws Exception {
        return getCertificate(alias).getPublicKey();
    }

    public Certificate getCertificate(String alias) throws Exception {
        return getPrivateKeyEntry(alias).getCertificate();
    }

    /**
     * A missing alias makes getEntry return null, so callers then throw NullPointerException. An
     * entry of another kind fails the cast.
     */
    private KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) throws Exception {
        KeyStore.Entry entry = getKeyStore().getEntry(alias, null);
        return (KeyStore.PrivateKeyEntry)entry;
    }

    /**
     * When the file does not exist, an empty in-memory store is returned and nothing is written
     * until setKeyEntry. Any failure, such as the BKS type being unavailable, is logged and
     * surfaces as NullPointerException.
     */
    private synchronized KeyStore getKeyStore() throws NullPointerException {
        try {
            KeyStore keystore = KeyStore.getInstance(KEYSTORE_TYPE);
            File keystoreFile = new File(context.getFilesDir(), KEYSTORE);

            if(!keystoreFile.exists()) {
                keystore.load(null,generateSecret());
            } else {
                keystore = loadKeyStoreFromFile(keystoreFile, keystore);
            }

            return keystore;

        } catch (Exception e) {
            L.e(e);
            throw new NullPointerException();
        }

    }

    /**
     * Returns false for a missing alias, a wrong entry type, a certificate that is expired or not
     * yet valid, or any load failure. Each case is logged.
     */
    public boolean hasValidRSAKeyPair(String alias) {
        try {
             KeyStore.PrivateKeyEntry keyEntryWithAlias = getPrivateKeyEntry(alias);

            X509Certificate certificate = (X509Certificate)keyEntryWithAlias.getCertificate();
            // will throw an exception in case of not being valid anymore.
            certificate.checkValidity();
        } catch (Exception e) {
            L.e(e);
            return false;
        }

        return true;
    }

    /**
     * A failed load is logged and leaves an empty store, and the same KeyStore object is returned
     * in every case.
     */
    private KeyStore loadKeyStoreFromFile(File keystoreFile, KeyStore keystore) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(keystoreFile);
            keystore.load(fis,generateSecret());
        } catch (Exception e) {
            L.e(e);
            try {
                // A wrong password, for example after the device values behind generateSecret
                // change, also ends here. The next setKeyEntry then writes a file holding only the
                // new entry.
                keystore.load(null, generateSecret());
            } catch (Exception e2) {
                L.e(e2);
            }
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                L.e(e);
            }
        }
        return keystore;
    }

    /**
     * The store is written to a temporary file that then replaces the existing one. Write errors
     * are logged and rethrown, so setKeyEntry fails when nothing was saved.
     */
    private void saveToFile(KeyStore keystore) {
        FileOutputStream fos = null;
        try {
            File keyStorefile = new File(context.getFilesDir(), KEYSTORE);
            File tmpFile = new File(context.getFilesDir(), KEYSTORE + ".tmp");
            fos = new FileOutputStream(tmpFile);
            keystore.store(fos, generateSecret());
            // The stream is closed before the rename so the whole store is on disk. It is set to
            // null so the finally block does not close it twice.
            fos.close();
            fos = null;
            // renameTo reports failure only through its boolean result, so it is turned into an
            // IOException and then wrapped in the RuntimeException below.
            if (!tmpFile.renameTo(keyStorefile)) {
                throw new IOException("Could not replace keystore file");
            }

        } catch (Exception e) {
            L.e(e);
            throw new RuntimeException(e);
        } finally {

            try {
                if (fos != null) fos.close();

            } catch (Exception e) {
                L.e(e);
            }
        }
    }

    /**
     * Generates a device specific secret used to secure the keystore.
     */
    private char[] generateSecret() throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Ten digits, each the last decimal digit of one build field's length; a MODEL of length
        // 12 adds "2". Build.ID and Build.BOARD each appear twice.
        String baseID = "" + Build.BOARD.length() % 10
                + Build.MODEL.length() % 10
                + Build.DEVICE.length() % 10
                + Build.PRODUCT.length() % 10
                + Build.DISPLAY.length() % 10
                + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10
                + Build.ID.length() % 10
                + Build.BOARD.length() % 10
                + Build.BRAND.length() % 10;
        // If any input here changes, the derived password changes, and existing files load as an
        // empty store.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String fingerprint = baseID + androidId;

        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] sha256Array = messageDigest.digest(fingerprint.getBytes("UTF-8"));
        StringBuilder uniqueID = new StringBuilder();

        // Each of the 32 digest bytes becomes two hex digits, zero-padded (0x0A gives "0a"), so
        // the password is 64 characters after upper-casing.
        for(byte currentByte: sha256Array) {
            int val = currentByte & 0xFF;
            if(val <= 0x0F) {
                uniqueID.append("0");
            }
            uniqueID.append(Integer.toHexString(val));
        }

        return uniqueID.toString().toUpperCase().toCharArray();
    }

}
