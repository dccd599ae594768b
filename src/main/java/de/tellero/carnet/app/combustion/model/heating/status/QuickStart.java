/*
 * Body part that asks for heating to start. The service sets active to true before sending it.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = {"active"})
public class QuickStart {
    @Element
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
