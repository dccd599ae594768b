package com.brivebex.vzt.library.other;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Utility for detecting and filtering 4-byte encoded UTF-8 characters.
 */
public final class EncodingUtils {

    private static final byte UTF8_4_BYTE_MASK = (byte) 0xF0;
    private static final byte UTF8_3_BYTE_MASK = (byte) 0xA0;
    private static final byte UTF8_2_BYTE_MASK = (byte) 0xC0;
    
    /**
     * Checks whether a {@link String} contains 4-byte encoded Unicode characters.
     *
     * @param text
     * @return
     */
    public static boolean contains4ByteEncodedCharacters(String text) {
    
        if (text == null) {
            return false;
        }
    
        // A null text returns false before this point; everything after inspects the UTF-8 bytes.
        byte[] bytes = text.getBytes(Charset.forName("utf-8"));
    
        for (int i = 0; i < bytes.length; i++) {
            byte currentByte = bytes[i];
        
            // Top five bits 11110 mark a 4-byte lead, e.g. U+1F600 encodes as F0 9F 98 80.
            if ((currentByte & (byte) 0xF8) == UTF8_4_BYTE_MASK) {
                return true;
            } else if ((currentByte & (byte) 0xA0) == UTF8_3_BYTE_MASK) {
                i += 2; // 3-byte encoded char
            } else if ((currentByte & (byte) 0xC0) == UTF8_2_BYTE_MASK) {
                // Skips the single continuation byte, so it is not tested as a lead byte.
                i += 1; // 2-byte encoded char (e.g. umlaute or other special chars).
            }
        
        }
    
        return false;
    }
    
    /**
     * Filters a {@link String} for 4-byte encoded Unicode characters by replacing them with {@literal ?}.
     *
     * @param text
     * @return replacement in case of 4 byte encoded character.
     */
    public static String filter4ByteEncodedCharacters(String text) {
        return filter4ByteEncodedCharacters(text, '?');
    }
    
    /**
     * Filters a {@link String} for 4-byte encoded Unicode characters by replacing them with the given replacement.
     *
     * @param text
     * @param replacement Replacement character for 4-byte encoded characters.
     * @return {@literal null} in case of {@literal null} input. Otherwise the input filtered for 4-byte encoded
     * characters.
     */
    public static String filter4ByteEncodedCharacters(String text, char replacement) {
    
        if (text == null) {
            return null;
        }
    
        byte[] bytes = text.getBytes(Charset.forName("utf-8"));
        // Output is never longer than the input: a 4-byte sequence shrinks to 1 byte and
        // everything else is copied unchanged.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
    
        for (int i = 0; i < bytes.length; i++) {
        
            byte currentByte = bytes[i];
        
            if ((currentByte & (byte) 0xF8) == UTF8_4_BYTE_MASK) {
            
                // The char is narrowed to one byte and only its low 8 bits are written; '?'
                // becomes 0x3F.
                byteBuffer.put((byte) replacement);
                // Drops the three continuation bytes; with the loop's i++, four bytes are consumed
                // in total.
                i += 3; // skip the next 3-byte.
            
            } else if ((currentByte & (byte) 0xA0) == UTF8_3_BYTE_MASK) {
            
                byteBuffer.put(bytes, i, 3);
                i += 2; // copy 3-byte encoded char.
            
            } else if ((currentByte & (byte) 0xC0) == UTF8_2_BYTE_MASK) {
            
                byteBuffer.put(bytes, i, 2);
                i += 1; // copy 2-byte encoded char.
            
            } else {
                byteBuffer.put(currentByte); // copy currentByte.
            }
        }
    
        ((Buffer) byteBuffer).flip();
    
        // The flip sets the limit to the number of bytes written, so only the filled part is
        // decoded. The cast to Buffer keeps the call on the Buffer method.
        return new String(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit(), Charset.forName("utf-8"));
    }
    
}
