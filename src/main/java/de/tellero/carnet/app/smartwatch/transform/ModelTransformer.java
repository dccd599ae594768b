/*
 * Turns the app's current vehicle state into the smartwatch model objects and wraps them in a
 * Message. The vehicle is read once from DataSyncManager after injection, and each protected
 * getter reads that vehicle and builds one watch-side part: metadata and feature flags, body,
 * ranges and mileage, parking position, climate, charging, auxiliary heating, fuel and units.
 * getMessageFromCurrentVehicleStatus gets a new instance and calls every getter to fill a single
 * Status. Distances and temperatures pass through UnitSpec, and Integer.MAX_VALUE or
 * Long.MAX_VALUE marks a value that is missing or out of range.
 */
package de.tellero.carnet.app.smartwatch.transform;

import android.content.Context;
import android.location.Address;

import com.google.android.m4b.maps.model.LatLng;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.features.LockUnlockFeature;
import de.tellero.carnet.app.base.features.RemoteAuxHeatingFeature;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.model.ChargingStatusData;
import de.tellero.carnet.app.electric.charger.model.PlugStatusData;
import de.tellero.carnet.app.electric.charger.model.Status;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.app.electric.climatisation.model.ClimatisationStatusData;
import de.tellero.carnet.app.electric.climatisation.model.TemperatureStatusData;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.smartwatch.model.ACStatus;
import de.tellero.carnet.app.smartwatch.model.AuxiliaryHeatingState;
import de.tellero.carnet.app.smartwatch.model.AuxiliaryStatus;
import de.tellero.carnet.app.smartwatch.model.BodyStatus;
import de.tellero.carnet.app.smartwatch.model.ChargePlugStatus;
import de.tellero.carnet.app.smartwatch.model.ChargingState;
import de.tellero.carnet.app.smartwatch.model.ChargingStatus;
import de.tellero.carnet.app.smartwatch.model.ClimaStatus;
import de.tellero.carnet.app.smartwatch.model.DistanceUnit;
import de.tellero.carnet.app.smartwatch.model.DoorStatus;
import de.tellero.carnet.app.smartwatch.model.Feature;
import de.tellero.carnet.app.smartwatch.model.FeatureType;
import de.tellero.carnet.app.smartwatch.model.FuelStatus;
import de.tellero.carnet.app.smartwatch.model.Location;
import de.tellero.carnet.app.smartwatch.model.Message;
import de.tellero.carnet.app.smartwatch.model.MetaData;
import de.tellero.carnet.app.smartwatch.model.ParkingPosition;
import de.tellero.carnet.app.smartwatch.model.SunroofStatus;
import de.tellero.carnet.app.smartwatch.model.TemperatureUnit;
import de.tellero.carnet.app.smartwatch.model.Units;
import de.tellero.carnet.app.smartwatch.model.VehicleStatus;
import de.tellero.carnet.app.smartwatch.model.WindowStatus;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.GeoHelper;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.VehicleUtil;
import de.tellero.carnet.app.vehicle.model.CentralLockStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponent;
import de.tellero.carnet.app.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.app.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponentType;
import de.tellero.carnet.app.vehicle.model.VehicleRangeInfo;

import java.util.List;

/**
 * Bean scoped by AndroidAnnotations; the context, UnitSpec, GeoHelper, AccountManager and
 * DataSyncManager are injected before init runs.
 */
@EBean
public class ModelTransformer {
    @RootContext
    Context context;
    /**
     * Vehicle taken in init; every getter reads this value, so an instance reflects the vehicle
     * that was current when it was set up.
     */
    protected Vehicle vehicle;
    @Bean
    UnitSpec unitSpec;

    @Bean
    GeoHelper geoHelper;
    @Bean
    AccountManager accountManager;
    @Bean
    DataSyncManager dataSyncManager;

    /**
     * Runs after injection, once dataSyncManager is set, which is why the vehicle is not read in a
     * constructor.
     */
    @AfterInject
    public void init() {
        vehicle = dataSyncManager.getCurrentVehicle();
    }

