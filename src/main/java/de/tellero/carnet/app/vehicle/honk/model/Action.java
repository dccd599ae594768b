/*
 * Holds a honk-and-flash request that Simple XML writes as a honkAndFlashRequest element, with its
 * three optional elements emitted in the order fixed by @Order. Because the root is non-strict,
 * unknown elements are skipped when reading. ActionResponse and PollResponse extend it, so those
 * parsed responses carry these fields too.
 */
package de.tellero.carnet.app.vehicle.honk.model;

import android.location.Location;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "honkAndFlashRequest", strict = false)
@Order(elements = {"serviceDuration", "serviceOperationCode", "userPosition"})
public class Action {

    @Element(required = false)
    protected long serviceDuration;

    @Element(required = false)
    protected HonkAndFlashConfiguration.HonkAndFlashRequestType serviceOperationCode;

    @Element(required = false)
    protected UserPosition userPosition;

    public Action() {
    }

    // The int duration widens into the long field. A null location still produces a UserPosition,
    // with both coordinates set to Integer.MIN_VALUE.
    public Action( int serviceDuration, HonkAndFlashConfiguration.HonkAndFlashRequestType serviceOperationCode, Location userPosition){
        this.serviceDuration = serviceDuration;
        this.serviceOperationCode = serviceOperationCode;
        this.userPosition = new UserPosition(userPosition);
    }

    public HonkAndFlashConfiguration.HonkAndFlashRequestType getHonkAndFlashRequestType() {
        return serviceOperationCode;
    }
}
