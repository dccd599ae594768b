package de.tellero.carnet.oldapp.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Class that contains helper methods to deal with different Unicode encodings.
 */
public final class EncodingUtils {

    private static final byte UTF8_4_BYTE_MASK = (byte) 0x90;
    private static final byte UTF8_3_BYTE_MASK = (byte) 0xa0;
    private static final byte UTF8_2_BYTE_MASK = (byte) 0xc0;

    /**
     * Checks the passed string if it contains utf-8 4-byte encoded characters. If so it will return 'true'.
     * 
     * @param stringToCheck
     *            The string to find 4-Byte encoded characters in.
     * @return 'true' if the string contains 4-Byte characters, 'false' if the string is 'null' or
     *         does not contain 4-Byte characters.
     */
    public static boolean contains4ByteEncodedCharacters(String stringToCheck) {
        // return early
        if (stringToCheck == null) {
            return false;
        }

        // 4-byte utf-8 characters start with a byte from the range of 0xf0-0xf7
        // followed by 3 continuation bytes.
        // 3-byte and 2-byte characters are skipped as a whole.

        final byte[] byteArray = stringToCheck.getBytes(Charset.forName("utf-8"));

        // Only lead bytes are inspected; the skips jump over the continuation bytes of multi-byte
        // characters.
        step: for (int i = 0; i < byteArray.length; i++) {
            byte b = byteArray[i];

            // test for 4-byte character
            if ((b & (byte) 0xf8) == (byte) 0xf0) {
                return true;
            }
            // test for 3-byte character
            else if ((b & (byte) (~0x5f)) == UTF8_3_BYTE_MASK) {
                // skip the next two bytes...
                i = i + 2;
                continue step;
            }
            // test for 2-byte character
            else if ((b & (byte) (~0x3f)) == UTF8_2_BYTE_MASK) {
                // skip the next byte...
                i++;
                continue step;
            }
        }

        // if we reach here, no 4-byte character has been detected
        return false;
    }

    /**
     * Replaces each 4-byte character with '?'.
     */
    public static String filter4ByteEncodedCharacters(String stringToFilter) {
        return filter4ByteEncodedCharacters(stringToFilter, '?');
    }

    /**
     * replacement is cast to a single byte, so only characters up to 0x7f come out unchanged. A
     * null input returns null.
     */
    public static String filter4ByteEncodedCharacters(String stringToFilter, char replacement) {
        // return early
        if (stringToFilter == null) {
            return null;
        }

        // 4-byte utf-8 characters start with a byte from the range of 0xf0-0xf7
        // followed by 3 continuation bytes; each of them is replaced by the replacement.
        // 3-byte and 2-byte characters are copied as a whole.

        // the filtered result never needs more bytes than the input
        final byte[] byteArray = stringToFilter.getBytes(Charset.forName("utf-8"));
        final ByteBuffer buffer = ByteBuffer.allocate(byteArray.length);

        step: for (int i = 0; i < byteArray.length; i++) {
            byte b = byteArray[i];

            // test for 4-byte character
            if ((b & (byte) 0xf8) == (byte) 0xf0) {
                // Example: a 4-byte character followed by "a" is 5 input bytes and becomes 2
                // output bytes.
                buffer.put((byte) replacement);
                // skip the next three bytes...
                i = i + 3;
                continue step;
            }
            // test for 3-byte character
            else if ((b & (byte) (~0x5f)) == UTF8_3_BYTE_MASK) {
                buffer.put(byteArray, i, 3);
                // skip the next two bytes...
                i = i + 2;
                continue step;
            }
            // test for 2-byte character
            else if ((b & (byte) (~0x3f)) == UTF8_2_BYTE_MASK) {
                buffer.put(byteArray, i, 2);
                // skip the next byte...
                i++;
                continue step;
            }

            // else: 1-byte character
            buffer.put(b);
        }

        // go into reading mode again
        ((Buffer) buffer).flip();
        // The backing array may be longer than the bytes written, so only bytes up to limit are
        // decoded.
        return new String(buffer.array(), buffer.arrayOffset(), buffer.limit(), Charset.forName("utf-8"));
    }

}
