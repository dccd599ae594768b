/*
 * Static helpers for BLE UUID matching: short UUID strings are widened with the Bluetooth base
 * UUID, and scan records are walked as length-type-data structures to collect advertised 16-bit
 * and 128-bit service UUIDs. Those UUIDs are then checked against a filter or turned into short
 * strings via UUIDUtils.
 */
package de.ixmevex.BLEConnection;

import android.bluetooth.BluetoothGattService;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class BLECppHelper {

    /**
     * If full parsing fails, the input is treated as a short form, so "180D" becomes
     * 0000180D-0000-1000-8000-00805f9b34fb; input that fits neither form still throws from the
     * second parse.
     */
    public static UUID stringToUUID(String uuid) {
        UUID retVal;
        try {
            retVal = UUID.fromString(uuid);
        } catch (IllegalArgumentException e) {
            retVal = UUID.fromString("0000" + uuid + "-0000-1000-8000-00805f9b34fb");
        }
        return retVal;
    }

    /**
     * Each byte yields two uppercase digits, high nibble first; masking with 0xFF avoids sign
     * extension, so byte 0xAF gives v=175, digits 10 and 15, "AF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();


    // True only if every UUID in the filter is advertised in the scan record
    public static boolean matchesFilter(List<String> filter, byte[] scanRecord) {
        boolean exp = true;

        // A null or empty filter matches every record; otherwise the record is parsed once and the
        // loop stops at the first filter UUID not found.
        if (filter != null && filter.size() > 0) {
            List<UUID> uuids = parseUuids(scanRecord);

            Iterator<String> it = filter.iterator();
            while (it.hasNext()) {
                String nUuid = it.next();
                UUID uuid = stringToUUID(nUuid);
                if (!uuids.contains(uuid)) {
                    exp = false;
                    break;
                }

            }
        }
        else {
            exp = true;
        }

        return exp;
    }

    private static List<UUID> parseUuids(final byte[] advertisedData) {
        List<UUID> uuids = new ArrayList<UUID>();

        // Each structure is a length byte counting the type byte plus data, then the type, then
        // the data; multi-byte fields are little-endian.
        ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            // A zero length ends the significant data, and a length past the buffer's end would
            // overrun it, so parsing stops in both cases.
            if (length == 0) break;
            if (length > buffer.remaining()) break;
            byte type = buffer.get();
            int dataLength = length - 1;

            // Unknown types read nothing here; the position is then advanced by whatever
            // dataLength remains, skipping them and any leftover bytes of a UUID list.
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    while (dataLength >= 2) {
                        // Bytes 03 03 0D 18 give length 3, type 0x03, dataLength 2 and the
                        // little-endian short 0x180D, adding 0000180d-0000-1000-8000-00805f9b34fb.
                        short id = buffer.getShort();
                        String str = String.format("%08x-0000-1000-8000-00805f9b34fb", id);
                        UUID uuid = UUID.fromString(str);
                        uuids.add(uuid);
                        dataLength -= 2;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    while (dataLength >= 16) {
                        // Little-endian order puts the least significant half first in the record,
                        // so it is read before the most significant half.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        UUID uuid = new UUID(msb, lsb);
                        uuids.add(uuid);
                        dataLength -= 16;
                    }
                    break;
                default:
                    break;
            }
            ((Buffer) buffer).position(buffer.position() + dataLength);
        }
        return uuids;
    }

    public static ArrayList<String> getServiceUuidsFromData(byte[] Data) {
        List<UUID> u_uuids = parseUuids(Data);
        ArrayList<String> uuids = new ArrayList<String>();

        for(UUID uuid : u_uuids) {
            uuids.add(UUIDUtils.toShortUUID(uuid.toString()));
        }

        return uuids;
    }

    /**
     * An empty filter yields false, unlike matchesFilter; entries must equal toShortUUID's output
     * for the service UUID exactly.
     */
    public static boolean serviceIsContainedInFilter(BluetoothGattService service,  List<String> serviceFilter) {
        boolean ret = false;
        for(String serviceUUID : serviceFilter){
            String UUID = UUIDUtils.toShortUUID(service.getUuid().toString());

            if(serviceUUID.equals(UUID)){
                ret = true;
                break;
            }
        }
        return ret;
    }
}
