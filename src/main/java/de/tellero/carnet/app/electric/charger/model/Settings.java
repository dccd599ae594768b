/*
 * Holds the maximum charge current for XML exchange, both in charger state and inside Action
 * commands. The no-argument constructor or a missing element leaves the value at 0. Charger
 * substitutes 16 only when the whole settings element is absent.
 */
package de.tellero.carnet.app.electric.charger.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Settings implements Cloneable {
    @Element(required = false)
    private int maxChargeCurrent;

    public Settings() {
    }

    public Settings(int maxChargeCurrent) {
        this.maxChargeCurrent = maxChargeCurrent;
    }

    public int getMaxChargeCurrent() {
        return maxChargeCurrent;
    }


    @Override
    public Settings clone() {
        Settings clone;
        try {
            clone = (Settings) super.clone();
        } catch (CloneNotSupportedException ignored) {
            clone = new Settings();
            clone.maxChargeCurrent = this.maxChargeCurrent;
            L.e(ignored);
        }
        return clone;
    }
}
