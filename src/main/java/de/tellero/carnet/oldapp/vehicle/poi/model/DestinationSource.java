/*
 * Maps each destination source to a fixed text value and looks a constant up by that text.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model;

public enum DestinationSource
{
    BROWSER("Browser"), CALL_CENTER("CallCenter"), E_MAIL("eMail"), MOBILE_APP("MobileApp"),
    TRAVEL_GUIDE("TravelGuide"), UNKNOWN("Unknown"), WEB_PORTAL("WebPortal");

    private final String value;

    private DestinationSource(final String v)
    {
        this.value = v;
    }

    /**
     * Compares exactly and case-sensitively: "eMail" gives E_MAIL, while "email", any unlisted
     * text or null throws IllegalArgumentException.
     */
    public static DestinationSource fromValue(final String v)
    {
        for (final DestinationSource c : DestinationSource.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public String value()
    {
        return this.value;
    }
}
