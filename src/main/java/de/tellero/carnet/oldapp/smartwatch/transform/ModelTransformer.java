/*
 * Builds the status message a smartwatch receives by reading the current vehicle from the sync
 * manager and turning each part of it into the smartwatch model. The vehicle is captured once in
 * init, and every getter then reads that shared field. getMessageFromCurrentVehicleStatus is the
 * public entry point: it gets a freshly injected instance and calls each section getter to fill
 * one SmartwatchStatus. Missing or out-of-range numbers are usually sent as a MAX_VALUE marker or
 * left unset rather than dropped. Distances and temperatures are converted through UnitSpec, so
 * the Units section and the converted values agree.
 */
package de.tellero.carnet.oldapp.smartwatch.transform;

import android.content.Context;
import android.location.Address;

import com.google.android.m4b.maps.model.LatLng;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.LockUnlockFeature;
import de.tellero.carnet.oldapp.base.features.RemoteAuxHeatingFeature;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.charger.model.ChargingStatusData;
import de.tellero.carnet.oldapp.electric.charger.model.PlugStatusData;
import de.tellero.carnet.oldapp.electric.charger.model.Status;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimatisationStatusData;
import de.tellero.carnet.oldapp.electric.climatisation.model.TemperatureStatusData;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.oldapp.smartwatch.model.ACStatus;
import de.tellero.carnet.oldapp.smartwatch.model.AuxiliaryHeatingState;
import de.tellero.carnet.oldapp.smartwatch.model.AuxiliaryStatus;
import de.tellero.carnet.oldapp.smartwatch.model.BodyStatus;
import de.tellero.carnet.oldapp.smartwatch.model.ChargePlugStatus;
import de.tellero.carnet.oldapp.smartwatch.model.ChargingState;
import de.tellero.carnet.oldapp.smartwatch.model.ChargingStatus;
import de.tellero.carnet.oldapp.smartwatch.model.ClimaStatus;
import de.tellero.carnet.oldapp.smartwatch.model.DistanceUnit;
import de.tellero.carnet.oldapp.smartwatch.model.DoorStatus;
import de.tellero.carnet.oldapp.smartwatch.model.Feature;
import de.tellero.carnet.oldapp.smartwatch.model.FeatureType;
import de.tellero.carnet.oldapp.smartwatch.model.FuelStatus;
import de.tellero.carnet.oldapp.smartwatch.model.Location;
import de.tellero.carnet.oldapp.smartwatch.model.MetaData;
import de.tellero.carnet.oldapp.smartwatch.model.ParkingPosition;
import de.tellero.carnet.oldapp.smartwatch.model.SmartwatchMessage;
import de.tellero.carnet.oldapp.smartwatch.model.SmartwatchStatus;
import de.tellero.carnet.oldapp.smartwatch.model.SmartwatchVehicleStatus;
import de.tellero.carnet.oldapp.smartwatch.model.SunroofStatus;
import de.tellero.carnet.oldapp.smartwatch.model.TemperatureUnit;
import de.tellero.carnet.oldapp.smartwatch.model.Units;
import de.tellero.carnet.oldapp.smartwatch.model.WindowStatus;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.GeoHelper;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;
import de.tellero.carnet.oldapp.vehicle.model.CentralLockStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleBodyStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponent;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentType;
import de.tellero.carnet.oldapp.vehicle.model.VehicleRangeInfo;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

import java.util.List;

@EBean
public class ModelTransformer {

    @Bean
    DataSyncManager dataSyncManager;

    @Bean
    AccountManager accountManager;

    @Bean
    GeoHelper geoHelper;

    @Bean
    UnitSpec unitSpec;

    /**
     * Vehicle snapshot shared by all section getters; it is assigned only in init, so later
     * vehicle switches in the sync manager are not seen by this instance.
     */
    protected Vehicle vehicle;
    @RootContext
    Context context;

    /**
     * Runs once after injection; getters must not be called before it, since they read the vehicle
     * field it sets.
     */
    @AfterInject
    public void init() {
        vehicle = dataSyncManager.getCurrentVehicle();
    }

