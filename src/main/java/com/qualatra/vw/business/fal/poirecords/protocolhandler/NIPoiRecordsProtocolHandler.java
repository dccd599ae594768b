/*
 * Turns the SOAP body of a POI-records reply into an NIPoiRecordsResponse. The header and the
 * response status are filled first by base-class helpers. Then, if the body has a "Data" child,
 * each SoapObject child becomes one NIRecordsResultPoi, with an address attached only when a
 * "POIAddress" child is present. The list of POIs is wrapped in an NIPoiRecordsResponseData and
 * set on the response.
 */
package com.qualatra.vw.business.fal.poirecords.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsResponse;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsResponseData;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoiAddress;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class NIPoiRecordsProtocolHandler extends NIFalBaseProtocolHandler {

    /**
     * The response is always returned. When "Data" is absent, setData is never called on it.
     */
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
        NIPoiRecordsResponse falResponse = new NIPoiRecordsResponse();

        // Header and response fields are parsed before the data section, so they are set on the
        // response even when "Data" is missing.
        parseHeader(bodyIn, falResponse);

        parseResponse(bodyIn, falResponse);

        if (bodyIn.hasProperty("Data")) {
            // This cast throws ClassCastException if "Data" arrives as a primitive value rather
            // than a nested SoapObject.
            SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");

            // If dataSoap is null, this empty data object is still attached, but its POI list is
            // never set.
            NIPoiRecordsResponseData data = new NIPoiRecordsResponseData();
            // 根据对应的内容解析数据
            if (dataSoap != null) {
                int count = dataSoap.getPropertyCount();

                List<NIRecordsResultPoi> recordsResultPoilist = new ArrayList<NIRecordsResultPoi>();
                for (int i = 0; i < count; i++) {
                    Object object = dataSoap.getProperty(i);
                    // Null and non-SoapObject children are skipped, so the list can be shorter
                    // than count. For example, three children with one primitive give two POIs.
                    if (object != null && object instanceof SoapObject) {
                        SoapObject poiSoap = (SoapObject) object;

                        NIRecordsResultPoi poi = new NIRecordsResultPoi();
                        // Each field is stored as the toString of the value that the base-class
                        // getProperty returns, so Latitude and Longitude are kept as text, not
                        // numbers.
                        poi.setImmediateDestination(getProperty(poiSoap, "immediateDestination").toString());
                        poi.setLatitude(getProperty(poiSoap, "Latitude").toString());
                        poi.setLongitude(getProperty(poiSoap, "Longitude").toString());

                        poi.setPoiDBRowId(getProperty(poiSoap, "poiDBRowId").toString());
                        poi.setPoiName(getProperty(poiSoap, "POIName").toString());
                        poi.setPoiSendDate(getProperty(poiSoap, "poiSendDate").toString());

                        poi.setPoiStatus(getProperty(poiSoap, "poiStatus").toString());
                        poi.setPoiStatusDate(getProperty(poiSoap, "poiStatusDate").toString());
                        poi.setTransactionId(getProperty(poiSoap, "transactionId").toString());
                        poi.setVipCategory(getProperty(poiSoap, "vipCategory").toString());
                        poi.setExternalPoiId(getProperty(poiSoap, "ExternalPoiID").toString());

                        // The address is optional. Without "POIAddress" the POI keeps no address
                        // from this parser.
                        if (poiSoap.hasProperty("POIAddress")) {
                            SoapObject poiAddressSoap = (SoapObject) poiSoap.getProperty("POIAddress");

                            NIRecordsResultPoiAddress poiAddress = new NIRecordsResultPoiAddress();
                            poiAddress.setCity(getProperty(poiAddressSoap, "City").toString());
                            poiAddress.setPhoneNumber(getProperty(poiAddressSoap, "PhoneNumber").toString());
                            poiAddress.setState(getProperty(poiAddressSoap, "State").toString());
                            poiAddress.setStreetName(getProperty(poiAddressSoap, "StreetName").toString());
                            poiAddress.setStreetNumber(getProperty(poiAddressSoap, "StreetNumber").toString());
                            poiAddress.setZipCode(getProperty(poiAddressSoap, "ZipCode").toString());
                            poi.setPoiAddress(poiAddress);
                        }
                        recordsResultPoilist.add(poi);
                    }
                }

                // The list is set even when count is 0, leaving an empty list rather than none.
                data.setRecordsResultPoilist(recordsResultPoilist);
            }

            falResponse.setData(data);
        }

        return falResponse;
    }

}
