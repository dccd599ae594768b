/*
 * Encrypts passwords with an RSA key stored in the Android keystore under CryptoUtils' alias, and
 * creates the key pair the first time none exists. It also reports whether keys are hardware-bound
 * and whether the device is locked securely. The context and keyguardManager fields are filled by
 * CryptoManager_, so instances must come from there.
 */
package de.tellero.carnet.oldapp.security;

import android.app.KeyguardManager;
import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;

import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public class CryptoManager {

  Context context;
  KeyguardManager keyguardManager;

  /**
   * Returns Base64 ciphertext. It returns null when the alias holds an entry that is not a private
   * key, or when any step throws; the exception is logged, not rethrown.
   */
  public String encryptPassword(String password) {
    try {
      KeyStore.Entry keyEntry = CryptoUtils.getKeyEntry();

      if (keyEntry == null) {
        L.w("No private key found in android keystore. Create a new one.");
        createPrivateKey();
        // The entry is read again because generateKeyPair stores the new pair under the alias
        // instead of returning it here.
        keyEntry = CryptoUtils.getKeyEntry();
      }

      if (keyEntry instanceof KeyStore.PrivateKeyEntry) {
        return CryptoUtils.encryptText((KeyStore.PrivateKeyEntry) keyEntry, password);
      } else {
        L.w("Key keyEntry found under alias '%s' is not a private key.", CryptoUtils.CAR_NET_KEY_ALIAS);
        return null;
      }

    } catch (Exception e) {
      L.e(e, "Could not encrypt password.");
    }
    return null;
  }

  public boolean isHardwareEncryptionSupported() {
    if(AndroidUtils.isMinimumAndroidVersionM()) {
      return KeyChain.isBoundKeyAlgorithm(KeyProperties.KEY_ALGORITHM_RSA);
    } else {
      return KeyChain.isBoundKeyAlgorithm(KeyProperties.KEY_ALGORITHM_RSA);
    }
  }

  /**
   * API 23 and later use isDeviceSecure; older versions fall back to isKeyguardSecure.
   */
  public boolean isDeviceSecured() {
    if(AndroidUtils.isMinimumAndroidVersionM()) {
      return keyguardManager.isDeviceSecure();
    }

    return keyguardManager.isKeyguardSecure();
  }

  private void createPrivateKey() throws Exception {

    Calendar start = Calendar.getInstance();
    Calendar end = Calendar.getInstance();

    // The certificate is valid from now until the same moment one year later.
    end.add(Calendar.YEAR, 1);
    KeyPairGeneratorSpec.Builder keyPairGeneratorSpecBuilder = new KeyPairGeneratorSpec.Builder(context)
      .setAlias(CryptoUtils.CAR_NET_KEY_ALIAS)
      .setSubject(new X500Principal("CN=de.tellero.carnet.oldapp"))
      .setSerialNumber(BigInteger.ONE)
      .setStartDate(start.getTime())
      .setEndDate(end.getTime());

    if (!isHardwareEncryptionSupported()) {
      // When keys are not hardware-bound, the spec asks the keystore to keep the key encrypted at
      // rest.
      keyPairGeneratorSpecBuilder.setEncryptionRequired();
    }

    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", CryptoUtils.ANDROID_KEY_STORE_TYPE);
    generator.initialize(keyPairGeneratorSpecBuilder.build());
    generator.generateKeyPair();
  }
}
