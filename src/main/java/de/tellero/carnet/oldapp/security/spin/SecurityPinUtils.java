package de.tellero.carnet.oldapp.security.spin;

import de.tellero.carnet.oldapp.legal.StringFormat;
import de.tellero.carnet.oldapp.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.spongycastle.crypto.digests.LongDigest;
import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.util.encoders.HexEncoder;

/**
 * This class is used to interact with the S-PIN handling.<br>
 */
class SecurityPinUtils {

    /**
     * Only version 1 exists: PBKDF2 with SHA-512, 100000 iterations and a 64-byte key.
     */
    private static final int VERSION_1 = 1;
    private static final int VERSION_1_ITERATION_COUNT = 100000;
    private static final int VERSION_1_KEY_LEN_IN_BYTES = 64; // 512 bit == 64 Bytes

    /**
     * Computes the challenge response from S-PIN, challenge, user challenge and version number.<br>
     *
     * @param securityPin   security pin
     * @param challenge     challenge
     * @param userChallenge user challenge
     * @param versionNumber version (must be 1)
     * @return challenge response
     * @throws IOException thrown if challenge/user challenge could not be decoded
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
        // The version is checked before decoding, so an unknown version fails before the costly
        // PBKDF2 step runs.
        if (versionNumber != 1) {
            throw new IllegalArgumentException(String.format("Unhandled versionNumber %1$d", versionNumber));
        }

        byte[] challengeByteArray = SecurityPinUtils.hexStringToBytes(challenge);
        byte[] userChallengeByteArray = SecurityPinUtils.hexStringToBytes(userChallenge);
        // The S-PIN is the PBKDF2 password and the user challenge is its salt.
        byte[] securityPinByteArray = securityPin.getBytes("utf-8");

        byte[] derivedPbkdf2Key = version1(userChallengeByteArray, securityPinByteArray);
        // Response = SHA-512(derived key followed by challenge bytes). The 64-byte result is
        // returned as 128 upper-case hex characters.
        byte[] hashedChallenge = hash(derivedPbkdf2Key, challengeByteArray);

        L.d("Finish S-PIN challenge response computation");

        return SecurityPinUtils.bytesToHexString(hashedChallenge).toUpperCase();
    }

    /**
     * Hashes challenge and PBKDF2 key by use of {@link SHA512Digest}.
     *
     * @param derivedPbkdf2Key derived PBKDF2 key
     * @param challenge        challenge
     * @return hash
     */
    public static byte[] hash(byte[] derivedPbkdf2Key, byte[] challenge) {
        LongDigest digDigest = new SHA512Digest();
        digDigest.update(derivedPbkdf2Key, 0, derivedPbkdf2Key.length);
        digDigest.update(challenge, 0, challenge.length);
        // SHA-512 yields exactly 64 bytes, so the key length constant also fits the digest output.
        byte[] hashedChallenge = new byte[VERSION_1_KEY_LEN_IN_BYTES];
        digDigest.doFinal(hashedChallenge, 0);
        return hashedChallenge;
    }

    /**
     * Decodes an hex String e.g. "9091".
     *
     * @param hexString hex String
     * @return byte array
     * @throws IOException thrown when decoding failed
     */
    public static byte[] hexStringToBytes(String hexString) throws IOException {
        HexEncoder hexEncoder = new HexEncoder();
        ByteArrayOutputStream spinAsBytes = new ByteArrayOutputStream();

        // Decoding "9091" yields two bytes, 0x90 and 0x91.
        byte[] securityPinAsByteArray = hexString.getBytes(Charset.forName("utf-8"));
        hexEncoder.decode(securityPinAsByteArray, 0,
                securityPinAsByteArray.length, spinAsBytes);
        return spinAsBytes.toByteArray();
    }

    /**
     * Encodes bytes into a hex String.
     *
     * @param bytes byte array
     * @return hex String
     * @throws IOException thrown if encoding failed
     */
    public static String bytesToHexString(byte[] bytes) throws IOException {
        HexEncoder hexEncoder = new HexEncoder();
        ByteArrayOutputStream bytesAsHex = new ByteArrayOutputStream();
        hexEncoder.encode(bytes, 0, bytes.length, bytesAsHex);
        return bytesAsHex.toString("utf-8");
    }

    /**
     * Applies the {@link PKCS5S2ParametersGenerator} (PKCS #5, password-based key derivation function 2) on user challenge and S-PIN.<br>
     *
     * @param userChallenge the user challenge bytes, used as salt
     * @param securityPin   the S-PIN (UTF-8 encoded)
     * @return the result of PKCS5S2 as byte array
     */
    private static byte[] version1(final byte[] userChallenge, final byte[] securityPin) {

        SHA512Digest sha512Digest = new SHA512Digest();
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(sha512Digest);
        generator.init(securityPin, userChallenge, VERSION_1_ITERATION_COUNT);
        // The length argument is in bits: 64 * 8 = 512.
        KeyParameter keyParam = (KeyParameter)generator.generateDerivedParameters(VERSION_1_KEY_LEN_IN_BYTES*8);
        return keyParam.getKey();
    }

    /**
     * Returns only the derived key, without the challenge hash step.
     */
    public static byte[] hashSPin(byte[] userChallenge, byte[] securityPin, int versionNumber) throws IllegalArgumentException {
        if (versionNumber != 1) {
            throw new IllegalArgumentException(StringFormat.format("Unhandled versionNumber %1$d", versionNumber));
        }
        return version1(userChallenge, securityPin);
    }
}