    /**
     * Returns an empty MetaData (no VIN, alias or features) unless the vehicle has valid metadata,
     * so callers always get an object.
     */
    protected MetaData getMetaData() {
        MetaData meta = new MetaData();
        if (null != vehicle
                && null != vehicle.getMetadata()
                && vehicle.getMetadata().isValid()) {
            meta.setVin(vehicle.getMetadata().getVin());
            meta.setAlias(vehicle.getMetadata().getAlias(context));
            // With no logged-in user the security PIN flag is false.
            final User user = accountManager.getCurrentUser();
            meta.setSecurityPinDefined(null != user && user.isSecurityPinDefined());
            // The door layout from the vehicle-status feature selects which smartwatch model name
            // variant is reported.
            RemoteVehicleStatusFeature remoteVehicleStatusFeature = vehicle.getMetadata().getFeatureVehicleStatus();
            final RemoteVehicleStatusFeature.DoorLayout doorLayout =
                    remoteVehicleStatusFeature.getDoorLayout();
            meta.setVehicleModel(
                    vehicle.getMetadata().getVehicleModel().getModifiedSmartwatchModelName(doorLayout));
            // Feature flags are only filled on the valid-metadata path; the guard above also keeps
            // transformVariants from reading metadata of a null vehicle.
            transformVariants(meta);
        }
        return meta;
    }

    /**
     * Rebuilds the feature list from scratch. Most service flags are ANDed with serviceOperable,
     * and the second Feature argument for lock, unlock and aux heating is the matching
     * security-level flag.
     */
    private void transformVariants(final MetaData meta) {
        VehicleMetadata vmd = vehicle.getMetadata();
        if (null != meta) {
            // Clearing first means repeated calls replace the list instead of appending duplicate
            // features.
            meta.getFeatures().clear();

            // Flight or garage mode turns off every flag built with serviceOperable;
            // SHOW_FUEL_TANK, SHOW_BATTERY, PARKING_TIMER_ENABLED and WATCH_SUPPORTED do not
            // depend on it.
            boolean serviceOperable =
                    !vmd.isInFlightMode() && !vmd.isInGarageMode();
            boolean combustion = false;
            boolean electric = false;
            boolean rvsEnabled =
                    vmd.getFeatureVehicleStatus().isEnabled();
            // Engine type picks which gauges to show: PHEV2 sets both, PHEV1 counts as electric
            // only, and UNKNOWN shows neither and also forces RVS off. For example, PHEV2 gives
            // SHOW_FUEL_TANK true and SHOW_BATTERY true.
            switch (vmd.getFeatureVehicleStatus().getEngineType()) {
                case FUEL:
                    combustion = true;
                    break;
                case BEV:
                case PHEV1:
                    electric = true;
                    break;
                case PHEV2:
                    combustion = true;
                    electric = true;
                    break;
                case UNKNOWN:
                    rvsEnabled = false;
                    break;
            }
            meta.getFeatures().add(new Feature(FeatureType.SHOW_FUEL_TANK, combustion));
            meta.getFeatures().add(new Feature(FeatureType.SHOW_BATTERY, electric));
            meta.getFeatures().add(new Feature(FeatureType.RVS_ENABLED, serviceOperable && rvsEnabled));
            // The parking timer is always offered, whatever the vehicle's features or mode.
            meta.getFeatures().add(new Feature(FeatureType.PARKING_TIMER_ENABLED, true));
            meta.getFeatures().add(new Feature(FeatureType.LPP_ENABLED, serviceOperable
                    && vmd.getFeatureLastParkingPosition().isEnabled()));
            meta.getFeatures().add(new Feature(FeatureType.RBC_ENABLED, serviceOperable
                    && vmd.getFeatureBatteryCharging().isEnabled()));
            meta.getFeatures().add(new Feature(FeatureType.RPC_ENABLED, serviceOperable
                    && vmd.getFeatureClimater().isEnabled()));
            final LockUnlockFeature lockUnlockFeature =
                    vmd.getFeatureLockUnlock();
            // The security-level flag is passed as given even when the feature itself is off
            // because the vehicle is not operable.
            meta.getFeatures().add(new Feature(FeatureType.REMOTE_LOCK, serviceOperable
                    && lockUnlockFeature.isLockSupported(), lockUnlockFeature.isLockSecurityLevelReached()));
            meta.getFeatures().add(new Feature(FeatureType.REMOTE_UNLOCK, serviceOperable
                    && lockUnlockFeature.isUnlockSupported(), lockUnlockFeature.isUnlockSecurityLevelReached()));

            final RemoteAuxHeatingFeature remoteAuxHeatingFeature =
                    vmd.getFeatureAuxHeating();
            meta.getFeatures().add(new Feature(FeatureType.RAH_ENABLED, serviceOperable
                    && remoteAuxHeatingFeature.isEnabled(), remoteAuxHeatingFeature.isStartHeatingSecurityLevelReached()));

            // Watch support depends only on availability of vehicle status or last parking
            // position, not on their enabled state or on flight or garage mode.
            meta.getFeatures().add(new Feature(FeatureType.WATCH_SUPPORTED,
                    vmd.getFeatureVehicleStatus().isAvailable() || vmd.getFeatureLastParkingPosition().isAvailable())
            );
        }
    }