    /**
     * Returns an empty MetaData, with no VIN, alias or features, unless the vehicle and its
     * metadata exist and the metadata reports valid.
     */
    protected MetaData getMetaData() {
        final MetaData metaData = new MetaData();
        if(vehicle != null && vehicle.getMetadata() != null && vehicle.getMetadata().isValid()) {
            metaData.setVin(vehicle.getMetadata().getVin());
            metaData.setAlias(vehicle.getMetadata().getAlias(context));
            User user = accountManager.getCurrentUser();
            // Counts as defined only when a user is logged in and that user has a security PIN; a
            // null user gives false.
            metaData.setSecurityPinDefined(user != null && user.isSecurityPinDefined());

            final RemoteVehicleStatusFeature vehicleStatus = vehicle.getMetadata().getFeatureVehicleStatus();
            RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatus.getDoorLayout();
            // The model name shown on the watch depends on the door layout taken from the vehicle
            // status feature.
            metaData.setVehicleModel(vehicle.getMetadata().getVehicleModel().getModifiedSmartwatchModelName(doorLayout));

            // Called only inside the validity check, since transformVariants reads
            // vehicle.getMetadata() without checking it.
            transformVariants(metaData);
        }

        return metaData;
    }

    /**
     * Rebuilds the watch feature list from the vehicle metadata; it adds 11 features, one per
     * FeatureType used below.
     */
    private void transformVariants(final MetaData metaData) {
        final VehicleMetadata vehicleMetadata =
                vehicle.getMetadata();

        if(metaData != null) {
            // Clearing first keeps repeated calls on the same MetaData from adding duplicate
            // features.
            metaData.getFeatures().clear();

            // Flight or garage mode makes the services non-operable, which turns off every remote
            // service flag below that is combined with isServiceOperable.
            boolean inNonOperableLockState = vehicleMetadata.isInFlightMode()
                    || vehicleMetadata.isInGarageMode();
            final boolean isServiceOperable = !inNonOperableLockState;

            boolean isRvsEnabled = vehicleMetadata.getFeatureVehicleStatus().isEnabled();

            boolean hasFuel = false;
            boolean hasBattery = false;

            // Engine type decides which gauges the watch shows; for example PHEV2 sets both
            // hasFuel and hasBattery, PHEV1 and BEV set only the battery, FUEL only the tank.
            switch (vehicleMetadata.getFeatureVehicleStatus().getEngineType()) {
                case PHEV1:
                case BEV:
                    hasBattery = true;
                    break;
                case FUEL:
                    hasFuel = true;
                    break;
                case PHEV2:
                    hasBattery = true;
                    hasFuel = true;
                    break;
                // An unknown engine type shows neither gauge and also turns off RVS even when the
                // vehicle status feature is enabled.
                case UNKNOWN:
                    isRvsEnabled = false;
                    break;
            }

            // The two display flags ignore flight and garage mode; only the remote service flags
            // depend on it.
            metaData.getFeatures().add(new Feature(FeatureType.SHOW_FUEL_TANK, hasFuel));
            metaData.getFeatures().add(new Feature(FeatureType.SHOW_BATTERY, hasBattery));

            metaData.getFeatures().add(new Feature(FeatureType.RVS_ENABLED, isServiceOperable && isRvsEnabled));
            // The parking timer is always reported as enabled, whatever the mode or features.
            metaData.getFeatures().add(new Feature(FeatureType.PARKING_TIMER_ENABLED, true));
            metaData.getFeatures().add(new Feature(FeatureType.LPP_ENABLED, isServiceOperable &&
                    vehicleMetadata.getFeatureLastParkingPosition().isEnabled()));
            metaData.getFeatures().add(new Feature(FeatureType.RBC_ENABLED, isServiceOperable &&
                    vehicleMetadata.getFeatureBatteryCharging().isEnabled()));
            metaData.getFeatures().add(new Feature(FeatureType.RPC_ENABLED, isServiceOperable &&
                    vehicleMetadata.getFeatureClimater().isEnabled()));

            final  LockUnlockFeature lockUnlockFeature = vehicleMetadata.getFeatureLockUnlock();
            // The lock and unlock features carry a second value, whether the security level is
            // reached, taken straight from LockUnlockFeature and not gated by operability.
            metaData.getFeatures().add(new Feature(FeatureType.REMOTE_LOCK, isServiceOperable &&
                            lockUnlockFeature.isLockSupported(), lockUnlockFeature.isLockSecurityLevelReached()));
            metaData.getFeatures().add(new Feature(FeatureType.REMOTE_UNLOCK, isServiceOperable &&
                    lockUnlockFeature.isUnlockSupported(), lockUnlockFeature.isUnlockSecurityLevelReached()));

            final RemoteAuxHeatingFeature rahFeature = vehicleMetadata.getFeatureAuxHeating();
            // Auxiliary heating works the same way: enabled only when operable, with the
            // start-heating security level passed as the second value.
            metaData.getFeatures().add(new Feature(FeatureType.RAH_ENABLED, isServiceOperable &&
                    rahFeature.isEnabled(), rahFeature.isStartHeatingSecurityLevelReached()));
            // The watch counts as supported when either vehicle status or last parking position is
            // available; this flag does not depend on flight or garage mode.
            metaData.getFeatures().add(new Feature(FeatureType.WATCH_SUPPORTED,
                    vehicleMetadata.getFeatureVehicleStatus().isAvailable() ||
                    vehicleMetadata.getFeatureLastParkingPosition().isAvailable()));
        }

    }

