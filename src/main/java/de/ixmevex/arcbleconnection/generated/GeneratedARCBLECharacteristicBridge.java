/*
 * Pairs a characteristic UUID string with a single GeneratedARCBLEPermission. Lists of these are
 * reported through didDiscoverCharcteristicsFromDevice.
 */
package de.ixmevex.arcbleconnection.generated;

public final class GeneratedARCBLECharacteristicBridge {

    final String uuid;

    /**
     * Only one permission value fits here, so a characteristic offering several capabilities is
     * described by just one of them.
     */
    final GeneratedARCBLEPermission permission;

    public GeneratedARCBLECharacteristicBridge(String uuid, GeneratedARCBLEPermission permission) {
        this.uuid = uuid;
        this.permission = permission;
    }

    public String getUuid() {
        return uuid;
    }

    public GeneratedARCBLEPermission getPermission() {
        return permission;
    }

    @Override
    public String toString() {
        return "GeneratedARCBLECharacteristicBridge{" +
                "uuid=" + uuid + "," +
                "permission=" + permission +
        "}";
    }
}