    /**
     * Unlike the other section getters, this returns null, not an empty object, when there is no
     * vehicle or its status is invalid.
     */
    protected BodyStatus getBodyStatus() {

        if (hasInvalidVehicleStatus(vehicle)) {
            return null;
        }

        final RemoteVehicleStatusFeature vehicleStatusFeature = vehicle.getMetadata().getFeatureVehicleStatus();
        final boolean showWindowOpenEnabled = vehicleStatusFeature.isWindowStateSupported();
        final RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatusFeature.getDoorLayout();

        BodyStatus bodyStatus = new BodyStatus();
        DoorStatus doorStatus = bodyStatus.getDoorStatus();
        WindowStatus windowStatus = bodyStatus.getWindowStatus();
        SunroofStatus sunroofStatus = bodyStatus.getSunroofStatus();
        // Door, window and sunroof objects are taken from the new BodyStatus and filled in place
        // while walking the components.
        VehicleBodyStatus status = vehicle.getVehicleStatus().getBodyStatus();

        List<VehicleComponent> vehicleComponents = status.getVehicleComponents();

        // Each component is routed by type; a door also looks up the window at its position, so
        // windows are only reported for positions that have a door.
        for (VehicleComponent vehicleComponent : vehicleComponents) {
            VehicleComponentType type = vehicleComponent.getVehicleComponentType();
            VehicleComponentPosition position = vehicleComponent.getVehicleComponentPosition();

            switch (type) {
                case DOOR:
                    // Defaults to INVALID so a door with no window component at the same position
                    // still gets a window entry, marked INVALID.
                    VehicleComponentStatus windowStatusForDoor = VehicleComponentStatus.INVALID;
                    doorStatus.setStatus(vehicleStatusFeature, vehicleComponent);

                    VehicleComponent vehicleComponentWindow = status.getComponent(VehicleComponentType.WINDOW, position);
                    if (null != vehicleComponentWindow) {
                        windowStatusForDoor = vehicleComponentWindow.getModifiedVehicleComponentStatus(doorLayout, showWindowOpenEnabled);
                    }
                    // WINDOW components have no case of their own and fall to default, so this is
                    // the only path that fills windowStatus.
                    windowStatus.setStatus(position, windowStatusForDoor);
                    break;

                // Bonnet, trunk and convertible top go through the same door setter, which
                // receives the feature so it can take the component type into account.
                case BONNET:
                case TRUNK:
                case CONVERTIBLETOP:
                    doorStatus.setStatus(vehicleStatusFeature, vehicleComponent);
                    break;

                case SUNROOF:
                    // The sunroof uses the same layout- and window-support-adjusted status as
                    // windows.
                    sunroofStatus.setStatusAndType(vehicleComponent.getModifiedVehicleComponentStatus(doorLayout, showWindowOpenEnabled));
                    break;

                case PARKING_LIGHTS:
                    // Parking lights are only ever switched on here; with no PARKING_LIGHTS
                    // component both sides keep their BodyStatus defaults.
                    setParkingLightsOnForVehicleComponentPosition(position, bodyStatus);
                    break;

                default:
                    break;
            }
        }

        // Runs after the loop and may override the reported lock state with LOCKED.
        setCentralLockStatus(status.getCentralLockStatus(), bodyStatus);

        bodyStatus.setDoorStatus(doorStatus);
        bodyStatus.setWindowStatus(windowStatus);
        bodyStatus.setSunroofStatus(sunroofStatus);

        return bodyStatus;
    }

