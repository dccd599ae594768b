/*
 * Container of violations that can be cloned and marked invalid.
 */
package de.tellero.carnet.app.alerts.base.model;

import java.util.List;

public interface Violations extends Cloneable {
    List<Violation> getAlerts();

    Violations clone();

    boolean isInvalid();

    void setInvalid(boolean invalid);
}