    /**
     * Returns null, not an empty object, when the vehicle is missing or its status is invalid;
     * callers must allow a null body status.
     */
    protected BodyStatus getBodyStatus() {
        if (hasInvalidVehicleStatus(vehicle)) {
            return null;
        }

        RemoteVehicleStatusFeature vehicleStatus = vehicle.getMetadata().getFeatureVehicleStatus();
        boolean windowStatusSupported = vehicleStatus.isWindowStateSupported();
        RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatus.getDoorLayout();

        de.tellero.carnet.app.smartwatch.model.BodyStatus smartWatchBodyStatus = new de.tellero.carnet.app.smartwatch.model.BodyStatus();
        DoorStatus doorStatus = smartWatchBodyStatus.getDoorStatus();
        WindowStatus windowStatus = smartWatchBodyStatus.getWindowStatus();
        SunroofStatus sunroofStatus = smartWatchBodyStatus.getSunroofStatus();

        de.tellero.carnet.app.vehicle.model.BodyStatus bodyStatus = vehicle.getVehicleStatus().getBodyStatus();
        // One pass over all components fills door, window and sunroof state and the parking lights
        // on the watch model.
        for (VehicleComponent vehicleComponent : bodyStatus.getVehicleComponents()) {
            VehicleComponentType type = vehicleComponent.getVehicleComponentType();
            VehicleComponentPosition vehicleComponentPosition = vehicleComponent.getVehicleComponentPosition();
            switch (type) {
                case DOOR:
                    // A door also decides the window at the same position; the window is looked up
                    // by position and stays INVALID when the body status has none there.
                    doorStatus.setStatus(vehicleStatus, vehicleComponent);
                    VehicleComponentStatus windowComponentStatus = VehicleComponentStatus.INVALID;
                    VehicleComponent window = bodyStatus.getComponent(VehicleComponentType.WINDOW, vehicleComponentPosition);
                    if (window != null) {
                        // The window state is adjusted for door layout and for whether the vehicle
                        // supports window state at all.
                        windowComponentStatus = window.getModifiedVehicleComponentStatus(doorLayout, windowStatusSupported);
                    }
                    windowStatus.setStatus(vehicleComponentPosition, windowComponentStatus);
                    break;
                case SUNROOF:
                    sunroofStatus.setStatusAndType(vehicleComponent.getModifiedVehicleComponentStatus(doorLayout, windowStatusSupported));
                    break;
                // Trunk, convertible top and bonnet are stored through the same door status setter
                // as doors.
                case TRUNK:
                case CONVERTIBLETOP:
                case BONNET:
                    doorStatus.setStatus(vehicleStatus, vehicleComponent);
                    break;
                case WINDOW:
                    // state is set within the door position
                    break;
                // Only LEFT and RIGHT positions turn a light on; any other position is ignored,
                // and lights are never switched off here.
                case PARKING_LIGHTS:
                    setParkingLightsOnForVehicleComponentPosition(vehicleComponentPosition, smartWatchBodyStatus);
                    break;
                default:
                    break;
            }
        }
        // Runs after the loop; the lock state is computed from the vehicle as a whole, not from
        // single components.
        setCentralLockStatus(bodyStatus.getCentralLockStatus(), smartWatchBodyStatus);

        // Writes back the same door, window and sunroof objects that were taken from the new body
        // status and filled in the loop.
        smartWatchBodyStatus.setDoorStatus(doorStatus);
        smartWatchBodyStatus.setWindowStatus(windowStatus);
        smartWatchBodyStatus.setSunroofStatus(sunroofStatus);
        return smartWatchBodyStatus;
    }

