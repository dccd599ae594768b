/*
 * Immutable value object holding the device's manufacturer, model, OS version and API level. It is
 * passed to GeneratedDDAManagerWrapper.create.
 */
package de.ixmevex.ddamanagement.generated;

/** Specifies the (current) device's properties */
public final class GeneratedDeviceParameters {

    /**
     * The fields are package-private and final, so code in this package can read them directly,
     * and none of them can change after construction.
     */
    final String manufacturerName;
    final String model;
    final String osVersion;

    /**
     * A Java short, so API levels must fit in -32768..32767.
     */
    final short apiLevel;

    public GeneratedDeviceParameters(
            String manufacturerName,
            String model,
            String osVersion,
            short apiLevel) {
        this.manufacturerName = manufacturerName;
        this.model = model;
        this.osVersion = osVersion;
        this.apiLevel = apiLevel;

    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public short getApiLevel() {
        return apiLevel;
    }

    @Override
    public String toString() {
        // Builds text such as manufacturerName=X,model=Y,osVersion=Z,apiLevel=N. Null strings
        // appear as "null".
        return "GeneratedDeviceParameters{" +
                "manufacturerName=" + manufacturerName + "," +
                "model=" + model + "," +
                "osVersion=" + osVersion + "," +
                "apiLevel=" + apiLevel +
        "}";
    }
}
