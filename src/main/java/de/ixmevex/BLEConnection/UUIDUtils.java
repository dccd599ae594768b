package de.ixmevex.BLEConnection;

import java.util.Locale;
import java.util.UUID;

/**
 * Converts between the 16- or 32-bit short forms of Bluetooth UUIDs and their 128-bit long form on
 * the Bluetooth base UUID (0000xxxx-0000-1000-8000-00805f9b34fb).
 */
public final class UUIDUtils {

    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    private UUIDUtils() {
    }

    /** "fd6f" becomes "0000fd6f-0000-1000-8000-00805f9b34fb"; a long UUID is returned as it is. */
    public static String toLongUUID(String uuid) {
        String lower = uuid.toLowerCase(Locale.US);
        if (lower.length() == 4) {
            return "0000" + lower + BASE_UUID_SUFFIX;
        }
        if (lower.length() == 8) {
            return lower + BASE_UUID_SUFFIX;
        }
        return lower;
    }

    /** A UUID on the base UUID becomes its 4-digit short form; any other UUID stays long. */
    public static String toShortUUID(String uuid) {
        String lower = uuid.toLowerCase(Locale.US);
        if (lower.length() == 36 && lower.endsWith(BASE_UUID_SUFFIX)) {
            String prefix = lower.substring(0, 8);
            return prefix.startsWith("0000") ? prefix.substring(4) : prefix;
        }
        return lower;
    }

    public static UUID stringToUUID(String uuid) {
        return UUID.fromString(toLongUUID(uuid));
    }
}
