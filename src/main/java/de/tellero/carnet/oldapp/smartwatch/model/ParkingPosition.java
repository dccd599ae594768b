/*
 * Holds a parking spot's address and location plus an optional route string, and serializes them
 * into one JSON object for the watch. getType returns null, so it has no message type of its own;
 * SmartwatchStatus nests it under "parkingPosition".
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingPosition implements MessageData {
    /**
     * Address and location start as empty objects, so toJson drops their keys only after a setter
     * has stored null.
     */
    private Address  address       = new Address();
    private Location location      = new Location();

    @Deprecated
    private String   polylineRoute;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPolylineRoute(String polylineRoute) {
        this.polylineRoute = polylineRoute;
    }

    public String getPolylineRoute() {
        return polylineRoute;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        if (address != null) {
            object.put("address", address.toJson());
        }
        if (location != null) {
            object.put("location", location.toJson());
        }
        // Unlike the two nested objects, the route key is always written, as JSON null when
        // nothing was set.
        object.put("polylineRoute", polylineRoute != null ? polylineRoute : JSONObject.NULL);

        return object;
    }

    @Override
    public MessageTypeEnum getType() {
        return null;
    }
}
