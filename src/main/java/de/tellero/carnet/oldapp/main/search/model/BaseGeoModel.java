/*
 * Shared base for GeoModel types that fixes the model type at construction and turns a model into
 * a Destination. convertToDestination calls createDestinationBase for the name and fixed flags. It
 * then adds coordinates and address from the subclass's hasLatLng/getLatLng and
 * hasAddress/getAddress. validateTrimString normalises single address parts for subclasses such as
 * WrapperGeoModel.
 */
package de.tellero.carnet.oldapp.main.search.model;

import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.utils.Preconditions;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.oldapp.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.oldapp.vehicle.poi.model.GeoCoordinate;
import de.tellero.carnet.oldapp.vehicle.poi.model.POIContact;
import de.tellero.carnet.oldapp.vehicle.poi.model.UtcConvertableDate;

public abstract class BaseGeoModel implements GeoModel {

    /**
     * Longest destination name kept; createDestinationBase cuts longer names to this length.
     */
    public static final int MAX_POI_NAME_LENGTH = 32;
    private final GeoModelType type;

    public BaseGeoModel(GeoModelType type) {
        Preconditions.checkArgumentNotNull(type, "Argument >type< must not be null!");

        this.type = type;
    }

    @Override
    public GeoModelType getType() {
        return type;
    }

    @Override
    public Destination convertToDestination() {
        // Returns null when the model has neither an address nor coordinates, so callers must
        // handle a null Destination. Either one alone is enough.
        if (!hasAddress() && !hasLatLng()) {
            return null;
        }
        Destination destination = createDestinationBase();

        if (hasLatLng()) {
            final LatLng latLng = this.getLatLng();
            GeoCoordinate geoCoordinate = new GeoCoordinate(latLng.latitude, latLng.longitude);
            destination.setGeoCoordinate(geoCoordinate);
        }

        if (hasAddress()) {
            destination.setAddress(getAddress());
        }

        return destination;
    }

    /**
     * getName must not return null here, since length() is called on it. Example: a 40-character
     * name is cut to its first 32 characters. That cut name also becomes the contact's last name,
     * because it is read back from the destination.
     */
    protected Destination createDestinationBase() {
        final String displayName = this.getName();

        Destination destination = new Destination();
        if (displayName.length() > MAX_POI_NAME_LENGTH) {
            destination.setDestinationName(displayName.substring(0, MAX_POI_NAME_LENGTH));
        } else {
            destination.setDestinationName(displayName);
        }
        // Every destination built here gets the same fixed settings: source MOBILE_APP, immediate,
        // send to vehicle, a new UtcConvertableDate as last change, and status FETCH_PENDING.
        destination.setDestinationSource(DestinationSource.MOBILE_APP);
        destination.setImmediateDestination(true);
        destination.setSendToVehicle(true);
        destination.setLastChange(new UtcConvertableDate());
        destination.setFetchStatus(FetchStatus.FETCH_PENDING);

        POIContact poiContact = new POIContact();
        poiContact.setLastName(destination.getDestinationName());
        destination.setPoiContact(poiContact);

        return destination;
    }

    /**
     * Treats null, the empty string and the literal text "null" alike and returns "" for all
     * three. Anything else comes back trimmed, so "  Main St " becomes "Main St", and a string of
     * only spaces becomes "".
     */
    protected String validateTrimString(String stringToValidate) {
        if (TextUtils.isEmpty(stringToValidate) || stringToValidate.equals("null")) {
            return "";
        } else {
            return stringToValidate.trim();
        }
    }
}