    /**
     * Returns a VehicleStatus with nothing set when the vehicle, its metadata or its status is
     * missing, or the metadata is not valid.
     */
    protected VehicleStatus getVehicleStatus() {
        VehicleStatus vehicleStatus = new VehicleStatus();
        if (vehicle != null && vehicle.getMetadata() != null && vehicle.getMetadata().isValid()) {

            de.tellero.carnet.app.vehicle.model.VehicleStatus status = vehicle.getVehicleStatus();
            VehicleRangeInfo info = vehicle.getVehicleRangeInfo();

            if(status != null) {
                // Combustion, hybrid and electric ranges are read together; the engine type then
                // picks which one is the main range.
                int fuelRange = info.getCombustionRange();
                int totalRange = info.getHybridRange();
                int eRange = info.getElectricRange();
                int range;
                RemoteVehicleStatusFeature.EngineType engineType = vehicle.getMetadata().getFeatureVehicleStatus().getEngineType();
                // FUEL uses the combustion range, every electric or hybrid type uses the electric
                // range, and any other type gets Integer.MAX_VALUE, which the check below turns
                // into an unset range.
                switch (engineType) {
                    case FUEL:
                        range = fuelRange;
                        break;
                    case BEV:
                    case PHEV1:
                    case PHEV2:
                        range = eRange;
                        break;
                    default:
                        range = Integer.MAX_VALUE;
                        break;
                }
                // An invalid status marks all three ranges as unset, even if the range numbers
                // look plausible.
                if (status.isInvalid() || range == Integer.MAX_VALUE || range < 0) {
                    // range is not set or we know we have an invalid data set
                    vehicleStatus.setRange(Integer.MAX_VALUE);
                } else {
                    // Only valid values are converted to the user's distance unit and cut to int;
                    // for example, 500 from a FUEL vehicle becomes whatever distanceValue returns
                    // for 500, without its fraction.
                    range = (int) unitSpec.distanceValue(range);
                    vehicleStatus.setRange(range);
                }

                // The combustion range is kept apart from the main range, so a hybrid reports both
                // its electric main range and its fuel range.
                if (status.isInvalid() || fuelRange == Integer.MAX_VALUE || fuelRange < 0) {
                    // range is not set or we know we have an invalid data set
                    vehicleStatus.setCombustionRange(Integer.MAX_VALUE);
                } else {
                    fuelRange = (int) unitSpec.distanceValue(fuelRange);
                    vehicleStatus.setCombustionRange(fuelRange);
                }

                if (status.isInvalid() || totalRange == Integer.MAX_VALUE || totalRange < 0) {
                    // range is not set or we know we have an invalid data set
                    vehicleStatus.setTotalRange(Integer.MAX_VALUE);
                } else {
                    totalRange = (int) unitSpec.distanceValue(totalRange);
                    vehicleStatus.setTotalRange(totalRange);
                }

                // A missing timestamp is sent as Long.MAX_VALUE, not as zero.
                final Long timestamp = status.getTimestamp();
                if (timestamp != null) {
                    vehicleStatus.setTimestamp(timestamp);
                } else {
                    // No time stamp available.
                    vehicleStatus.setTimestamp(Long.MAX_VALUE);
                }

                // Mileage is not checked against status.isInvalid(); only the sentinel and
                // negative values mark it unset, here as Long.MAX_VALUE.
                int mileage = status.getMileage();
                if (mileage == Integer.MAX_VALUE || mileage < 0) {
                    // mileage not set or invalid -> invalidate
                    vehicleStatus.setMileage(Long.MAX_VALUE);
                } else {
                    // Converted to the user's distance unit and cut to int before being stored.
                    mileage = (int) unitSpec.distanceValue(mileage);
                    vehicleStatus.setMileage(mileage);
                }
            }
        }

        return vehicleStatus;
    }

