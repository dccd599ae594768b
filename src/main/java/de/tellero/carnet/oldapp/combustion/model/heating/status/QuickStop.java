/*
 * Quick-stop element of an action request; the service sends it with active set to false.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class QuickStop {
    @Element
    private boolean active;

    public void setActive(Boolean active) {
        this.active = active;
    }
}
