/*
 * Contract for a cloneable set of Violation alerts with an invalid flag.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

import java.util.List;

public interface Violations extends Cloneable {

    Violations clone();

    void setInvalid(boolean invalid);

    boolean isInvalid();

    List<Violation> getAlerts();
}