    /**
     * The location is always set; when no parking position is available it is a new, unfilled
     * Location and no address is attached.
     */
    protected ParkingPosition getParkingPosition() {
        ParkingPosition parkingPosition = new ParkingPosition();
        Location watchLocation = new Location();

        final LastParkingPosition position = vehicle.getLastParkingPosition();
        if (position.isAvailable()) {
            // Latitude and longitude come from getLatLngOrDefault, read twice, once for each
            // coordinate.
            watchLocation.setLatitude(position.getLatLngOrDefault().latitude);
            watchLocation.setLongitude(position.getLatLngOrDefault().longitude);
            // Looks the coordinates up through GeoHelper; a null result leaves the position with
            // coordinates but no address.
            Address address = geoHelper.getAddress(new LatLng(watchLocation.getLatitude(), watchLocation.getLongitude()));
            if (address != null) {
                de.tellero.carnet.app.smartwatch.model.Address lppAdr = new de.tellero.carnet.app.smartwatch.model.Address();
                lppAdr.setCity(address.getLocality());
                lppAdr.setCountry(address.getCountryName());
                // The street field is just the first address line, which may hold more than the
                // street name.
                lppAdr.setStreet(address.getAddressLine(0));
                // House number and zip are set explicitly to null when Android gives none.
                if (address.getSubThoroughfare() != null) {
                    lppAdr.setNumber(address.getSubThoroughfare());
                } else {
                    lppAdr.setNumber(null);
                }
                if (address.getPostalCode() != null) {
                    lppAdr.setZip(address.getPostalCode());
                } else {
                    lppAdr.setZip(null);
                }
                lppAdr.setState(address.getAdminArea());
                // Android returns -1 here when no address lines exist, so the loop then does not
                // run and the formatted address is empty.
                int maxLines = address.getMaxAddressLineIndex();
                StringBuilder endAdr = new StringBuilder();
                // Each line gets a trailing newline; for lines "A" and "B" the maximum index is 1
                // and the result is "A\nB\n".
                for (int i = 0; i <= maxLines; i++) {
                    endAdr.append(address.getAddressLine(i));
                    endAdr.append("\n");
                }
                lppAdr.setFormattedAddress(endAdr.toString());

                parkingPosition.setAddress(lppAdr);
            }
        }

        parkingPosition.setLocation(watchLocation);

        return parkingPosition;
    }

