/*
 * Lists where a destination came from, each constant paired with its exact wire string; fromValue
 * matches that string case-sensitively and throws IllegalArgumentException for null or unknown
 * text.
 */
package de.tellero.carnet.app.vehicle.poi.model;

public enum DestinationSource {
    BROWSER("Browser"),
    CALL_CENTER("CallCenter"),
    E_MAIL("eMail"),
    MOBILE_APP("MobileApp"),
    TRAVEL_GUIDE("TravelGuide"),
    UNKNOWN("Unknown"),
    WEB_PORTAL("WebPortal");
    private final String value;

    DestinationSource(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static DestinationSource fromValue(String v) {
        for (DestinationSource c : DestinationSource.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
