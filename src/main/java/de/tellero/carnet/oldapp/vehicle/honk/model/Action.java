/*
 * Request body for starting a honk-and-flash job. Simple XML writes it as honkAndFlashRequest,
 * with its children in the fixed order duration, operation code, position. HonkAndFlashService
 * sends it and later reads its request type to choose feedback, and both response types extend it.
 */
package de.tellero.carnet.oldapp.vehicle.honk.model;

import android.location.Location;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements = {"serviceDuration", "serviceOperationCode", "userPosition"})
@Root(name = "honkAndFlashRequest", strict = false)
public class Action {
    @Element(required = false)
    protected long serviceDuration;
    @Element(required = false)
    protected HonkAndFlashConfiguration.HonkAndFlashRequestType serviceOperationCode;
    @Element(required = false)
    protected UserPosition userPosition;

    public Action() {
    }

    // The int duration widens into the long field, and a null location still produces a
    // UserPosition, whose coordinates are Integer.MIN_VALUE.
    public Action(int serviceDuration, HonkAndFlashConfiguration.HonkAndFlashRequestType serviceOperationCode, Location location) {
        this.serviceDuration = serviceDuration;
        this.serviceOperationCode = serviceOperationCode;
        this.userPosition = new UserPosition(location);
    }

    public HonkAndFlashConfiguration.HonkAndFlashRequestType getHonkAndFlashRequestType() {
        return serviceOperationCode;
    }
}