    /**
     * Builds the climate state from the vehicle's climater settings and status; target and outdoor
     * temperatures are left unset when their sentinel is present.
     */
    protected ClimaStatus getClimaStatus() {
        ClimaStatus climaStatus = new ClimaStatus();

        Climater climater = vehicle.getClimater();
        ClimaterStatus cStatus = climater.getStatus();
        float targetDeciKelvin = climater.getSettings().getTargetTemperatureInDeciKelvin();
        // Float.MIN_VALUE marks an unset target; any other value is converted from deci-Kelvin to
        // the user's temperature unit.
        if(Float.compare(targetDeciKelvin, Float.MIN_VALUE) != 0){
            climaStatus.setTargetTemp(unitSpec.temperatureValueFromDeciKelvin(targetDeciKelvin));
        }

        ClimatisationStatusData statusData = cStatus.getClimatisationStatusData();
        if (statusData != null) {
            // Without climatisation status data the AC status is left unset; with it,
            // convertToACStatus maps the state.
            climaStatus.setAcStatus(convertToACStatus(statusData.getClimatisationState()));
        }

        TemperatureStatusData tempStatus = cStatus.getTemperatureStatusData();
        if (tempStatus != null) {
            try {
                // Float.MAX_VALUE marks an unset outdoor temperature and is skipped.
                Float outsideTempDeciKelvin = Float.valueOf(cStatus.getTemperatureStatusData().getOutdoorTemperature());
                if(Float.compare(outsideTempDeciKelvin, Float.MAX_VALUE) != 0) {
                    climaStatus.setOutdoorTemp(unitSpec.temperatureValueFromDeciKelvin(outsideTempDeciKelvin));
                }
            } catch (Exception e) {
                // Any exception while reading or converting the outdoor temperature is passed to
                // L.w, and the outdoor temperature stays unset.
                L.w(e);
            }
        }
        // Set whether or not the temperature steps succeeded.
        climaStatus.setClimaWithExternalPowerSupply(
                climater.getSettings().isClimatisationWithoutHVpower());
        return climaStatus;
    }

    /**
     * Gives one of three states: INVALID when the heating status is invalid, otherwise active or
     * inactive from isClimatisationActive.
     */
    protected AuxiliaryStatus getAuxiliaryStatus() {
        AuxiliaryStatus auxiliaryStatus = new AuxiliaryStatus();

        AuxHeatingStatus heatingStatus = vehicle.getAuxHeatingStatus();
        if (heatingStatus.isInvalid()) {
            // heating status is not available
            auxiliaryStatus.setAuxiliaryHeatingState(AuxiliaryHeatingState.INVALID);
        } else {
            if (heatingStatus.isClimatisationActive()) {
                auxiliaryStatus.setAuxiliaryHeatingState(AuxiliaryHeatingState.AUXILIARY_HEATING_ACTIVE);
            } else {
                auxiliaryStatus.setAuxiliaryHeatingState(AuxiliaryHeatingState.AUXILIARY_HEATING_INACTIVE);
            }
        }

        return auxiliaryStatus;
    }

    /**
     * Fills state of charge, remaining time, plug status and charging state from the charger
     * status, each through its own range check or mapping below.
     */
    protected ChargingStatus getChargingStatus() {
        ChargingStatus chargingStatus = new ChargingStatus();

        Charger charger = vehicle.getCharger();
        setStateOfCharge(chargingStatus, charger.getStatus().getBatteryStatusData().getStateOfCharge());
        setRemainingChargingTime(chargingStatus, charger.getStatus().getBatteryStatusData().getRemainingChargingTime());
        setChargePlugStatus(chargingStatus, charger.getStatus());
        setChargingState(chargingStatus, charger.getStatus().getChargingStatusData().getChargingState());
        return chargingStatus;
    }

    /**
     * Maps charger states onto the watch's three states; a state not listed keeps UNDEFINED.
     */
    private void setChargingState(final ChargingStatus chargingStatus, final ChargingStatusData.ChargingState chargingState) {
        ChargingState state = ChargingState.UNDEFINED;
        switch (chargingState) {
            case CHARGING:
                state = ChargingState.CHARGINGACTIVE;
                break;
            // Conservation charging counts as active charging, the same as CHARGING.
            case CONSERVATION_CHARGING:
                state = ChargingState.CHARGINGACTIVE;
                break;
            // Completed, off and error all show as inactive.
            case COMPLETED:
            case OFF:
            case ERROR:
                state = ChargingState.CHARGINGINACTIVE;
                break;
            case INVALID:
            case UNSUPPORTED:
                state = ChargingState.INVALID;
                break;
        }
        chargingStatus.setChargingState(state);
    }