    /**
     * Returns an empty SmartwatchVehicleStatus when metadata is missing or invalid, or when there
     * is no vehicle status.
     */
    protected SmartwatchVehicleStatus getVehicleStatus() {
        SmartwatchVehicleStatus vehicleStatus = new SmartwatchVehicleStatus();

        if (null != vehicle
                && null != vehicle.getMetadata()
                && vehicle.getMetadata().isValid()) {
            VehicleStatus status = vehicle.getVehicleStatus();
            VehicleRangeInfo info = vehicle.getVehicleRangeInfo();

            if (null != status) {
                // Integer.MAX_VALUE is the no-value marker for ranges; it is sent when status is
                // invalid, the range is unknown or it is negative.
                int operableRangeOut = Integer.MAX_VALUE;
                int combustionRangeOut = Integer.MAX_VALUE;
                int totalRangeOut = Integer.MAX_VALUE;

                VehicleMetadata vmd = vehicle.getMetadata();
                int combustionRange = info.getCombustionRange();
                int hybridRange = info.getHybridRange();
                int eRange = info.getElectricRange();

                // Operable range comes from the fuel range for FUEL and from the electric range
                // for BEV and both PHEV types; any other engine type keeps MAX_VALUE, so the
                // operable range is sent as no value.
                switch (vmd.getFeatureVehicleStatus().getEngineType()) {
                    case FUEL:
                        operableRangeOut = combustionRange;
                        break;
                    case BEV:
                    case PHEV1:
                    case PHEV2:
                        operableRangeOut = eRange;
                        break;
                }

                //OPERABLE RANGE
                if (!status.isInvalid() && operableRangeOut != Integer.MAX_VALUE && operableRangeOut >= 0) {
                    // The converted distance is truncated to int, so a converted value of 186.9 is
                    // sent as 186.
                    operableRangeOut = (int) unitSpec.distanceValue(operableRangeOut);
                    vehicleStatus.setRange(operableRangeOut);
                } else {
                    vehicleStatus.setRange(Integer.MAX_VALUE);
                }

                //COMBUSTION RANGE
                if (!status.isInvalid() && combustionRange != Integer.MAX_VALUE && combustionRange >= 0) {
                    // Combustion range is evaluated for every engine type, not only combustion
                    // vehicles.
                    combustionRangeOut = (int) unitSpec.distanceValue(combustionRange);
                    vehicleStatus.setCombustionRange(combustionRangeOut);
                } else {
                    vehicleStatus.setCombustionRange(Integer.MAX_VALUE);
                }

                //TOTAL RANGE
                if (!status.isInvalid() && hybridRange != Integer.MAX_VALUE && hybridRange >= 0) {
                    // The hybrid range from range info is what the watch receives as total range.
                    totalRangeOut = (int) unitSpec.distanceValue(hybridRange);
                    vehicleStatus.setTotalRange(totalRangeOut);
                } else {
                    vehicleStatus.setTotalRange(Integer.MAX_VALUE);
                }

                //TIMESTAMP
                Long timestamp = status.getTimestamp();
                // A missing timestamp is sent as Long.MAX_VALUE.
                if (timestamp != null) {
                    vehicleStatus.setTimestamp(timestamp);
                } else {
                    vehicleStatus.setTimestamp(Long.MAX_VALUE);
                }

                //MILEAGE
                int mileage = status.getMileage();
                // Mileage is checked only for the MAX_VALUE marker and sign, not against
                // status.isInvalid() as the ranges are.
                if (mileage != Integer.MAX_VALUE && mileage >= 0) {
                    int mileageOut = (int) unitSpec.distanceValue(mileage);
                    vehicleStatus.setMileage(mileageOut);
                } else {
                    // Missing or negative mileage is marked with Long.MAX_VALUE, while the range
                    // fields use Integer.MAX_VALUE.
                    vehicleStatus.setMileage(Long.MAX_VALUE);
                }
            }
        }
        return vehicleStatus;
    }

