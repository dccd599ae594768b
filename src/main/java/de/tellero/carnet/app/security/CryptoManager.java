package de.tellero.carnet.app.security;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;

import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * {@code CryptoManager} is responsible for encrypting purposes.
 * It encrypts a given text with an RSA key pair kept in the Android keystore. If no key pair
 * exists yet, it is created. When no hardware bound keystore is available, the key pair is
 * created with encryption required.
 */
public class CryptoManager {

    /**
     * With RSA/ECB/PKCS1Padding, a key of this size encrypts at most 245 bytes per call: a
     * 256-byte block minus 11 bytes of padding.
     */
    static final int CRYPTO_KEY_SIZE = 2048;

    Context context;

    /**
     * This must be set before isDeviceSecured is called.
     */
    KeyguardManager keyguardManager;

    /**
     * Creates a new private key. If it already exists it will be overwritten.
     */
    private void createPrivateKey() throws Exception {
        // The certificate is valid from now until one year from now.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);

        // The alias is fixed, so generating again replaces the existing pair under it.
        KeyPairGeneratorSpec.Builder keyPairGeneratorSpecBuilder = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(CryptoUtils.CAR_NET_KEY_ALIAS)
                .setSubject(new X500Principal("CN=de.tellero.carnet.app"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(startDate.getTime())
                .setEndDate(endDate.getTime());

        // Add encryption required only when hardware encrypted keystore IS NOT present
        if (!isHardwareEncryptionSupported()) {
            keyPairGeneratorSpecBuilder.setEncryptionRequired();
        }

        // Using the Android keystore provider stores the new pair under the alias. The returned
        // pair is not needed because it is read back through the keystore.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA, CryptoUtils.ANDROID_KEY_STORE_TYPE);
        generator.initialize(keyPairGeneratorSpecBuilder.build());
        generator.generateKeyPair();
    }

    /**
     * Encrypts a given password.
     * If no private key is found, it will be created.
     */
    public String encryptPassword(String password) {
        try {
            KeyStore.Entry keyEntry = CryptoUtils.getKeyEntry();
            if(keyEntry == null) {
                L.w("No private key found in android keystore. Create a new one.");
                // Below API 18 no key is created, so the re-read finds none and null is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    createPrivateKey();
                }
                //even after calling create new key we still need to double check if key is really there
                keyEntry = CryptoUtils.getKeyEntry();
            }

            // instanceof is false for null, so a key that is still missing also ends in the else
            // branch and returns null.
            if(keyEntry instanceof KeyStore.PrivateKeyEntry) {
                return CryptoUtils.encryptText((KeyStore.PrivateKeyEntry) keyEntry, password);
            } else {
                L.w("Key keyEntry found under alias '%s' is not a private key.", CryptoUtils.CAR_NET_KEY_ALIAS);
                return null;
            }
        } catch(Exception exception) {
            // Every failure returns null, so callers must handle null.
            L.e(exception, "Could not encrypt password.");
            return null;
        }
    }

    /**
     * @return {@code true} if the device has a hardware bound keystore for RSA keys
     */
    public boolean isHardwareEncryptionSupported() {
        if (AndroidUtils.isMinimumAndroidVersionM()) {
            return KeyChain.isBoundKeyAlgorithm(KeyProperties.KEY_ALGORITHM_RSA);
        } else {
            return KeyChain.isBoundKeyAlgorithm(KeyProperties.KEY_ALGORITHM_RSA);
        }
    }

    /**
     * @return true if a security (e.g. password) is set on the device.
     */
    public boolean isDeviceSecured() {
        if (AndroidUtils.isMinimumAndroidVersionM()) {
            // isDeviceSecure exists only from API 23.
            return keyguardManager.isDeviceSecure();
        } else {
            return keyguardManager.isKeyguardSecure();
        }
    }
}