    /**
     * Plug state, lock state and external power are combined: for example CONNECTED plus LOCKED
     * plus UNAVAILABLE gives LOCKED, while the same with AVAILABLE or STATION_CONNECTED gives
     * POWER_SUPPLY_AVAILABLE.
     */
    private void setChargePlugStatus(final ChargingStatus chargingStatus, Status status) {
        ChargingStatusData.ExternalPowerSupplyState eps = status.getChargingStatusData().getExternalPowerSupplyState();
        PlugStatusData.PlugState chargerPlugStatus = status.getPlugStatusData().getPlugState();
        PlugStatusData.LockState chargerPlugLockState = status.getPlugStatusData().getLockState();
        ChargePlugStatus plugStatus = ChargePlugStatus.INVALID;
        switch (chargerPlugStatus) {
            case CONNECTED:
                switch (chargerPlugLockState) {
                    case LOCKED:
                        switch (eps) {
                            case STATION_CONNECTED:
                            case AVAILABLE:
                                plugStatus = ChargePlugStatus.POWER_SUPPLY_AVAILABLE;
                                break;
                            case UNAVAILABLE:
                                plugStatus = ChargePlugStatus.LOCKED;
                                break;
                            default:
                                plugStatus = ChargePlugStatus.INVALID;
                                break;
                        }
                        break;
                    case UNLOCKED:
                        // A connected but unlocked plug shows as CONNECTED whatever the power
                        // supply state.
                        plugStatus = ChargePlugStatus.CONNECTED;
                        break;
                    default:
                        plugStatus = ChargePlugStatus.INVALID;
                        break;
                }
                break;
            case DISCONNECTED:
                // A disconnected plug ignores lock state and power supply.
                plugStatus = ChargePlugStatus.DISCONNECTED;
                break;
            default:
                plugStatus = ChargePlugStatus.INVALID;
                break;
        }
        chargingStatus.setChargePlugStatus(plugStatus);
    }

    /**
     * Only values from 0 to 1500 inclusive are stored; any other value leaves the remaining time
     * unset.
     */
    private void setRemainingChargingTime(final ChargingStatus chargingStatus, long remainingChargingTime) {
        if ((remainingChargingTime >= 0) && (remainingChargingTime <= 1500)) {
            chargingStatus.setRemainingChargingTime((int) remainingChargingTime);
        }

    }

    /**
     * Outside 0 to 100 the state of charge is marked Integer.MAX_VALUE; for example 101 gives
     * Integer.MAX_VALUE and 80 stays 80.
     */
    private void setStateOfCharge(final ChargingStatus chargingStatus, int stateofCharge) {
        if ((stateofCharge < 0) || (stateofCharge > 100)) {
            chargingStatus.setSoc(Integer.MAX_VALUE);
        } else {
            chargingStatus.setSoc(stateofCharge);
        }
    }

    /**
     * A fuel level outside 0 to 100 leaves the level unset instead of marking it with a sentinel.
     */
    protected FuelStatus getFuelStatus() {
        FuelStatus status = new FuelStatus();
        int fuelLevel = vehicle.getVehicleStatus().getFuelLevel();
        if (fuelLevel >= 0 && fuelLevel <= 100) {
            status.setFuelLevel(fuelLevel);
        }
        return status;
    }

    /**
     * Starts from Celsius and kilometres and switches each unit only when UnitSpec says so.
     */
    protected Units getUnits() {
        Units units = new Units();
        TemperatureUnit temperatureUnit = TemperatureUnit.CELSIUS;
        DistanceUnit distanceUnit = DistanceUnit.KM;

        if (unitSpec.isFahrenheit()) {
            temperatureUnit = TemperatureUnit.FAHRENHEIT;
        }

        if (!unitSpec.isKilometerMetrics()) {
            distanceUnit = DistanceUnit.MILES;
        }

        units.setTemperatureUnit(temperatureUnit);
        units.setDistanceUnit(distanceUnit);

        return units;
    }

