/*
 * Abstract base for map search results that keeps a result's type, an AMap PoiItem and a
 * charging-station bean, and turns a result into a vehicle Destination. Subclasses supply the
 * name, position and address through the GeoModel accessors. convertToDestination combines those
 * with the fixed settings from createDestinationBase. Setting a station bean derives the type
 * again from its connector counts, so the type follows the last bean set unless setType is called
 * after it.
 */
package de.tellero.carnet.app.main.cnsearch.model;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.raizlabs.android.dbflow.structure.BaseModel;

import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.app.utils.Preconditions;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.app.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate;
import de.tellero.carnet.app.vehicle.poi.model.POIContact;
import de.tellero.carnet.app.vehicle.poi.model.UtcConvertableDate;

public abstract class BaseGeoModel extends BaseModel implements GeoModel {
    /**
     * Upper bound on destination names; longer names are cut, so a 40-character name keeps only
     * its first 32 characters.
     */
    public static final int MAX_POI_NAME_LENGTH = 32;
    private GeoModelType type;
    /**
     * Starts as a PoiItem built from four nulls, so getPoiItem returns an object even before
     * setPoiItem is called.
     */
    private PoiItem mTypeCode = new PoiItem(null, null, null, null);
    /**
     * Default bean whose counts are only read after setStationInfoBean; a subclass that overrides
     * the bean accessors with its own field leaves this one at its default.
     */
    private StationInfoBean mStationInfoBean = new StationInfoBean();

    public BaseGeoModel(GeoModelType type) {
        Preconditions.checkArgumentNotNull(type, "Argument >type< must not be null!");
        this.type = type;
    }




    @Override
    public GeoModelType getType() {
        return type;
    }

    @Override
    public void setType(GeoModelType type) {
        this.type = type;
    }

    @Override
    public PoiItem getPoiItem()
    {
        return mTypeCode;
    }

    @Override
    public void setPoiItem(PoiItem mTypeCode) {
        this.mTypeCode = mTypeCode;
    }

    @Override
    public StationInfoBean getStationInfoBean()
    {
        return this.mStationInfoBean;
    }

    @Override
    public void setStationInfoBean(StationInfoBean stationInfoBean) {
        // The bean must be non-null, because initData reads its counts right away.
        this.mStationInfoBean = stationInfoBean;
        initData() ;
    }
    private void initData()
    {
        // The checks run in order and the last match wins. AC 2 + DC 1 available gives AVAILABLE.
        // 0 available with 3 in total gives OCCUPIED. 0 in total gives UNKNOWN, even if the
        // available sum was positive. If none matches, as with a negative available sum and a
        // positive total, the previous type stays.
        if(mStationInfoBean.ACAvailableNumber + mStationInfoBean.DCAvailableNumber > 0)
        {
            setType(GeoModelType.CHARGING_POI_AVAILABLE);
        }
        if(mStationInfoBean.ACAvailableNumber + mStationInfoBean.DCAvailableNumber == 0 && mStationInfoBean.ACTotalNumber + mStationInfoBean.DCTotalNumber > 0)
        {
            setType(GeoModelType.CHARGING_POI_OCCUPIED);
        }
        if(mStationInfoBean.ACTotalNumber + mStationInfoBean.DCTotalNumber <= 0)
        {
            setType(GeoModelType.CHARGING_POI_UNKNOWN);
        }
    }
    @Override
    public Destination convertToDestination() {

        //Destinations without address and position are useless
        if (!hasAddress() && !hasLatLng()) return null;

        Destination destination = createDestinationBase(); //Apply common stuff

        // Position and address are each copied only when present, so a result with just one of
        // them still yields a destination.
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

    /**
     * Builds a destination marked as coming from the mobile app, immediate and to be sent to the
     * vehicle, with a new UtcConvertableDate as last change and a pending fetch status. getName
     * must not return null, because its length is read.
     */
    protected Destination createDestinationBase() {

        String poiName = getName();

        Destination destination = new Destination();
        if (poiName.length() > MAX_POI_NAME_LENGTH) {
            destination.setDestinationName(poiName.substring(0, MAX_POI_NAME_LENGTH)); //Names are cut to MAX_POI_NAME_LENGTH
        } else {
            destination.setDestinationName(poiName);
        }

        destination.setDestinationSource(DestinationSource.MOBILE_APP);
        destination.setImmediateDestination(true);
        destination.setSendToVehicle(true);
        destination.setLastChange(new UtcConvertableDate());
        destination.setFetchStatus(FetchStatus.FETCH_PENDING);
        POIContact poiContact = new POIContact();
        // The contact's last name gets the already shortened name, not the raw one.
        poiContact.setLastName(destination.getDestinationName());
        destination.setPoiContact(poiContact);

        return destination;
    }
    /**
     * Returns "" for null, for empty text or for the literal text "null", and the trimmed string
     * otherwise. The "null" test runs before trimming, so " null " comes back as "null".
     */
    protected String validateTrimString(String stringToTrim) {
        if (TextUtils.isEmpty(stringToTrim) || stringToTrim.equals("null")) {
            return "";
        } else {
            return stringToTrim.trim();
        }
    }

}
