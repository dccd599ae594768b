/*
 * Read-only contract for one vehicle's data: each method returns the model object of one feature
 * area, such as charging, climatisation, timers, status, alerts or health limits. Only
 * getTripDataFor takes an argument; all the others are no-argument getters. The interface declares
 * no setters, so how this data is loaded or refreshed is left to its implementations, and callers
 * only read it.
 */
package de.tellero.carnet.oldapp.state.vehicle;

import de.tellero.carnet.oldapp.alerts.antitheft.model.AntiTheftAlerts;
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
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.tripstatistics.model.TripDataList;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;
import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportLimits;
import de.tellero.carnet.oldapp.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.oldapp.vehicle.model.VehicleRangeInfo;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationsList;

public interface Vehicle {
    VehicleMetadata getMetadata();

    Charger getCharger();

    /**
     * The TripType argument selects which trip data list is returned.
     */
    TripDataList getTripDataFor(TripType tripType);

    DepartureTimers getDepartureTimerAndProfiles();

    Climater getClimater();

    VehicleStatus getVehicleStatus();

    VehicleRangeInfo getVehicleRangeInfo();

    DestinationsList getDestinationsHistory();

    HonkAndFlashConfiguration getHonkAndFlashConfiguration();

    PushSettings getPushSettings();

    LastParkingPosition getLastParkingPosition();

    /**
     * Speed and geofence alerts each have two getters: one for the configured definitions and one
     * for the recorded violations, and callers fetch them separately.
     */
    SpeedAlertDefinitionList getSpeedAlertDefinitions();

    SpeedAlerts getSpeedViolationData();

    GeofencingDefinitionList getGeofenceAlertDefinitions();

    GeofencingAlerts getGeofencingViolationData();

    VehicleHealthReportLimits getVehicleHealthReportLimits();

    AuxHeatingStatus getAuxHeatingStatus();

    /**
     * Anti-theft alerts expose only violation data; unlike speed and geofence alerts, they have no
     * definitions getter.
     */
    AntiTheftAlerts getAntiTheftViolationData();
}
