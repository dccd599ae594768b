/*
 * Holds the keystore type, the key alias and the RSA transformation used for passwords.
 * encryptText uses the public key from the entry's certificate and decryptText uses the matching
 * private key. Both use the same transformation and Base64 flags, so decryptText can read back
 * what encryptText produces.
 */
package de.tellero.carnet.oldapp.security;

import android.util.Base64;

import de.tellero.carnet.oldapp.utils.L;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class CryptoUtils {
    static final String ANDROID_KEY_STORE_TYPE = "AndroidKeyStore";
    static final String CAR_NET_KEY_ALIAS = "car_net_key";

    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * Returns null for a null input, a missing entry, an entry that is not a private key, or any
     * failure such as bad Base64 or a ciphertext made with another key; failures are logged.
     */
    public static String decryptPassword(String encryptedPassword){
        try {
            if (encryptedPassword == null) {
                L.w("Could not decrypt password. Password is null.");
                return null;
            }

            KeyStore.Entry keyEntry = getKeyEntry();

            if (keyEntry == null) {
                L.w("No private key found in android keystore. Could not decrypt password.");
                return null;
            }

            if (keyEntry instanceof KeyStore.PrivateKeyEntry) {
                return decryptText((KeyStore.PrivateKeyEntry) keyEntry, encryptedPassword);
            } else {
                L.w("Key keyEntry found under alias '%s' is not a private key.", CAR_NET_KEY_ALIAS);
                return null;
            }

        } catch (Exception e) {
            L.e(e, "Could not decrypt password.");
        }

        return null;
    }

    static KeyStore.Entry getKeyEntry() throws Exception {
        KeyStore ks = KeyStore.getInstance(ANDROID_KEY_STORE_TYPE);
        // The Android keystore must be loaded before use, and it takes no stream, hence null. The
        // entry is read without a protection parameter.
        ks.load(null);
        return ks.getEntry(CAR_NET_KEY_ALIAS, null);
    }

    static String encryptText(KeyStore.PrivateKeyEntry privateKeyEntry, String plaintext) throws Exception{
        PublicKey publicKey =  privateKeyEntry.getCertificate().getPublicKey();
        Cipher cipher = getCipher();
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding limits the UTF-8 plaintext to the key's length in bytes minus 11, for
        // example 245 bytes for a 2048-bit key. Its random padding gives a different result each
        // time the same password is encrypted.
        return  Base64.encodeToString(cipher.doFinal(plaintext.getBytes("utf-8")), Base64.DEFAULT);
    }

    private static String decryptText(KeyStore.PrivateKeyEntry privateKeyEntry, String base64Encrypted) throws Exception{
        PrivateKey privateKey = privateKeyEntry.getPrivateKey();
        Cipher cipher = getCipher();
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte [] encrypted = Base64.decode(base64Encrypted, Base64.DEFAULT);
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted, "utf-8");
    }

    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(CIPHER_ALGORITHM);
    }

}
