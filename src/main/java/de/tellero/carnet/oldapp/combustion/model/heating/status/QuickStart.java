/*
 * Quick-start element of an action request; the service sends it with active set to true to start
 * heating.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = "active")
public class QuickStart {
    @Element
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
