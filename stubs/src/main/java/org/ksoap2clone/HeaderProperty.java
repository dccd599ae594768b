// Stands in for ksoap2-android's org.ksoap2clone.HeaderProperty (not served by any registry):
// one HTTP header of an answer; the status line has a null key.
package org.ksoap2clone;

public class HeaderProperty {
    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
