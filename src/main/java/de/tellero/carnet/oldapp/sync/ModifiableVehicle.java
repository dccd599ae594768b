/*
 * Holds the latest synced state of one vehicle behind the read-only Vehicle interface, with
 * package-private setters that the update requests here call. Every method is synchronized on the
 * instance, so a read never interleaves with a change. Most getters return a clone of the stored
 * object, or a new default object while nothing has been stored, and setters keep the given
 * reference as is. Status and charger updates both rebuild the shared range info, so whichever of
 * them ran last decides it.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.oldapp.alerts.base.model.ViolationType;
import de.tellero.carnet.oldapp.alerts.base.model.Violations;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.oldapp.push.model.PushSettings;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.tripstatistics.model.TripDataList;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportLimits;
import de.tellero.carnet.oldapp.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.oldapp.vehicle.model.VehicleRangeInfo;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationsList;

import java.util.HashMap;

public class ModifiableVehicle implements Vehicle {
    /**
     * Fixed at construction and handed out as is by getMetadata, never cloned.
     */
    private final VehicleMetadata metadata;
    private LastParkingPosition lastParkingPosition;
    private VehicleStatus vehicleStatus;
    /**
     * Derived state with no direct setter: changeVehicleStatus and changeCharger each rebuild it,
     * so it reflects whichever of the two ran last.
     */
    private VehicleRangeInfo vehicleRangeInfo;
    private Charger charger;
    private Climater climater;
    private DepartureTimers departureTimers;
    private AuxHeatingStatus auxHeatingStatus;
    private HonkAndFlashConfiguration honkAndFlashConfiguration;
    private VehicleHealthReportLimits vehicleHealthReportLimits;
    private DestinationsList destinations;
    private PushSettings pushSettings;
    private GeofencingDefinitionList geofenceAlertDefinitions;
    private SpeedAlertDefinitionList speedAlertDefinitions;
    /**
     * Keyed by trip type; a key may map to null, which getTripDataFor treats like a missing key.
     */
    private HashMap<TripType, TripDataList> tripDataLists;
    /**
     * One Violations per type; the getters cast the RSA, GEO and DWA entries to their alert
     * subclasses, so each key must hold the matching subclass.
     */
    private HashMap<ViolationType, Violations> violationDataLists;

    /**
     * Starts with both maps empty and every other data field null, so each getter returns its
     * default until the matching setter runs.
     */
    public ModifiableVehicle(VehicleMetadata vehicleMetadata) {
        this.metadata = vehicleMetadata;
        this.tripDataLists = new HashMap<>();
        this.violationDataLists = new HashMap<>();
    }

    /**
     * A type never stored, or stored as null, yields a new empty TripDataList; otherwise the
     * result is the stored list's clone, not the list itself.
     */
    @Override
    public synchronized TripDataList getTripDataFor(TripType tripType) {
        if (tripDataLists.containsKey(tripType)) {
            TripDataList tripDataList = tripDataLists.get(tripType);
            if (tripDataList == null) {
                return new TripDataList();
            } else {
                return tripDataList.clone();
            }
        } else {
            return new TripDataList();
        }
    }

    /**
     * Stores the reference given; a later call for the same type replaces it, and null is
     * accepted.
     */
    synchronized void setTripData(TripType tripType, TripDataList tripDataList) {
        this.tripDataLists.put(tripType, tripDataList);
    }

    /**
     * A missing or null RSA entry yields a new empty SpeedAlerts; otherwise the entry's clone is
     * cast to SpeedAlerts, which throws ClassCastException if another Violations subclass was
     * stored under that key.
     */
    @Override
    public synchronized SpeedAlerts getSpeedViolationData() {
        if (violationDataLists.get(ViolationType.RSA_ALERT) != null) {
            return (SpeedAlerts) violationDataLists.get(ViolationType.RSA_ALERT).clone();
        }

        return new SpeedAlerts();
    }

    /**
     * Same lookup as getSpeedViolationData, for the GEO entry and defaulting to a new
     * GeofencingAlerts.
     */
    @Override
    public synchronized GeofencingAlerts getGeofencingViolationData() {
        if (violationDataLists.get(ViolationType.GEO_ALERT) != null) {
            return (GeofencingAlerts) violationDataLists.get(ViolationType.GEO_ALERT).clone();
        }

        return new GeofencingAlerts();
    }

    /**
     * Same lookup as getSpeedViolationData, for the DWA entry and defaulting to a new
     * AntiTheftAlerts.
     */
    @Override
    public synchronized AntiTheftAlerts getAntiTheftViolationData() {
        if (violationDataLists.get(ViolationType.DWA_ALERT) != null) {
            return (AntiTheftAlerts) violationDataLists.get(ViolationType.DWA_ALERT).clone();
        }

        return new AntiTheftAlerts();
    }

    /**
     * Nothing ties the key to the value's subclass; callers must store the subclass that the
     * matching getter casts to.
     */
    synchronized void setViolationData(ViolationType violationType, Violations violations) {
        violationDataLists.put(violationType, violations);
    }

    /**
     * Returns a clone of the stored definitions, or a new empty list before
     * setGeofenceAlertDefinitions has run.
     */
    @Override
    public synchronized GeofencingDefinitionList getGeofenceAlertDefinitions() {
        if (geofenceAlertDefinitions != null) {
            return geofenceAlertDefinitions.clone();
        } else {
            return new GeofencingDefinitionList();
        }
    }

    synchronized void setGeofenceAlertDefinitions(GeofencingDefinitionList geofenceAlertDefinitions) {
        this.geofenceAlertDefinitions = geofenceAlertDefinitions;
    }

    @Override
    public synchronized SpeedAlertDefinitionList getSpeedAlertDefinitions() {
        if (speedAlertDefinitions != null) {
            return speedAlertDefinitions.clone();
        } else {
            return new SpeedAlertDefinitionList();
        }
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

    /**
     * Unlike most getters, returns the stored object itself rather than a clone, so callers share
     * it with this vehicle; a new default is returned only while none has been set.
     */
    @Override
    public synchronized LastParkingPosition getLastParkingPosition() {
        if (lastParkingPosition == null) {
            return new LastParkingPosition();
        }
        return lastParkingPosition;
    }

    /**
     * Replaces the status and, under the same lock, rebuilds range info from it, discarding any
     * range info built from a charger.
     */
    synchronized void changeVehicleStatus(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        this.vehicleRangeInfo = new VehicleRangeInfo(vehicleStatus);
    }

    /**
     * Returns the stored instance, not a clone; a new default appears only before any status or
     * charger update.
     */
    @Override
    public synchronized VehicleRangeInfo getVehicleRangeInfo() {
        if (vehicleRangeInfo == null) {
            return new VehicleRangeInfo();
        }
        return vehicleRangeInfo;
    }

    /**
     * When no status has been stored, logs a warning and returns a new default status; otherwise
     * returns a clone.
     */
    @Override
    public synchronized VehicleStatus getVehicleStatus() {
        if (vehicleStatus == null) {
            L.w("Should not be called if vehicle status is null.");
            return new VehicleStatus();
        }
        return vehicleStatus.clone();
    }

    /**
     * Mirrors changeVehicleStatus: range info is rebuilt from the charger, so after a status
     * update followed by a charger update the range comes from the charger.
     */
    synchronized void changeCharger(Charger charger) {
        this.charger = charger;
        this.vehicleRangeInfo = new VehicleRangeInfo(charger);
    }

    @Override
    public synchronized Charger getCharger() {
        if (charger != null) {
            return charger.clone();
        } else {
            return new Charger();
        }

    }

    @Override
    public synchronized Climater getClimater() {
        if (climater != null) {
            return climater.clone();
        } else {
            return new Climater();
        }
    }

    synchronized void setClimater(Climater climater) {
        this.climater = climater;
    }

    /**
     * Returns a clone of what setDepartureTimerAndProfiles last stored, or a new empty
     * DepartureTimers.
     */
    @Override
    public synchronized DepartureTimers getDepartureTimerAndProfiles() {
        if (departureTimers != null) {
            return departureTimers.clone();
        } else {
            return new DepartureTimers();
        }

    }

    synchronized void setDepartureTimerAndProfiles(DepartureTimers departureTimerTimersAndProfiles) {
        this.departureTimers = departureTimerTimersAndProfiles;
    }

    @Override
    public synchronized AuxHeatingStatus getAuxHeatingStatus() {
        if (auxHeatingStatus != null) {
            return auxHeatingStatus.clone();
        } else {
            return new AuxHeatingStatus();
        }
    }

    synchronized void setAuxHeatingStatus(AuxHeatingStatus auxHeatingStatus) {
        this.auxHeatingStatus = auxHeatingStatus;
    }

    @Override
    public synchronized HonkAndFlashConfiguration getHonkAndFlashConfiguration() {
        if (honkAndFlashConfiguration != null) {
            return honkAndFlashConfiguration.clone();
        } else {
            return new HonkAndFlashConfiguration();
        }
    }

    synchronized void setHonkAndFlashConfiguration(HonkAndFlashConfiguration honkAndFlashConfiguration) {
        this.honkAndFlashConfiguration = honkAndFlashConfiguration;
    }

    synchronized void setVehicleHealthReportLimits(VehicleHealthReportLimits vehicleHealthReportLimits) {
        this.vehicleHealthReportLimits = vehicleHealthReportLimits;
    }

    @Override
    public synchronized VehicleHealthReportLimits getVehicleHealthReportLimits() {
        if (vehicleHealthReportLimits != null) {
            return vehicleHealthReportLimits.clone();
        } else {
            return new VehicleHealthReportLimits();
        }
    }

    @Override
    public synchronized DestinationsList getDestinationsHistory() {
        if (destinations != null) {
            return destinations.clone();
        } else {
            return new DestinationsList();
        }
    }

    synchronized void setDestinationsHistory(DestinationsList destinations) {
        this.destinations = destinations;
    }

    @Override
    public synchronized PushSettings getPushSettings() {
        if (pushSettings != null) {
            return pushSettings.clone();
        } else {
            return new PushSettings();
        }
    }

    synchronized void setPushSettings(PushSettings pushSettings) {
        this.pushSettings = pushSettings;
    }
}
