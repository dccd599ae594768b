/*
 * Holds the synced state of one vehicle, one field per data kind, behind the read-only Vehicle
 * interface. Only classes in the sync package can call the package-private setters, while
 * everything else reads through public getters. Each accessor synchronizes on the instance. Most
 * getters return a clone, or a fresh empty object when nothing is stored, so callers never get
 * null and cannot change shared state by editing a result. Range info is derived and not set
 * directly: it is rebuilt whenever the vehicle status or the charger changes.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.app.alerts.base.model.ViolationType;
import de.tellero.carnet.app.alerts.base.model.Violations;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.push.model.PushSettings;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.tripstatistics.model.TripDataList;
import de.tellero.carnet.app.tripstatistics.model.TripType;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportLimits;
import de.tellero.carnet.app.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.app.vehicle.model.VehicleRangeInfo;
import de.tellero.carnet.app.vehicle.model.VehicleStatus;
import de.tellero.carnet.app.vehicle.poi.model.DestinationsList;

import java.util.HashMap;

public class ModifiableVehicle implements Vehicle {
    /**
     * Final and shared: getMetadata hands out this same instance, and updateMetadata changes it in
     * place, so holders of the reference see refreshed values.
     */
    private final VehicleMetadata metadata;
    private SpeedAlertDefinitionList speedAlertDefinitions;
    private GeofencingDefinitionList geofenceAlertDefinitions;
    private LastParkingPosition lastParkingPosition;
    private Charger charger;
    private VehicleRangeInfo vehicleRangeInfo;
    private VehicleStatus vehicleStatus;
    private Climater climater;
    private DepartureTimers departureTimers;
    private AuxHeatingStatus auxHeatingStatus;
    private HonkAndFlashConfiguration honkAndFlashConfiguration;
    private VehicleHealthReportLimits vehicleHealthReportLimits;
    private DestinationsList destinations;
    /**
     * A TripType with no entry reads as an empty TripDataList rather than null.
     */
    private HashMap<TripType, TripDataList> tripDataLists;
    /**
     * Each key must hold its matching subclass: RSA_ALERT a SpeedAlerts, GEO_ALERT a
     * GeofencingAlerts, and DWA_ALERT an AntiTheftAlerts. The typed getters cast to these types.
     */
    private HashMap<ViolationType, Violations> violationDataLists;
    private PushSettings pushSettings;

    /**
     * The maps are created here so that lookups never meet a null map; the other fields start
     * null, and their getters substitute empty defaults.
     */
    ModifiableVehicle(VehicleMetadata vehicleMetadata) {
        this.metadata = vehicleMetadata;
        this.tripDataLists = new HashMap<>();
        this.violationDataLists = new HashMap<>();
    }

    @Override
    public synchronized TripDataList getTripDataFor(TripType tripType) {
        if(tripDataLists.get(tripType) != null) {
            // The second lookup is consistent with the first because both run while the same lock
            // is held.
            return tripDataLists.get(tripType).clone();
        }
        return new TripDataList();
    }

    /**
     * A later put for the same type replaces the earlier list; putting null makes getTripDataFor
     * fall back to an empty list again.
     */
    synchronized void setTripData(TripType tripType, TripDataList tripDataList) {
        tripDataLists.put(tripType, tripDataList);
    }

    @Override
    public synchronized SpeedAlerts getSpeedViolationData() {
        if(violationDataLists.get(ViolationType.RSA_ALERT) != null) {
            // Throws ClassCastException if something other than a SpeedAlerts was stored under
            // RSA_ALERT.
            return (SpeedAlerts) violationDataLists.get(ViolationType.RSA_ALERT).clone();
        }
        return new SpeedAlerts();
    }

    @Override
    public synchronized GeofencingAlerts getGeofencingViolationData() {
        if(violationDataLists.get(ViolationType.GEO_ALERT) != null) {
            return (GeofencingAlerts) violationDataLists.get(ViolationType.GEO_ALERT).clone();
        }
        return new GeofencingAlerts();
    }

    @Override
    public synchronized AntiTheftAlerts getAntiTheftViolationData() {
        if(violationDataLists.get(ViolationType.DWA_ALERT) != null) {
            return (AntiTheftAlerts) violationDataLists.get(ViolationType.DWA_ALERT).clone();
        }
        return new AntiTheftAlerts();
    }

    /**
     * No type check happens here, so the caller must pair each ViolationType with the subclass its
     * getter casts to.
     */
    synchronized void setViolationData(ViolationType violationType, Violations violations) {
        violationDataLists.put(violationType, violations);
    }


    @Override
    public synchronized GeofencingDefinitionList getGeofenceAlertDefinitions() {
        if(geofenceAlertDefinitions != null) {
            return geofenceAlertDefinitions.clone();
        }
        return new GeofencingDefinitionList();
    }
    synchronized void setGeofenceAlertDefinitions(GeofencingDefinitionList geofenceAlertDefinitions) {
        this.geofenceAlertDefinitions = geofenceAlertDefinitions;
    }


    @Override
    public synchronized SpeedAlertDefinitionList getSpeedAlertDefinitions() {
        if(speedAlertDefinitions != null) {
            return speedAlertDefinitions.clone();
        }
        return new SpeedAlertDefinitionList();
    }
    synchronized void setSpeedAlertDefinitions(SpeedAlertDefinitionList speedAlertDefinitions) {
        this.speedAlertDefinitions = speedAlertDefinitions;
    }

    @Override
    public synchronized VehicleMetadata getMetadata() {
        return metadata;
    }

    synchronized void setLastParkingPosition(LastParkingPosition lastParkingPosition) {
        this.lastParkingPosition = lastParkingPosition;
    }
    @Override
    public synchronized LastParkingPosition getLastParkingPosition() {
        // Unlike most getters, this returns the stored instance rather than a clone, and the empty
        // default is created fresh on each call instead of being kept.
        if(lastParkingPosition == null) {
            return new LastParkingPosition();
        }
        return lastParkingPosition;
    }

    synchronized void changeVehicleStatus(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        // Range info is rebuilt from the status and overwrites any range derived from the charger.
        // For example, changeCharger followed by changeVehicleStatus leaves a range based on the
        // status.
        this.vehicleRangeInfo = new VehicleRangeInfo(vehicleStatus);
    }

    @Override
    public synchronized VehicleRangeInfo getVehicleRangeInfo() {
        if(vehicleRangeInfo == null) {
            // The empty range info is kept, so repeated calls return the same object; like the
            // stored value, it is handed out without cloning.
            vehicleRangeInfo = new VehicleRangeInfo();
        }
        return vehicleRangeInfo;
    }
    @Override
    public synchronized VehicleStatus getVehicleStatus() {
        if(vehicleStatus == null ) {
            // The warning is only logged; an empty status is still returned, so callers need no
            // null check.
            L.w("Should not be called if vehicle status is null.");
            return new VehicleStatus();
        }
        return vehicleStatus.clone();
    }

    synchronized void changeCharger(Charger charger) {
        this.charger = charger;
        // This mirrors changeVehicleStatus: whichever of the two ran last determines the range
        // info.
        this.vehicleRangeInfo = new VehicleRangeInfo(charger);
    }

    @Override
    public synchronized Charger getCharger() {
        if(charger != null) {
            return charger.clone();
        }
        return new Charger();
    }

    @Override
    public synchronized Climater getClimater() {
        if(climater != null) {
            return climater.clone();
        }
        return new Climater();
    }
    synchronized void setClimater(Climater climater) {
        this.climater = climater;
    }


    @Override
    public synchronized DepartureTimers getDepartureTimerAndProfiles() {
        if(departureTimers != null) {
            return departureTimers.clone();
        }
        return new DepartureTimers();
    }
    synchronized void setDepartureTimerAndProfiles(DepartureTimers departureTimers) {
        this.departureTimers = departureTimers;
    }

    @Override
    public synchronized AuxHeatingStatus getAuxHeatingStatus() {
        if(auxHeatingStatus != null) {
            return auxHeatingStatus.clone();
        }
        return new AuxHeatingStatus();
    }
    synchronized void setAuxHeatingStatus(AuxHeatingStatus auxHeatingStatus) {
        this.auxHeatingStatus = auxHeatingStatus;
    }

    @Override
    public synchronized HonkAndFlashConfiguration getHonkAndFlashConfiguration() {
        if(honkAndFlashConfiguration != null) {
            return honkAndFlashConfiguration.clone();
        }
        return new HonkAndFlashConfiguration();
    }
    synchronized void setHonkAndFlashConfiguration(HonkAndFlashConfiguration honkAndFlashConfiguration) {
        this.honkAndFlashConfiguration = honkAndFlashConfiguration;
    }

    synchronized void setVehicleHealthReportLimits(VehicleHealthReportLimits vehicleHealthReportLimits) {
        this.vehicleHealthReportLimits = vehicleHealthReportLimits;
    }
    @Override
    public synchronized VehicleHealthReportLimits getVehicleHealthReportLimits() {
        if(vehicleHealthReportLimits != null) {
            return vehicleHealthReportLimits.clone();
        }
        return new VehicleHealthReportLimits();
    }

    @Override
    public synchronized DestinationsList getDestinationsHistory() {
        if(destinations != null) {
            return destinations.clone();
        }
        return new DestinationsList();
    }
    synchronized void setDestinationsHistory(DestinationsList destinations) {
        this.destinations = destinations;
    }


    @Override
    public synchronized PushSettings getPushSettings() {
        if(pushSettings != null) {
            return pushSettings.clone();
        }
        return new PushSettings();
    }
    synchronized void setPushSettings(PushSettings pushSettings) {
        this.pushSettings = pushSettings;
    }

    /**
     * Unlike the setters, this is public. It copies only the operation list, the user role
     * metadata and the custom alias into the existing metadata, and ignores all other fields of
     * refreshMetadata. It does nothing if either metadata object is null.
     */
    public synchronized void updateMetadata(final VehicleMetadata refreshMetadata) {
        if(this.metadata == null || refreshMetadata == null) {
            return;
        }
        this.metadata.updateOperationList(refreshMetadata.getOperationList());
        this.metadata.setUserRoleMetadata(refreshMetadata.getUserRoleMetadata());
        this.metadata.setCustomVehicleAlias(refreshMetadata.getCustomVehicleAlias());

    }
}
