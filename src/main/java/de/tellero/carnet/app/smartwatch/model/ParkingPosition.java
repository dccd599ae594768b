package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parking position representation
 */
public class ParkingPosition implements MessageData {

    /**
     * deprecated
     */
    @Deprecated
    private String polylineRoute;
    /**
     * The address
     * @see Address
     */
    private Address address = new Address();
    /**
     * the location
     * @see Location
     */
    private Location location = new Location();

    /**
     * The address
     * @return the address of the parking position as an {@link Address} instance
     */
    public Address getAddress() {
        return address;
    }

    /**
     * The address
     * @param address the address of the parking position as an {@link Address} instance
     */
    public void setAddress(Address address) {
        this.address = address;
    }
    /**
     * the location
     * @return the location of the parking position as an {@link Location} instance
     */
    public Location getLocation() {
        return location;
    }
    /**
     * the location
     * @param location the location of the parking position as an {@link Location} instance
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * sets the deprecated polyline route
     * @param polylineRoute the polyline route
     */
    public void setPolylineRoute(String polylineRoute) {
        this.polylineRoute = polylineRoute;
    }

    /**
     * gets the deprecated polyline route
     * @return the polyline route
     */
    public String getPolylineRoute() {
        return polylineRoute;
    }

    /**IgnoreSerialize*/
    @Override
    public MessageTypeEnum getType()
    {
        // Only nested inside Status. A Message built from it gets a null type.
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject jo = new JSONObject();
        // Address and location start non-null. They are left out only if set to null.
        if(this.address != null)
            jo.put("address", address.toJson());

        if(this.location != null)
            jo.put("location", location.toJson());

        // polylineRoute starts null, so by default the key is present with a JSON null value.
        if(this.polylineRoute != null)
            jo.put("polylineRoute",polylineRoute);
        else
            jo.put("polylineRoute",JSONObject.NULL);

        return jo;
    }
}
