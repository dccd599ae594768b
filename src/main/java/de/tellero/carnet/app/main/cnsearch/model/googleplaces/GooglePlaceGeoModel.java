/*
 * Holds a place search result, with coordinates in geometry, a free-text formatted address and
 * typed address components, and adapts it to the generic map model. Coordinates are read only from
 * geometry, so setLatLng has no effect. The structured address is either the one set explicitly or
 * is rebuilt from the components on every call. convertToDestination combines coordinates, address
 * and name into a Destination, and the two static helpers build this model from a Favorite or copy
 * it into the search package's model of the same name.
 */
package de.tellero.carnet.app.main.cnsearch.model.googleplaces;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.google.gson.annotations.SerializedName;

import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.main.cnsearch.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlacesType;
import de.tellero.carnet.app.utils.StringUtils;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GooglePlaceGeoModel extends BaseGeoModel implements Comparable<GooglePlaceGeoModel> {

    private Geometry geometry;
    private String id;
    private String place_id;
    private String name;
    private String formatted_address;
    private String website;
    private String international_phone_number;
    /**
     * Starts at -1 until setRating is called.
     */
    private float rating = -1;
    /**
     * Holds the PoiItem exposed through getPoiItem and setPoiItem.
     */
    private PoiItem mTypeCode;
    private Marker marker;
    private double distance;
    private OpeningHours opening_hours;
    /**
     * Mapped from the JSON key "types"; these are the type tags of the place itself, separate from
     * the per-component types read in getAddress.
     */
    @SerializedName("types")
    private List<GooglePlacesType> googlePlacesTypes;
    @SerializedName("address_components")
    private List<AddressComponent> addressComponents;

    /**
     * Defaults to GOOGLE_PLACE; it is only stored and returned here, apart from the type passed to
     * the superclass.
     */
    private GeoModel.GeoModelType oldType = GeoModel.GeoModelType.GOOGLE_PLACE;
    /**
     * Explicitly set address; when non-null, getAddress returns it instead of building one from
     * the components.
     */
    private DestinationAddress address;

    public GooglePlaceGeoModel() {
        super(GeoModel.GeoModelType.GOOGLE_PLACE);
    }

    public GeoModel.GeoModelType getOldType() {
        return oldType;
    }

    public void setOldType(GeoModel.GeoModelType oldType) {
        this.oldType = oldType;
    }

    @Override
    public String getName() {
        return StringUtils.getString(name);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean hasAddress() {
        // True when formatted_address is non-empty or a component list exists, even an empty list.
        return !(TextUtils.isEmpty(formatted_address) && addressComponents == null);
    }

    @Override
    public String getAddressAsString() {
        return StringUtils.getString(formatted_address);
    }

    @Override
    public void setAddress(DestinationAddress address) {
        this.address = address;
    }

    @Override
    public PoiItem getPoiItem() {
        return mTypeCode;
    }

    @Override
    public void setPoiItem(PoiItem poiItem) {
        this.mTypeCode = poiItem;
    }

    @Override
    public boolean hasLatLng() {
        if (this.geometry == null) {
            return false;
        } else {
            // Coordinates count as present only if both geometry and its location exist.
            return geometry.getLocation() != null ? true : false;
        }
    }

    @Override
    public LatLng getLatLng() {
        if (geometry == null) {
            return null;
        } else {
            // Unlike hasLatLng, this does not check the location, so it expects geometry to hold
            // one whenever geometry is set.
            return new LatLng(geometry.getLocation().getLat(), geometry.getLocation().getLng());
        }
    }

    /**
     * Position always comes from geometry, so a value passed here is dropped.
     */
    @Override
    public void setLatLng(LatLng position) {

    }

    @Override
    public Marker getMapMarker() {
        return this.marker;
    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public double getDistance() {
        return distance;
    }


    @Override
    public int compareTo(final GooglePlaceGeoModel another) {
        // Distances are compared as exact BigDecimal values built from the doubles. The result is
        // -1, 0 or 1 for a smaller, equal or larger distance, so sorting puts the nearest place
        // first.
        BigDecimal ownDistance = new BigDecimal(distance);
        BigDecimal otherDistance = new BigDecimal(another.getDistance());
        if (ownDistance.compareTo(otherDistance) < 0) {
            return -1;
        } else if (ownDistance.compareTo(otherDistance) == 0) {
            return 0;
        } else if (ownDistance.compareTo(otherDistance) > 0) {
            return 1;
        }
        return 0;
    }

    public String getPlace_id() {
        return StringUtils.getString(place_id);
    }

    public OpeningHours getOpeningHours() {
        return opening_hours;
    }

    public boolean hasOpeningHours() {
        return opening_hours == null ? false : true;
    }

    /**
     * Same test as hasOpeningHours: any OpeningHours object counts as open-state information.
     */
    public boolean hasIsOpenInfo() {
        return opening_hours == null ? false : true;
    }

    public boolean isOpen() {
        // Requires opening_hours to be non-null; check hasIsOpenInfo first.
        return opening_hours.isOpen();
    }

    public float getRating() {
        return rating;
    }

    public String getWebsite() {
        return StringUtils.getString(website);
    }

    public String getInternational_phone_number() {
        return international_phone_number;
    }

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    @Override
    public DestinationAddress getAddress() {
        // A set address takes priority and is returned as it is; otherwise a new
        // DestinationAddress is built on each call and is not stored.
        if (address != null) {
            return address;
        }
        DestinationAddress destinationAddress = new DestinationAddress();
        if (addressComponents != null) {
            String streetAddress = "";
            String route = "";
            String street_number = "";
            // Components are scanned in order, so when two components share a type the later one
            // overwrites the earlier value. One component can fill several fields if it carries
            // several types.
            for (AddressComponent addressComponent : addressComponents) {
                //街道地址
                if (addressComponent.getTypes().contains(GooglePlacesType.STREET_ADDRESS)) {
                    streetAddress = addressComponent.getLongName();
                }
                //如果address为空，那么向下走
                if (addressComponent.getTypes().contains(GooglePlacesType.STREET_NUMBER)) {
                    street_number = addressComponent.getLongName();
                }
                //如果address为空，那么向下走
                if (addressComponent.getTypes().contains(GooglePlacesType.ROUTE)) {
                    route = addressComponent.getLongName();
                }
                //城市
                if (addressComponent.getTypes().contains(GooglePlacesType.LOCALITY)) {
                    destinationAddress.setCity(addressComponent.getLongName());
                }
                //国家
                if (addressComponent.getTypes().contains(GooglePlacesType.COUNTRY)) {
                    destinationAddress.setCountry(addressComponent.getLongName());
                }
                //邮编
                if (addressComponent.getTypes().contains(GooglePlacesType.POSTAL_CODE)) {
                    destinationAddress.setZipCode(addressComponent.getLongName());
                }
                //地区
                if (addressComponent.getTypes().contains(GooglePlacesType.AD_NAME)) {
                    destinationAddress.setRegion(addressComponent.getLongName());
                }
                //省
                if (addressComponent.getTypes().contains(GooglePlacesType.PROVINCE)) {
                    destinationAddress.setProvince(addressComponent.getLongName());
                }
            }

            // A full street address wins. Otherwise the street is the route followed by the
            // number, so route "Main Rd" and number "12" give "Main Rd 12", or the route alone if
            // there is no number. With neither, the street stays unset.
            if (!TextUtils.isEmpty(streetAddress)) {
                destinationAddress.setStreet(streetAddress);
            } else if (!TextUtils.isEmpty(route)) {
                if (!TextUtils.isEmpty(street_number)) {
                    destinationAddress.setStreet(route + " " + street_number);
                } else {
                    destinationAddress.setStreet(route);
                }
            }

        }
        return destinationAddress;
    }

    @Override
    public Destination convertToDestination() {
        // getLatLng must return coordinates here, so geometry and its location need to be set
        // before conversion. The address comes from getAddress and follows its precedence.
        Destination destinationPoi = createDestinationBase();
        LatLng mark = getLatLng();
        GeoCoordinate geoCoordinate = new GeoCoordinate(mark.latitude, mark.longitude);
        destinationPoi.setGeoCoordinate(geoCoordinate);
        destinationPoi.setAddress(getAddress());
        destinationPoi.setDestinationName(getName());
        return destinationPoi;
    }


    public String getId() {
        return StringUtils.getString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public String getFormatted_address() {
        return StringUtils.getString(formatted_address);
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setInternational_phone_number(String international_phone_number) {
        this.international_phone_number = international_phone_number;
    }

    public OpeningHours getOpening_hours() {
        return opening_hours;
    }

    public void setOpening_hours(OpeningHours opening_hours) {
        this.opening_hours = opening_hours;
    }

    public List<GooglePlacesType> getGooglePlacesTypes() {
        return googlePlacesTypes;
    }

    public void setGooglePlacesTypes(List<GooglePlacesType> googlePlacesTypes) {
        this.googlePlacesTypes = googlePlacesTypes;
    }

    public Marker getMarker() {
        return marker;
    }

    /**
     * Copies into the search package's model of the same name: distance, location, the derived map
     * LatLng, name and address components. The source must have geometry with a location and a
     * non-null component list, since all of them are dereferenced.
     */
    public static de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel toGooglePlaceGeoModel(GooglePlaceGeoModel source) {
        de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel geoModel = new de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel();
        geoModel.setDistance(source.getDistance());
        de.tellero.carnet.app.main.search.model.googleplaces.Geometry geometry = new de.tellero.carnet.app.main.search.model.googleplaces.Geometry();
        de.tellero.carnet.app.main.search.model.googleplaces.Location location = new de.tellero.carnet.app.main.search.model.googleplaces.Location();
        location.setLat(source.getGeometry().getLocation().getLat());
        location.setLng(source.getGeometry().getLocation().getLng());
        geometry.setLocation(location);
        geoModel.setGeometry(geometry);
        geoModel.setLatLng(new com.google.android.m4b.maps.model.LatLng(source.getLatLng().latitude,
                source.getLatLng().longitude));
        geoModel.setName(source.getName());
        List<de.tellero.carnet.app.main.search.model.googleplaces.AddressComponent> mList = new ArrayList<>();
        // Each component becomes a new object of the target package, with its long name, its short
        // name and its types list passed on as returned.
        for (AddressComponent entry : source.getAddressComponents()) {
            de.tellero.carnet.app.main.search.model.googleplaces.AddressComponent bean = new de.tellero.carnet.app.main.search.model.googleplaces.AddressComponent();
            bean.setLongName(entry.getLongName());
            bean.setShortName(entry.getShortName());
            bean.setTypes(entry.getTypes());
            mList.add(bean);
        }
        geoModel.setAddressComponents(mList);
        return geoModel;
    }

    /**
     * Builds a favorite entry from the favorite's location, its name, its address text as
     * formatted_address and its structured address. Because the structured address is set
     * directly, getAddress returns it without rebuilding.
     */
    public static GooglePlaceGeoModel favoriteToGooglePlaceGeoModel(Favorite source) {
        GooglePlaceGeoModel geoModel = new GooglePlaceGeoModel();
        Geometry geometry = new Geometry();
        geometry.setLocation(new Location(source.getLocation().latitude, source.getLocation().longitude));
        geoModel.setGeometry(geometry);
        geoModel.setName(source.getName());
        GeoModel.GeoModelType type;
        // HOME maps to FAVORITE_HOME; any other favorite type, or a null type, maps to
        // FAVORITE_WORK.
        if (source.getType() == Favorite.Type.HOME) {
            type = GeoModel.GeoModelType.FAVORITE_HOME;
        } else {
            type = GeoModel.GeoModelType.FAVORITE_WORK;
        }
        geoModel.setType(type);
        geoModel.setFormatted_address(source.getAddress());
        geoModel.setAddress(source.getDestinationAddress());
        return geoModel;
    }
}