    /**
     * Always returns Integer.MAX_VALUE; getMessageFromCurrentVehicleStatus still passes it into
     * the Status.
     */
    @Deprecated
    protected int getAlertDisplayInterval() {
        return Integer.MAX_VALUE;
    }

    /**
     * Reports LOCKED when VehicleUtil finds the vehicle locked with all doors and the trunk
     * closed; otherwise it passes on the lock status from the body status.
     */
    private void setCentralLockStatus(CentralLockStatus centralLockStatus, BodyStatus bodyStatus) {
        bodyStatus.setCentralLockStatus(VehicleUtil.isLocked(vehicle) && VehicleUtil.areAllDoorsAndTrunkClosed(vehicle) ? CentralLockStatus.LOCKED : centralLockStatus);
    }


    protected void setParkingLightsOnForVehicleComponentPosition(VehicleComponentPosition vehicleComponentPosition, BodyStatus status) {
        switch (vehicleComponentPosition) {
            case LEFT:
                status.setParkingLightsLeft(true);
                break;
            case RIGHT:
                status.setParkingLightsRight(true);
                break;
            default:
                break;
        }
    }

    /**
     * Null gives INVALID and any state not listed gives UNDEFINED; both heating states map to
     * HEATING, and off, completed and error map to OFF.
     */
    private static ACStatus convertToACStatus(ClimatisationStatusData.ClimatisationState data) {

        if (data == null) {
            return ACStatus.INVALID;
        }

        switch (data) {
            case VENTILATION:
                return ACStatus.VENTILATION;
            case COOLING:
                return ACStatus.COOLING;
            case HEATING:
            case HEATING_AUXILIARY:
                return ACStatus.HEATING;
            case OFF:
            case COMPLETED:
            case ERROR:
                return ACStatus.OFF;
            case UNSUPPORTED:
            case INVALID:
                return ACStatus.INVALID;
            default:
                return ACStatus.UNDEFINED;
        }
    }

    /**
     * True when the vehicle is null or its status reports invalid; the null check comes first so
     * getVehicleStatus is never called on null.
     */
    private boolean hasInvalidVehicleStatus(final Vehicle vehicle) {
        if (vehicle == null || vehicle.getVehicleStatus().isInvalid()) {
            return true;
        }

        return false;
    }

    /**
     * Checks this instance's vehicle, then asks the AndroidAnnotations bean factory for another
     * ModelTransformer, whose init reads the current vehicle again, and fills the Status from that
     * instance.
     */
    public Message getMessageFromCurrentVehicleStatus(long messageId) {
        de.tellero.carnet.app.smartwatch.model.Status status = new de.tellero.carnet.app.smartwatch.model.Status();

        if (vehicle != null && vehicle.getMetadata() != null && vehicle.getMetadata().isValid()) {

            ModelTransformer transformer = ModelTransformer_.getInstance_(context);

            // Each part comes from its own getter; the body status may be null here, as
            // getBodyStatus returns null for an invalid status.
            status.setMetaData(transformer.getMetaData());
            status.setBodyStatus(transformer.getBodyStatus());
            status.setVehicleStatus(transformer.getVehicleStatus());
            status.setParkingPosition(transformer.getParkingPosition());
            status.setClimaStatus(transformer.getClimaStatus());
            status.setChargingStatus(transformer.getChargingStatus());
            status.setAuxiliaryStatus(transformer.getAuxiliaryStatus());
            status.setFuelStatus(transformer.getFuelStatus());
            status.setUnits(transformer.getUnits());
            status.alertDisplayInterval(transformer.getAlertDisplayInterval());
        }

        // A Message is always returned with the given id; when the check fails its Status has no
        // parts set.
        return new Message(messageId, status);
    }
}
