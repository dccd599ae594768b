package de.tellero.carnet.app.utils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * This class offers method to analyze and filter strings on the base of there code points.
 * It can be used to filter emojis from the strings.
 *
 */
public final class EncodingUtils {
    private static final byte UTF8_4_BYTE_MASK = -16;
    private static final byte UTF8_3_BYTE_MASK = -96;
    private static final byte UTF8_2_BYTE_MASK = -64;

    /**
     * Checks if string contains 4byte encoded utf-8 characters.
     *
     * @param candidate a string which can contain emojis
     * @return true if string contains emojis
     */
    public static boolean contains4ByteEncodedCharacters(String candidate) {
        if (candidate == null) return false;
        byte[] utf8Bytes = candidate.getBytes(Charset.forName("utf-8"));

        // Lead bytes of multi-byte sequences jump past their continuation bytes, so those are
        // never tested as lead bytes.
        for (int i = 0; i < utf8Bytes.length; i++) {
            byte byte1 = utf8Bytes[i];

            if ((byte1 & ~0x0F) == UTF8_4_BYTE_MASK) {
                return true;
            } else if ((byte1 & ~0x5F) == UTF8_3_BYTE_MASK) {
                i += 2; // three bytes encoded, so jump two further
            } else if ((byte1 & ~0x3F) == UTF8_2_BYTE_MASK) {
                i += 1; // two bytes encoded, so jump one further
            }
        }

        return false;
    }

    /**
     * Replaces emojis by a placeholder character.
     *
     * @param candidate the string to be that should be filtered
     * @return a string which contains no more emojis
     */
    public static String filter4ByteEncodedCharacters(String candidate) {
        return filter4ByteEncodedCharacters(candidate, '?');
    }

    /**
     * Replaces emojis by a placeholder character.
     *
     * @param candidate   the string to be that should be filtered
     * @param placeholder the char that is used to replace the 4 byte encoded utf-8 characters with
     * @return a string which contains no more emojis
     */
    public static String filter4ByteEncodedCharacters(String candidate, char placeholder) {
        if (candidate == null) return null;
        byte[] utf8Bytes = candidate.getBytes(Charset.forName("utf-8"));
        // This size is enough because every branch writes at most as many bytes as it consumes; a
        // 4-byte character shrinks to one byte.
        ByteBuffer result = ByteBuffer.allocate(utf8Bytes.length);

        for (int i = 0; i < utf8Bytes.length; i++) {
            byte byte1 = utf8Bytes[i];

            if ((byte1 & ~0x0F) == UTF8_4_BYTE_MASK) {
                // The char is cast to one byte, so the placeholder has to be an ASCII character
                // for the output to stay valid UTF-8.
                result.put((byte) placeholder);
                i += 3;
            } else if ((byte1 & ~0x5F) == UTF8_3_BYTE_MASK) {
                result.put(utf8Bytes, i, 3);
                i += 2; // 3 byte utf8 character
            } else if ((byte1 & ~0x3F) == UTF8_2_BYTE_MASK) {
                result.put(utf8Bytes, i, 2);
                i += 1; // 2 byte utf8 character
            } else {
                result.put(byte1);
            }
        }

        // flip() sets the limit to the bytes written, so the unused tail of the buffer is not
        // decoded.
        result.flip();
        return new String(result.array(), result.arrayOffset(), result.limit(), Charset.forName("utf-8"));
    }
}
