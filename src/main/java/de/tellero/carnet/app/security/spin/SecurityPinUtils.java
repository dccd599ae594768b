/*
 * Computes the security PIN challenge response. The PIN is stretched with PBKDF2 using
 * HMAC-SHA-512, with the decoded user challenge as salt. The 64-byte key is then hashed with
 * SHA-512 together with the decoded server challenge, and the digest is returned as upper-case
 * hex. Only version 1 is supported, and any other version number throws IllegalArgumentException.
 * hashSPin exposes just the key-stretching step for callers that need the derived key without a
 * challenge.
 */
package de.tellero.carnet.app.security.spin;

import de.tellero.carnet.oldapp.legal.StringFormat;
import de.tellero.carnet.app.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.spongycastle.crypto.digests.LongDigest;
import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.util.encoders.HexEncoder;

class SecurityPinUtils {

  private static final int VERSION_1 = 1;
  /**
   * PBKDF2 iteration count for version 1; changing it changes every derived key and so every
   * response.
   */
  private static final int VERSION_1_ITERATION_COUNT = 100000;
  /**
   * Used both as the PBKDF2 output length and as the SHA-512 output buffer size; both are 64
   * bytes.
   */
  private static final int VERSION_1_KEY_LEN_IN_BYTES = 64;


  /**
   * Both challenges must be hex strings, while the PIN is taken as UTF-8 text. A null argument
   * fails before any work is done.
   */
  static String computeChallengeResponse(String securityPin, String challenge, String userChallenge, int versionNumber) throws IOException {

    L.d("Start S-PIN challenge response computation");

    if (securityPin == null) {
      throw new IllegalArgumentException("The security pin must not be null");
    }

    if (challenge == null) {
      throw new IllegalArgumentException("The challenge must not be null");
    }

    if (userChallenge == null) {
      throw new IllegalArgumentException("The user challenge must not be null");
    }

    final byte[] challengeByteArray;
    final byte[] spinHash;
    final byte[] hashedChallengeByteArray;
    final byte[] userChallengeByteArray;
    final byte[] securityPinByteArray;

    if (versionNumber == VERSION_1) {

      challengeByteArray = hexStringToBytes(challenge);
      userChallengeByteArray = hexStringToBytes(userChallenge);
      securityPinByteArray = securityPin.getBytes("utf-8");


      // Key stretching runs before challenge hashing because the challenge response is keyed on
      // the derived PIN hash, not on the raw PIN.
      spinHash = version1(userChallengeByteArray, securityPinByteArray);
      hashedChallengeByteArray = hash(spinHash, challengeByteArray);

    } else {
      throw new IllegalArgumentException(String.format("Unhandled versionNumber %1$d", versionNumber));
    }

    L.d("Finish S-PIN challenge response computation");

    // The 64-byte digest becomes 128 hex characters, upper-cased so the output has a single fixed
    // letter case.
    return bytesToHexString(hashedChallengeByteArray).toUpperCase();

  }


  /**
   * Feeds the derived key first and then the challenge into one SHA-512 digest. Swapping the order
   * would give a different result.
   */
  public static byte[] hash(byte[] derivedKey, byte[] challenge) {
    LongDigest digest = new SHA512Digest();

    digest.update(derivedKey, 0, derivedKey.length);
    digest.update(challenge, 0, challenge.length);

    // SHA-512 produces exactly 64 bytes, so doFinal fills this buffer completely.
    byte[] result = new byte[VERSION_1_KEY_LEN_IN_BYTES];
    digest.doFinal(result, 0);
    return result;
  }


  public static byte[] hexStringToBytes(String hex) throws IOException {
    HexEncoder hexEncoder = new HexEncoder();
    ByteArrayOutputStream spinAsBytes = new ByteArrayOutputStream();
    final byte[] hexBytes = hex.getBytes(Charset.forName("utf-8"));
    hexEncoder.decode(hexBytes, 0, hexBytes.length, spinAsBytes);
    return spinAsBytes.toByteArray();
  }

  public static String bytesToHexString(byte[] bytes) throws IOException {
    HexEncoder hexEncoder = new HexEncoder();
    ByteArrayOutputStream bytesAsHex = new ByteArrayOutputStream();
    hexEncoder.encode(bytes, 0, bytes.length, bytesAsHex);
    return bytesAsHex.toString("utf-8");
  }

  /**
   * PKCS5S2ParametersGenerator is PBKDF2 with an HMAC over the supplied digest. The key length is
   * given in bits, 64 * 8 = 512, and the result is cast to KeyParameter to read the raw key bytes.
   */
  private static byte[] version1(byte[] userChallenge, byte[] securityPin) {
    PKCS5S2ParametersGenerator pbkdf2 = new PKCS5S2ParametersGenerator(new SHA512Digest());
    pbkdf2.init(securityPin, userChallenge, VERSION_1_ITERATION_COUNT);
    return ((KeyParameter) pbkdf2.generateDerivedParameters(VERSION_1_KEY_LEN_IN_BYTES * 8)).getKey();
  }

  public static byte[] hashSPin(byte[] userChallenge, byte[] securityPin, int versionNumber) throws IllegalArgumentException {

    if (versionNumber == VERSION_1) {
      return version1(userChallenge, securityPin);
    } else {
      throw new IllegalArgumentException(StringFormat.format("Unhandled versionNumber %1$d", versionNumber));
    }
  }

}
