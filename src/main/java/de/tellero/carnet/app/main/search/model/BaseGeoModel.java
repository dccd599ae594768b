/*
 * Shared base for search result models: it fixes the model's type at construction and turns a
 * model with a position or an address into a Destination marked for sending to the vehicle.
 * Subclasses supply name, address and coordinates through the GeoModel accessors that
 * convertToDestination calls.
 */
package de.tellero.carnet.app.main.search.model;

import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.utils.Preconditions;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.app.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate;
import de.tellero.carnet.app.vehicle.poi.model.POIContact;
import de.tellero.carnet.app.vehicle.poi.model.UtcConvertableDate;

public abstract class BaseGeoModel implements GeoModel {

    public static final int MAX_POI_NAME_LENGTH = 32;
    private final GeoModelType type;

    public BaseGeoModel(GeoModelType type) {
        // A null type is rejected here, so getType never returns null.
        Preconditions.checkArgumentNotNull(type, "Argument >type< must not be null!");
        this.type = type;
    }

    @Override
    public GeoModelType getType() {
        return type;
    }

    @Override
    public Destination convertToDestination() {
        // A model with neither coordinates nor address yields null, so callers must check the
        // result.
        if (!hasAddress() && !hasLatLng()) {
            return null;
        }
        Destination destination = createDestinationBase();

        if (hasLatLng()) {
            LatLng latLng = getLatLng();
            GeoCoordinate geoCoordinate = new GeoCoordinate(latLng.latitude, latLng.longitude);
            destination.setGeoCoordinate(geoCoordinate);
        }
        // Coordinates and address are each copied when present; either one alone is enough for a
        // Destination.
        if (hasAddress()) {
            destination.setAddress(getAddress());
        }
        return destination;
    }

    protected Destination createDestinationBase() {
        String destinationName = getName();

        Destination destination = new Destination();
        // Names over 32 characters are cut, so a 40-character name keeps its first 32; getName
        // must not return null here.
        if (destinationName.length() > MAX_POI_NAME_LENGTH) {
            destination.setDestinationName(destinationName.substring(0, MAX_POI_NAME_LENGTH));
        } else {
            destination.setDestinationName(destinationName);
        }

        destination.setDestinationSource(DestinationSource.MOBILE_APP);
        destination.setImmediateDestination(true);
        destination.setSendToVehicle(true);
        destination.setLastChange(new UtcConvertableDate());
        destination.setFetchStatus(FetchStatus.FETCH_PENDING);


        POIContact poiContact = new POIContact();
        // The contact's last name reuses the possibly shortened destination name.
        poiContact.setLastName(destination.getDestinationName());
        destination.setPoiContact(poiContact);

        return destination;
    }

    protected String validateTrimString(String inputString) {
        // Empty input, null and the literal text "null" all map to ""; other input is trimmed, so
        // "  Main St " becomes "Main St".
        if (TextUtils.isEmpty(inputString) || inputString.equals("null")) {
            return "";
        }
        return inputString.trim();
    }

}
