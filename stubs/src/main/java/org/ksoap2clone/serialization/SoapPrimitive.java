// Stands in for ksoap2-android's org.ksoap2clone.serialization.SoapPrimitive (not served by any
// registry): a leaf element of an answer, holding its text.
package org.ksoap2clone.serialization;

public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
