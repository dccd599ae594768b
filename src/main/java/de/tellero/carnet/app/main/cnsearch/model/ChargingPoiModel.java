/*
 * Search result for a charging station, backed by a StationInfoBean that holds its name,
 * coordinates as strings, address text, distance and phone number. Setting the bean, directly or
 * through the one-argument constructor, derives the availability type from the bean's connector
 * counts. Structured address parts come separately, from a Gson-mapped address_components list,
 * and are merged into a DestinationAddress when the result is converted to a vehicle destination.
 * Nearly every accessor reads the bean, so a bean must be set first; the no-argument constructor
 * leaves it null.
 */
package de.tellero.carnet.app.main.cnsearch.model;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.annotations.SerializedName;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;

import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.app.main.search.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlacesType;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate;

import java.util.List;

public class ChargingPoiModel extends BaseGeoModel {


    /**
     * This bean is separate from the base class's mStationInfoBean. The overridden getter and
     * setter use only this one, so the base copy stays at its default.
     */
    private StationInfoBean stationInfoBean;
    private Marker marker;

    /**
     * Filled by Gson from the address_components key or by setAddressComponents; null means there
     * is no structured address.
     */
    @SerializedName("address_components") private List<AddressComponent> addressComponents;


    public ChargingPoiModel() {
        super(GeoModelType.CHARGING_POI_AVAILABLE);
    }

    public ChargingPoiModel(StationInfoBean stationInfoBean) {
        super(GeoModelType.CHARGING_POI_AVAILABLE);
        // Calls the overridden setStationInfoBean, so the type is derived from the bean instead of
        // staying AVAILABLE.
        setStationInfoBean(stationInfoBean);
    }
    /**
     * Same rules as the base class's initData, applied to this class's bean; the base version is
     * private and reads only the base bean.
     */
    private void initData()
    {
        if(stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber > 0)
        {
            setType(GeoModelType.CHARGING_POI_AVAILABLE);
        }
        if(stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber == 0 && stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber > 0)
        {
            setType(GeoModelType.CHARGING_POI_OCCUPIED);
        }
        if(stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber <= 0)
        {
            setType(GeoModelType.CHARGING_POI_UNKNOWN);
        }
    }
    @Override
    public StationInfoBean getStationInfoBean()
    {
        return this.stationInfoBean;
    }

    @Override
    public void setStationInfoBean(StationInfoBean stationInfoBean) {
        this.stationInfoBean = stationInfoBean;

        initData();
    }

    @Override
    public String getName()
    {
        return this.stationInfoBean.stationName;
    }

    @Override
    public LatLng getLatLng() {
        // Parses the string coordinates on every call and returns a new LatLng; Double.parseDouble
        // throws on null or non-numeric text.
        return new LatLng(Double.parseDouble(stationInfoBean.latitude),Double.parseDouble(stationInfoBean.longitude));
    }

    @Override
    public boolean hasLatLng()
    {
        return getLatLng() != null;
    }
    @Override
    public void setLatLng(LatLng latLng)
    {
        // Stored as decimal strings so that getLatLng can parse them back.
        stationInfoBean.latitude = String.valueOf(latLng.latitude);
        stationInfoBean.longitude = String.valueOf(latLng.longitude);
    }

    @Override
    public boolean hasAddress()
    {
        // Reads the bean's address text, which must be non-null here.
        return !this.stationInfoBean.address.isEmpty();
    }

    @Override
    public String getAddressAsString()
    {
        return this.stationInfoBean.address;
    }

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    @Override
    public DestinationAddress getAddress() {

        DestinationAddress address = new DestinationAddress();
        List<AddressComponent> addressComponentsLocal = addressComponents;
        // Without components the result is an empty address, not null.
        if(addressComponentsLocal == null) return address;

        String streetAddress = "";
        String streetNumber = "";
        String route = "";


        // Later components of the same type overwrite earlier ones, and one component can fill
        // several fields if it lists several types.
        for (AddressComponent component : addressComponentsLocal) {

            //If street address is available, we don't construct it manually
            if (component.getTypes().contains(GooglePlacesType.STREET_ADDRESS)) {
                streetAddress = component.getLongName();
            }

            if (component.getTypes().contains(GooglePlacesType.STREET_NUMBER)) {
                streetNumber = component.getLongName();
            }

            if (component.getTypes().contains(GooglePlacesType.ROUTE)) { //Route is the street name
                route = component.getLongName();
            }

            if (component.getTypes().contains(GooglePlacesType.LOCALITY)) {
                address.setCity(component.getLongName());
            }

            if (component.getTypes().contains(GooglePlacesType.COUNTRY)) {
                address.setCountry(component.getLongName());
            }

            if (component.getTypes().contains(GooglePlacesType.POSTAL_CODE)) {
                address.setZipCode(component.getLongName());
            }

        }

        // A full street address wins. Otherwise route and number are joined, so route "Main St"
        // and number "12" give "Main St 12", or the route alone is used if there is no number.
        if (!TextUtils.isEmpty(streetAddress)) { //Check for street address
            address.setStreet(streetAddress);
        } else if (!TextUtils.isEmpty(route)) { //Else construct street address from components

            if (!TextUtils.isEmpty(streetNumber)) {
                address.setStreet(route + " " + streetNumber);
            } else {
                address.setStreet(route);
            }
        }



        return address;
    }

    @Override
    public Destination convertToDestination() {

        // Unlike the base version, this sets coordinates and address without checking hasLatLng or
        // hasAddress.
        Destination destination = createDestinationBase(); //Apply common stuff

        LatLng latLng = getLatLng();

        GeoCoordinate geoCoordinate = new GeoCoordinate(latLng.latitude, latLng.longitude);

        destination.setGeoCoordinate(geoCoordinate);
        destination.setAddress(getAddress());
        // Replaces the name set by createDestinationBase with the full station name, so it is not
        // cut to MAX_POI_NAME_LENGTH; the contact's last name keeps the cut version.
        destination.setDestinationName(getName());
        return destination;
    }


    @Override
    public void setAddress(DestinationAddress address) {

    }





    @Override
    public void setName(String name) {
        this.stationInfoBean.stationName = name;
    }



    @Override
    public Marker getMapMarker()
    {
        return this.marker;
    }
    @Override
    public void setMarker(Marker marker)
    {
        this.marker = marker;
    }
    @Override
    public double getDistance() {
        // The distance lives on the bean, while the marker is kept on this model.
        return this.stationInfoBean.distance;
    }

    @Override
    public void setDistance(double distance) {
        this.stationInfoBean.distance = distance;
    }
    public String getTelephone()
    {
        return this.stationInfoBean.serviceTelephone;
    }
}