    /**
     * Location is always attached; when no parking position is available it keeps Location's
     * defaults and no address is set.
     */
    protected ParkingPosition getParkingPosition() {
        ParkingPosition parkingPosition = new ParkingPosition();
        Location localLoc = new Location();
        LastParkingPosition position = vehicle.getLastParkingPosition();
        if (position.isAvailable()) {
            localLoc.setLatitude(position.getLatLngOrDefault().latitude);
            localLoc.setLongitude(position.getLatLngOrDefault().longitude);
            // Reverse-geocodes the coordinates; a null result leaves the address out and only the
            // coordinates are sent.
            Address address = geoHelper.getAddress(new LatLng(localLoc.getLatitude(), localLoc.getLongitude()));
            if (address != null) {
                de.tellero.carnet.oldapp.smartwatch.model.Address lppAdr = new de.tellero.carnet.oldapp.smartwatch.model.Address();
                lppAdr.setCity(address.getLocality());
                lppAdr.setCountry(address.getCountryName());
                // Street is taken from the first address line rather than a street-name field.
                lppAdr.setStreet(address.getAddressLine(0));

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

                int maxAddressLineIndex = address.getMaxAddressLineIndex();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i <= maxAddressLineIndex; i++) {
                    builder.append(address.getAddressLine(i));
                    builder.append("\n");
                }
                lppAdr.setFormattedAddress(builder.toString());

                parkingPosition.setAddress(lppAdr);
            }
        }

