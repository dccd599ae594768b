/*
 * Turns the SOAP body of a recent-vehicle-status reply into an
 * NIGetRecentVehicleStatusDataResponse. parse lets the inherited helpers fill header and result
 * fields, then, only if a data element exists, scans its children once for repeated door and
 * window entries. It then looks up each named section by name and builds a bean only for sections
 * that are present. The status time is normalized before parsing, and a parse failure is turned
 * into NIBusinessException. Sections missing from the reply leave their fields on the data bean
 * unset.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIClampState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIParkingLights;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIPlugConnectionState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;
import com.qualatra.vw.core.util.NIStringUtils;
import com.qualatra.vw.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

public class NIGetRecentVehicleStatusDataProtocolHandler extends
        NIFalBaseProtocolHandler {

    /**
     * Compiled once and reused by getCount, which only needs to count literal colons.
     */
    private static final Pattern COLON_PATTERN = Pattern.compile(":");

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException{
        NIGetRecentVehicleStatusDataResponse falResponse = new NIGetRecentVehicleStatusDataResponse();
        // Header and result fields are read before the data element, so a reply with no data
        // element still carries them.
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        if(bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2)){
            SoapObject dataSoap = (SoapObject)bodyIn.getProperty(NIFALCommonInfo.DATA_NAME_2);
            NIGetRecentVehicleStatusDataResponseData data = new NIGetRecentVehicleStatusDataResponseData();
            // Both lists stay null until the first matching entry arrives, so a reply with no
            // doors or windows attaches no list at all rather than an empty one.
            List<NIDoorState> doorStateList = null;
            List<NIWindowState> windowStateList = null;

            // Children are walked by index because door and window entries repeat under the same
            // parent, and a ksoap2 lookup by name would return only the first of them.
            for (int i = 0, count = dataSoap.getPropertyCount(); i < count; i++) {
                Object o = dataSoap.getProperty(i);
                // Children that are not SoapObjects, such as plain text values, are skipped here
                // and read by name further down. Named sections like ParkingLights do pass this
                // check but match neither branch below.
                if(o instanceof SoapObject){
                    SoapObject subSoapObj = (SoapObject)o;
                    // An entry is classed by the key it carries; one holding both DoorId and
                    // WindowId is taken as a door only.
                    if(subSoapObj.hasProperty("DoorId")){
                        if(doorStateList == null){
                            doorStateList = new ArrayList<NIDoorState>();
                            // The list is attached to the data bean as soon as it is created, so
                            // later adds land in the list the bean already holds.
                            data.setDoorStateList(doorStateList);
                        }
                        NIDoorState doorState = new NIDoorState();
                        // The raw text of each child is handed to the enum's create method, which
                        // does the mapping.
                        doorState.setDoorId(NIDoorStateDoorIdEnum.create(getProperty(subSoapObj, "DoorId").toString()));
                        doorState.setDoorStatus(NIDoorStateDoorStatusEnum.create(getProperty(subSoapObj, "DoorStatus").toString()));

                        doorStateList.add(doorState);
                    }else if(subSoapObj.hasProperty("WindowId")){
                        if(windowStateList == null){
                            windowStateList = new ArrayList<NIWindowState>();
                            data.setWindowStateList(windowStateList);
                        }

                        NIWindowState windowState = new NIWindowState();
                        windowState.setWindowId(NIWindowStateWindowIdEnum.create(getProperty(subSoapObj, "WindowId").toString()));
                        windowState.setWindowStatus(NIWindowStateWindowStatusEnum.create(getProperty(subSoapObj, "WindowStatus").toString()));

                        windowStateList.add(windowState);
                    }
                }
            }

            if(dataSoap.hasProperty("ParkingLights")){
                SoapObject parkingLightsSoapObj = (SoapObject)dataSoap.getProperty("ParkingLights");
                NIParkingLights parkingLights = new NIParkingLights();
                parkingLights.setParkingLight(getProperty(parkingLightsSoapObj, "ParkingLight").toString());
                parkingLights.setDescription(getProperty(parkingLightsSoapObj, "Description").toString());

                data.setParkingLights(parkingLights);
            }

            if(dataSoap.hasProperty("TemperatureData")){
                SoapObject temperatureDataSoapObj = (SoapObject)dataSoap.getProperty("TemperatureData");
                NITemperatureData temperatureData  = new NITemperatureData();
                // Inner and outer readings are independent. Either may be absent, which leaves its
                // two fields unset while the bean is still attached.
                if(temperatureDataSoapObj.hasProperty("InCabinTemp")){
                    SoapObject inCabinTempSoap = (SoapObject)temperatureDataSoapObj.getProperty("InCabinTemp");
                    temperatureData.setInMeasurementState(getProperty(inCabinTempSoap,"MeasurementState").toString());
                    // Integer.valueOf accepts only whole numbers. Text such as 21.5 raises
                    // NumberFormatException, which is not caught here and is not turned into a
                    // protocol error the way a bad timestamp is.
                    temperatureData.setInMeasurementValue(Integer.valueOf(getProperty(inCabinTempSoap, "MeasurementValue").toString()));
                }

                if(temperatureDataSoapObj.hasProperty("OutTemp")){
                    SoapObject outTempSoap = (SoapObject)temperatureDataSoapObj.getProperty("OutTemp");
                    temperatureData.setOutMeasurementState(getProperty(outTempSoap,"MeasurementState").toString());
                    temperatureData.setOutMeasurementValue(Integer.valueOf(getProperty(outTempSoap, "MeasurementValue").toString()));
                }

                data.setTemperatureData(temperatureData);
            }

            if(dataSoap.hasProperty("ClampState")){
                SoapObject clampStateSoapObj = (SoapObject)dataSoap.getProperty("ClampState");
                NIClampState clampState = new NIClampState();
                clampState.setClampState(getProperty(clampStateSoapObj, "ClampState").toString());
                clampState.setDescription(getProperty(clampStateSoapObj, "Description").toString());

                data.setClampState(clampState);
            }

            if(dataSoap.hasProperty("PlugConnectionState")){
                SoapObject plugConnectionStateSoapObj = (SoapObject)dataSoap.getProperty("PlugConnectionState");
                // Unlike the other sections, this one is only built when both children exist; if
                // either is missing, no plug bean is attached.
                if(plugConnectionStateSoapObj.hasProperty("ChargingPlugConnState") && plugConnectionStateSoapObj.hasProperty("ChargingPlugLockState")){
                    NIPlugConnectionState plugConnectionState = new NIPlugConnectionState();
                    plugConnectionState.setChargingPlugConnState(getProperty(plugConnectionStateSoapObj, "ChargingPlugConnState").toString());
                    plugConnectionState.setChargingPlugLockState(getProperty(plugConnectionStateSoapObj, "ChargingPlugLockState").toString());
                    data.setPlugConnectionState(plugConnectionState);
                }
            }

            if(dataSoap.hasProperty("VehicleStatusChange")){
                SoapObject vehicleStatusChangeSoapObj = (SoapObject)dataSoap.getProperty("VehicleStatusChange");
                NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
                // Every value in this section is kept as text, with no numeric conversion.
                vehicleStatusChange.setOverallMileage(getProperty(vehicleStatusChangeSoapObj, "OverallMileage").toString());
                vehicleStatusChange.setServiceIntervalDays(getProperty(vehicleStatusChangeSoapObj, "ServiceIntervalDays").toString());
                vehicleStatusChange.setServiceIntervalKilometer(getProperty(vehicleStatusChangeSoapObj, "ServiceIntervalKilometer").toString());
                vehicleStatusChange.setStateOfChargeLevel(getProperty(vehicleStatusChangeSoapObj, "StateOfChargeLevel").toString());
                vehicleStatusChange.setEstimatedCruiseRange(getProperty(vehicleStatusChangeSoapObj, "EstimatedCruiseRange").toString());
                vehicleStatusChange.setFuelLevel(getProperty(vehicleStatusChangeSoapObj, "FuelLevel").toString());
                vehicleStatusChange.setFuelCapacity(getProperty(vehicleStatusChangeSoapObj, "FuelCapacity").toString());

                data.setVehicleStatusChange(vehicleStatusChange);
            }

            if(dataSoap.hasProperty("VehicleLocation")){
                SoapObject vehicleLocationSoapObj = (SoapObject)dataSoap.getProperty("VehicleLocation");
                NIVehicleLocation vehicleLocation = new NIVehicleLocation();

                vehicleLocation.setAltitude(getProperty(vehicleLocationSoapObj, "Altitude").toString());
                vehicleLocation.setCourse(getProperty(vehicleLocationSoapObj,"Course").toString());
                vehicleLocation.setLatitude(getProperty(vehicleLocationSoapObj,"Latitude").toString());
                vehicleLocation.setLongitude(getProperty(vehicleLocationSoapObj,"Longitude").toString());

                // Precision is a nested, optional element. When it is absent, the two precision
                // fields stay unset while the coordinates are still set.
                if(vehicleLocationSoapObj.hasProperty("LocationPrecision")){
                    SoapObject locationPrecisionSoap = (SoapObject)vehicleLocationSoapObj.getProperty("LocationPrecision");
                    vehicleLocation.setPrecisionInMeters(getProperty(locationPrecisionSoap,"PrecisionInMeters").toString());
                    vehicleLocation.setPrecisionTrueness(getProperty(locationPrecisionSoap,"PrecisionTrueness").toString());
                }

                data.setVehicleLocation(vehicleLocation);
            }

            if(dataSoap.hasProperty("StatusReceived")){
                String time = getProperty(dataSoap,"StatusReceived").toString();
                // drop the colon inside the timezone offset so the time can be parsed
                if(!NIStringUtils.isEmpty(time) && getCount(time) > 2){
                    time = time.replaceAll("^([^:]+:[^:]+:[^:]+):(.+)$","$1$2");
                }
                // Only ParseException is mapped here; the conversion itself is done by
                // NITimeUtils.
                try {
                    data.setStatusReceived(NITimeUtils.getTimeFromOtherTimezone(time));
                }catch (ParseException e){
                    // The parse failure is reported as a RETURN_PROTOCOL_ERROR business exception
                    // with a fixed message, so callers see a protocol-format error instead of a
                    // ParseException.
                    throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "\u5e94\u7b54\u4f53\u4e0d\u7b26\u5408\u534f\u8bae\u683c\u5f0f");
                }
            }

            if(dataSoap.hasProperty("ChargingState")){
                data.setChargingState(getProperty(dataSoap, "ChargingState").toString());
            }

            // The data bean is attached only when the data element was present; otherwise setData
            // is never called on the response.
            falResponse.setData(data);
        }

        return falResponse;
    }

    /**
     * Counts non-overlapping colon matches, for example 3 for 10:15:30+08:00 and 0 for a string
     * with no colon. parse uses this to decide whether the offset colon is there.
     */
    private int getCount(String time){
        int i = 0;
        Matcher m = COLON_PATTERN.matcher(time);
        while(m.find()) {
            i++;
        }
        return i;
    }

}
