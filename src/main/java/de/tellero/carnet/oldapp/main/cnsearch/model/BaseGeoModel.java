/*
 * Shared base for CnGeoModel implementations. It holds the required type and turns a model with an
 * address or coordinates into a Destination. convertToDestination first checks that at least one
 * is present. createDestinationBase then fills the name, source, send flags, timestamp, pending
 * fetch status and contact. Coordinates and address are copied last. validateTrimString normalizes
 * address parts for subclasses.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.utils.Preconditions;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.oldapp.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.oldapp.vehicle.poi.model.GeoCoordinate;
import de.tellero.carnet.oldapp.vehicle.poi.model.POIContact;
import de.tellero.carnet.oldapp.vehicle.poi.model.UtcConvertableDate;

public abstract class BaseGeoModel implements CnGeoModel {
  /**
   * A 40-character name keeps only its first 32 characters.
   */
  public static final int MAX_POI_NAME_LENGTH = 32;

  private GeoModel.GeoModelType type;

  public BaseGeoModel(GeoModel.GeoModelType type) {
    // The constructor rejects a null type; setType does not check its argument.
    Preconditions.checkArgumentNotNull(type, "Argument >type< must not be null!");
    this.type = type;
  }

  @Override
  public GeoModel.GeoModelType getType() {
    return type;
  }

  @Override
  public Destination convertToDestination() {
    // Returns null when the model has neither an address nor coordinates.
    if (!hasAddress() && !hasLatLng()) {
      return null;
    }

    Destination destination = createDestinationBase();

    // With only an address, the Destination gets no GeoCoordinate.
    if (hasLatLng()) {
      LatLng latLng = getLatLng();
      GeoCoordinate geoCoordinate = new GeoCoordinate(latLng.latitude, latLng.longitude);
      destination.setGeoCoordinate(geoCoordinate);
    }

    if (hasAddress()) {
      destination.setAddress(getAddress());
    }

    return destination;
  }

  protected Destination createDestinationBase() {
    // getName must not return null here, because length() is called on the result.
    String name = this.getName();
    Destination destination = new Destination();

    if (name.length() > MAX_POI_NAME_LENGTH) {
      destination.setDestinationName(name.substring(0, MAX_POI_NAME_LENGTH));
    } else {
      destination.setDestinationName(name);
    }

    destination.setDestinationSource(DestinationSource.MOBILE_APP);
    destination.setImmediateDestination(true);
    destination.setSendToVehicle(true);
    destination.setLastChange(new UtcConvertableDate());
    destination.setFetchStatus(FetchStatus.FETCH_PENDING);

    // The POI name is stored as the contact's last name.
    POIContact poiContact = new POIContact();
    // Uses the name after truncation, so the contact matches the destination name.
    poiContact.setLastName(destination.getDestinationName());
    destination.setPoiContact(poiContact);

    return destination;
  }

  protected String validateTrimString(String string) {
    // The literal text "null" counts as empty: "null" gives "" and " B " gives "B".
    if (TextUtils.isEmpty(string) || string.equals("null")) {
      return "";
    }
    return string.trim();
  }

  public void setType(GeoModel.GeoModelType type) {
    this.type = type;
  }
}