        parkingPosition.setLocation(localLoc);
        return parkingPosition;
    }

    /**
     * Climate section: target temperature, AC state, outdoor temperature and the external-power
     * flag, each converted or mapped only when present.
     */
    protected ClimaStatus getClimaStatus() {
        ClimaStatus climaStatus = new ClimaStatus();
        Climater climater = vehicle.getClimater();
        ClimaterStatus status = climater.getStatus();

        // Target temperature is stored in deci-kelvin; Float.MIN_VALUE marks "not set" and must
        // match exactly via Float.compare for the field to be skipped.
        float targetTemp = climater.getSettings().getTargetTemperatureInDeciKelvin();

        if (Float.compare(targetTemp, Float.MIN_VALUE) != 0) {
            climaStatus.setTargetTemp(unitSpec.temperatureValueFromDeciKelvin(targetTemp));
        }

        ClimatisationStatusData climaData = status.getClimatisationStatusData();
        // Without climatisation data the AC status is left unset rather than marked INVALID.
        if (climaData != null) {
            ClimatisationStatusData.ClimatisationState climatisationState = climaData.getClimatisationState();
            climaStatus.setAcStatus(convertToACStatus(climatisationState));
        }

        final TemperatureStatusData tempData = status.getTemperatureStatusData();
        if (null != tempData) {
            try {
                // Any exception while reading or converting the outdoor temperature is logged and
                // the field is left unset; Float.MAX_VALUE marks no reading.
                final Float outdoorTemperatureInDeciKelvin = Float.valueOf(status.getTemperatureStatusData().getOutdoorTemperature());
                if (Float.compare(outdoorTemperatureInDeciKelvin, Float.MAX_VALUE) != 0) {
                    climaStatus.setOutdoorTemp(unitSpec.temperatureValueFromDeciKelvin(outdoorTemperatureInDeciKelvin));
                }
            } catch (Exception e) {
                L.w(e);
            }
        }

        // Copied for every vehicle, regardless of whether any status data was present.
        climaStatus.setClimaWithExternalPowerSupply(climater.getSettings().isClimatisationWithoutHVpower());

        return climaStatus;
    }

    protected AuxiliaryStatus getAuxiliaryStatus() {
        AuxiliaryStatus auxiliaryStatus = new AuxiliaryStatus();

        AuxHeatingStatus heatingStatus = vehicle.getAuxHeatingStatus();
        // An invalid status wins over an active one; only a valid, non-active status yields
        // INACTIVE.
        if (heatingStatus.isInvalid()) {
            auxiliaryStatus.setAuxiliaryHeatingState(AuxiliaryHeatingState.INVALID);
        } else if (heatingStatus.isClimatisationActive()) {
            auxiliaryStatus.setAuxiliaryHeatingState(AuxiliaryHeatingState.AUXILIARY_HEATING_ACTIVE);
        } else {
            auxiliaryStatus.setAuxiliaryHeatingState(AuxiliaryHeatingState.AUXILIARY_HEATING_INACTIVE);
        }

        return auxiliaryStatus;
    }

    /**
     * Reads charger status, battery data and charging data without null checks, so the vehicle
     * must carry a charger with filled status.
     */
    protected ChargingStatus getChargingStatus() {
        ChargingStatus chargingStatus = new ChargingStatus();
        final Charger charger = vehicle.getCharger();

        setStateOfCharge(chargingStatus, charger.getStatus().getBatteryStatusData().getStateOfCharge());
        setRemainingChargingTime(chargingStatus, charger.getStatus().getBatteryStatusData().getRemainingChargingTime());
        setChargePlugStatus(chargingStatus, charger.getStatus());
        setChargingState(chargingStatus, charger.getStatus().getChargingStatusData().getChargingState());

        return chargingStatus;
    }

    /**
     * Maps charger states to the watch's three-way state; ERROR and COMPLETED both count as
     * inactive, and any unlisted state becomes UNDEFINED.
     */
    private void setChargingState(final ChargingStatus chargingStatus, final ChargingStatusData.ChargingState state) {
        ChargingState chargerState;
        switch (state) {
            case CHARGING:
            case CONSERVATION_CHARGING:
                chargerState = ChargingState.CHARGINGACTIVE;
                break;
            case ERROR:
            case COMPLETED:
            case OFF:
                chargerState = ChargingState.CHARGINGINACTIVE;
                break;
            case INVALID:
            case UNSUPPORTED:
                chargerState = ChargingState.INVALID;
                break;
            default:
                chargerState = ChargingState.UNDEFINED;
        }
        chargingStatus.setChargingState(chargerState);
    }

    /**
     * Decides plug status from plug, lock and power-supply state in that order. For example,
     * CONNECTED plus LOCKED plus UNAVAILABLE gives LOCKED, CONNECTED plus UNLOCKED gives CONNECTED
     * regardless of power supply, and DISCONNECTED ignores the other two.
     */
    private void setChargePlugStatus(final ChargingStatus chargingStatus, final Status status) {
        ChargePlugStatus batteryState;

        final ChargingStatusData.ExternalPowerSupplyState externalPowerSupplyState = status.getChargingStatusData().getExternalPowerSupplyState();
        final PlugStatusData.PlugState chargerPlugState = status.getPlugStatusData().getPlugState();
        final PlugStatusData.LockState chargerLockState = status.getPlugStatusData().getLockState();

        switch (chargerPlugState) {
            case CONNECTED:
                switch (chargerLockState) {
                    case LOCKED:
                        // Only a connected and locked plug looks at the power supply; a station
                        // connection counts the same as available power.
                        switch (externalPowerSupplyState) {
                            case STATION_CONNECTED:
                            case AVAILABLE:
                                batteryState = ChargePlugStatus.POWER_SUPPLY_AVAILABLE;
                                break;
                            case UNAVAILABLE:
                                batteryState = ChargePlugStatus.LOCKED;
                                break;
                            default:
                                batteryState = ChargePlugStatus.INVALID;
                                break;
                        }
                        break;
                    case UNLOCKED:
                        batteryState = ChargePlugStatus.CONNECTED;
                        break;
                    default:
                        batteryState = ChargePlugStatus.INVALID;
                }
                break;
            case DISCONNECTED:
                batteryState = ChargePlugStatus.DISCONNECTED;
                break;
            default:
                batteryState = ChargePlugStatus.INVALID;
        }

        chargingStatus.setChargePlugStatus(batteryState);
    }

    /**
     * Accepts 0 to 1500 inclusive; for example 90 is sent as 90, while -1 or 1600 leaves the field
     * unset instead of using a marker.
     */
    private void setRemainingChargingTime(final ChargingStatus chargingStatus, final long chargingTime) {
        if (chargingTime >= 0 && chargingTime <= 1500L) {
            chargingStatus.setRemainingChargingTime((int) chargingTime);
        }
    }

    /**
     * Accepts 0 to 100 percent; anything else, such as 127 or -1, is sent as Integer.MAX_VALUE.
     */
    private void setStateOfCharge(final ChargingStatus chargingStatus, final int stateOfCharge) {
        if (stateOfCharge >= 0 && stateOfCharge <= 100) {
            chargingStatus.setSoc(stateOfCharge);
        } else {
            chargingStatus.setSoc(Integer.MAX_VALUE);
        }
    }

    /**
     * Fuel level is sent only when it lies between 0 and 100 inclusive; otherwise it stays unset.
     */
    protected FuelStatus getFuelStatus() {
        FuelStatus fuelStatus = new FuelStatus();
        int level = vehicle.getVehicleStatus().getFuelLevel();

        if (level >= 0 && level <= 100) {
            fuelStatus.setFuelLevel(level);
        }

        return fuelStatus;
    }

    /**
     * Defaults to Celsius and kilometres and switches each only when UnitSpec says so, matching
     * the conversions used for ranges and temperatures.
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
     * Always returns Integer.MAX_VALUE; it is still copied into every message.
     */
    @Deprecated
    protected int getAlertDisplayInterval() {
        return Integer.MAX_VALUE;
    }

    /**
     * Reports LOCKED when the vehicle is locked and all doors and the trunk are closed; otherwise
     * the central lock status from the body status is passed through as is.
     */
    private void setCentralLockStatus(final CentralLockStatus status, final BodyStatus bodyStatus) {
        final boolean lockedAndClosed = VehicleUtil.isLocked(vehicle) &&
                VehicleUtil.areAllDoorsAndTrunkClosed(vehicle);
        bodyStatus.setCentralLockStatus(lockedAndClosed ? CentralLockStatus.LOCKED : status);
    }

    /**
     * Only LEFT and RIGHT positions set a light; other positions are ignored.
     */
    protected void setParkingLightsOnForVehicleComponentPosition(VehicleComponentPosition position, BodyStatus bodyStatus){
        switch (position) {
            case RIGHT:
                bodyStatus.setParkingLightsRight(true);
                break;
            case LEFT:
                bodyStatus.setParkingLightsLeft(true);
                break;
            default:
                break;
        }
    }

    /**
     * A null state maps to INVALID and unlisted states to UNDEFINED; ERROR and COMPLETED are shown
     * to the watch as OFF.
     */
    private static ACStatus convertToACStatus(final ClimatisationStatusData.ClimatisationState data) {
        if (data == null) {
            return ACStatus.INVALID;
        }

        switch (data) {
            case COOLING:
                return ACStatus.COOLING;
            case HEATING:
            case HEATING_AUXILIARY:
                return ACStatus.HEATING;
            case VENTILATION:
                return ACStatus.VENTILATION;
            case OFF:
            case ERROR:
            case COMPLETED:
                return ACStatus.OFF;

            case INVALID:
            case UNSUPPORTED:
                return ACStatus.INVALID;

            default:
                return ACStatus.UNDEFINED;
        }
    }

    /**
     * True for a null vehicle or an invalid vehicle status; the status object itself must be
     * non-null.
     */
    private boolean hasInvalidVehicleStatus(final Vehicle vehicle) {
        return null == vehicle
                || vehicle.getVehicleStatus().isInvalid();
    }

    /**
     * The actionId is passed into the message unchanged; without valid metadata the message
     * carries an empty SmartwatchStatus with no sections set.
     */
    public SmartwatchMessage getMessageFromCurrentVehicleStatus(final long actionId) {

        SmartwatchStatus smartwatchStatus = new SmartwatchStatus();
        if (null != vehicle
                && null != vehicle.getMetadata()
                && vehicle.getMetadata().isValid()) {
            // A new instance from the ModelTransformer_ factory runs init again, so the sections
            // are built from the vehicle current at call time rather than the one this instance
            // captured.
            ModelTransformer instance = ModelTransformer_.getInstance_(context);
            smartwatchStatus.setMetaData(instance.getMetaData());
            smartwatchStatus.setBodyStatus(instance.getBodyStatus());
            smartwatchStatus.setVehicleStatus(instance.getVehicleStatus());
            smartwatchStatus.setParkingPosition(instance.getParkingPosition());
            smartwatchStatus.setClimaStatus(instance.getClimaStatus());
            smartwatchStatus.setChargingStatus(instance.getChargingStatus());
            smartwatchStatus.setAuxiliaryStatus(instance.getAuxiliaryStatus());
            smartwatchStatus.setFuelStatus(instance.getFuelStatus());
            smartwatchStatus.setUnits(instance.getUnits());
            smartwatchStatus.alertDisplayInterval(instance.getAlertDisplayInterval());
        }

        // The message is built in every case, so callers always get a non-null result.
        return new SmartwatchMessage(actionId,
                smartwatchStatus
        );
    }
}
