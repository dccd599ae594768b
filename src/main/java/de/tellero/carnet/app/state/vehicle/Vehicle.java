/*
 * Defines a read-only view of one vehicle's state. Each method returns one kind of data model,
 * such as status, range, climatisation, charging, alert definitions and recorded violations,
 * parking position, push settings, departure timers, health limits and auxiliary heating. Only
 * getTripDataFor takes an argument. No setter is declared, so callers only read through this type;
 * how each value is loaded, and whether a getter may return null, is left to the implementing
 * class.
 */
package de.tellero.carnet.app.state.vehicle;

import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlerts;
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
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.tripstatistics.model.TripDataList;
import de.tellero.carnet.app.tripstatistics.model.TripType;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportLimits;
import de.tellero.carnet.app.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.app.vehicle.model.VehicleRangeInfo;
import de.tellero.carnet.app.vehicle.model.VehicleStatus;
import de.tellero.carnet.app.vehicle.poi.model.DestinationsList;

public interface Vehicle {

    DestinationsList getDestinationsHistory();

    VehicleStatus getVehicleStatus();

    VehicleRangeInfo getVehicleRangeInfo();

    Climater getClimater();

    Charger getCharger();

    /**
     * Geofence and speed alerts each come as a pair, with the configured definitions and the
     * recorded violations read through separate getters.
     */
    GeofencingDefinitionList getGeofenceAlertDefinitions();

    GeofencingAlerts getGeofencingViolationData();

    SpeedAlertDefinitionList getSpeedAlertDefinitions();

    SpeedAlerts getSpeedViolationData();

    LastParkingPosition getLastParkingPosition();

    PushSettings getPushSettings();

    HonkAndFlashConfiguration getHonkAndFlashConfiguration();

    VehicleMetadata getMetadata();

    AntiTheftAlerts getAntiTheftViolationData();

    DepartureTimers getDepartureTimerAndProfiles();

    VehicleHealthReportLimits getVehicleHealthReportLimits();

    AuxHeatingStatus getAuxHeatingStatus();

    /**
     * One vehicle can hold several trip lists, and the TripType passed in picks which one is
     * returned.
     */
    TripDataList getTripDataFor(TripType tripType);

}
