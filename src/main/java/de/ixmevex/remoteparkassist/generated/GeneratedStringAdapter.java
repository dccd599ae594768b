/*
 * Host-side text source: names the representation and translates string ids.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Supplies the core's texts.
 */
public interface GeneratedStringAdapter {
    public GeneratedStringRepresentation stringRepresentation();

    public String translatedStringFor(String stringId);
}
