/*
 * Carries the maximum charge current as an optional XML element. An instance is built either
 * directly with a value or empty for deserialisation.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Settings implements Cloneable {

    /**
     * A primitive int, so a missing element leaves it at 0 rather than null.
     */
    @Element(required = false)
    private int maxChargeCurrent;

    public Settings(int maxChargeCurrent) {
        this.maxChargeCurrent = maxChargeCurrent;
    }

    // Needed for Simple XML
    public Settings() {
    }

    public int getMaxChargeCurrent() {
        return maxChargeCurrent;
    }

    @Override
    public Settings clone() {
        Settings clone;

        try {
            // The only field is an int, so the shallow copy is complete.
            clone = (Settings) super.clone();
        } catch (CloneNotSupportedException e) {
            // should never occur for a cloneable class
            clone = new Settings();
            clone.maxChargeCurrent = maxChargeCurrent;

            L.e(e);
        }

        return clone;
    }
}
