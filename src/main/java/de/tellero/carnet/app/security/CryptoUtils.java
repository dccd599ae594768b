package de.tellero.carnet.app.security;

import android.util.Base64;

import de.tellero.carnet.app.utils.L;

import java.security.KeyStore;
import java.security.KeyStore.PrivateKeyEntry;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * {@code CryptoUtils} is responsible for encrypting purposes.
 * It encrypts and decrypts texts with the RSA key pair stored in the Android keystore
 * under the car net key alias.
 */
public class CryptoUtils {

    /**
     * This is both the provider name and the keystore type of the Android keystore.
     */
    static final String ANDROID_KEY_STORE_TYPE = "AndroidKeyStore";
    /**
     * CryptoManager generates its key under this alias, and all passwords and refresh tokens here
     * use that same key.
     */
    static final String CAR_NET_KEY_ALIAS = "car_net_key";

    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so a single doFinal with a 2048-bit key accepts at most
     * 245 bytes of plaintext. Longer input throws, and the callers then return null.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    public static String encryptRefreshToken(String refreshToken) {
        try {
            KeyStore.Entry keyEntry = getKeyEntry();
            // Unlike encryptPassword, no key is created here, so a missing key yields null.
            if(keyEntry == null) {
                L.w("No private key found in android keystore. Could not encrypt refresh token.");
                return null;
            }

            if(keyEntry instanceof PrivateKeyEntry) {
                return encryptText((PrivateKeyEntry)keyEntry, refreshToken);
            } else {
                L.w("Key keyEntry found under alias '%s' is not a private key.", CAR_NET_KEY_ALIAS);
                return null;
            }
        } catch(Exception exception) {
            L.e(exception, "Could not encrypt refresh token.");
            return null;
        }
    }

    public static String decryptRefreshToken(String encryptedRefreshToken) {
        try {
            // A null input returns null without touching the keystore. Because errors also return
            // null, a null result can mean either case.
            if(encryptedRefreshToken == null) {
                L.w("Could not decrypt refresh token. Token is null.");
                return null;
            }

            KeyStore.Entry keyEntry = getKeyEntry();
            if(keyEntry == null) {
                L.w("No private key found in android keystore. Could not decrypt refresh token.");
                return null;
            }

            if(keyEntry instanceof PrivateKeyEntry) {
                return decryptText((PrivateKeyEntry)keyEntry, encryptedRefreshToken);
            } else {
                L.w("Key keyEntry found under alias '%s' is not a private key.", CAR_NET_KEY_ALIAS);
                return null;
            }
        } catch(Exception exception) {
            L.e(exception, "Could not decrypt refresh token.");
            return null;
        }
    }

    public static String decryptPassword(String encryptedPassword) {
        try {
            if(encryptedPassword == null) {
                L.w("Could not decrypt password. Password is null.");
                return null;
            }

            KeyStore.Entry keyEntry = getKeyEntry();
            if(keyEntry == null) {
                L.w("No private key found in android keystore. Could not decrypt password.");
                return null;
            }

            if(keyEntry instanceof PrivateKeyEntry) {
                return decryptText((PrivateKeyEntry)keyEntry, encryptedPassword);
            } else {
                L.w("Key keyEntry found under alias '%s' is not a private key.", CAR_NET_KEY_ALIAS);
                return null;
            }
        } catch(Exception exception) {
            L.e(exception, "Could not decrypt password.");
            return null;
        }
    }


    static KeyStore.Entry getKeyEntry() throws Exception {
        KeyStore keystore = KeyStore.getInstance(ANDROID_KEY_STORE_TYPE);
        // The Android keystore takes no stream or password, hence load(null).
        keystore.load(null);
        // No protection parameter is passed; the result is null when the alias is absent.
        return keystore.getEntry(CAR_NET_KEY_ALIAS, null);
    }

    static String encryptText(PrivateKeyEntry privateKeyEntry, String text) throws Exception {
        // Only the public key from the certificate is needed for encryption; decryption uses the
        // private key.
        PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
        Cipher cipher = getCipher();
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Example: 256 cipher bytes become 344 Base64 characters. DEFAULT also inserts line
        // breaks, which decoding with DEFAULT accepts.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("utf-8")), Base64.DEFAULT);
    }

    private static String decryptText(PrivateKeyEntry privateKeyEntry, String encryptedText) throws Exception {
        PrivateKey privateKey = privateKeyEntry.getPrivateKey();
        Cipher cipher = getCipher();
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Malformed Base64 throws here, and the callers turn that into null.
        byte[] encryptedData = Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] decryptedData = cipher.doFinal(encryptedData);
        // Decodes as UTF-8, mirroring encryptText.
        return new String(decryptedData, "utf-8");
    }

    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A new Cipher is created per call, so none is shared between calls.
        return Cipher.getInstance(CIPHER_ALGORITHM);
    }

    /**
     * Decrypt / encrypt the given bytes using the RSA/ECB/PKCS1Padding algorithm. The cipher param defines
     * if the method encrypt (Cipher.ENCRYPT_MODE) or decrypt (Cipher.DECRYPT_MODE). The size (in bytes) of
     * an encrypted block is dependent on the key size of the RSA key. With a 2048 key length this
     * results in a block size of 256 bytes when encrypted.
     */
    private static byte[] blockCipher(byte[] bytes, int opMode, Cipher cipher) throws IllegalBlockSizeException, BadPaddingException{
        // toReturn will hold the total result
        byte[] toReturn = new byte[0];
        // if we encrypt we use 245 byte long blocks. Decryption requires 256 byte long blocks (because of RSA)
        int length = (opMode == Cipher.ENCRYPT_MODE)? 245 : 256;

        // Example: encrypting 600 bytes gives 2 full blocks of 245 and a remainder of 110,
        // producing 3 × 256 = 768 output bytes.
        int numberOfBlocks = bytes.length / length;
        int remainder = bytes.length % length;
        int lower = 0;
        int upper = 0;

        for (int i = 0; i < numberOfBlocks; i++) {
            // upper is the exclusive end of the current block.
            upper += length;
            // de- or encrypt the full block and add the result to our total result
            toReturn = append(toReturn, cipher.doFinal(Arrays.copyOfRange(bytes, lower, upper)));
            lower = upper;
        }

        // trailing bytes that do not fill a whole block
        if (remainder > 0) {
            // In decrypt mode, well-formed input from a 2048-bit key is a multiple of 256 bytes,
            // so the remainder is 0.
            toReturn = append(toReturn, cipher.doFinal(Arrays.copyOfRange(bytes, lower, lower + remainder)));
        }

        return toReturn;
    }

    /**
     * Add bytes to byte array.
     * b1+b2=result
     */
    private static byte[] append(byte[] b1,byte[] b2){
        // Each call allocates a new array holding b1 followed by b2.
        byte[] toReturn = new byte[b1.length+b2.length];
        System.arraycopy(b1,0,toReturn,0,b1.length);
        System.arraycopy(b2,0,toReturn,b1.length,b2.length);
        return toReturn;
    }

    private static String filterNullTerminatedString(String string){
        // Removes every NUL character anywhere in the string, not only trailing ones.
        return string.replaceAll("\0", "");
    }
}
