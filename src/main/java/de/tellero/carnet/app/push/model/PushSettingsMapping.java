/*
 * Declares, for each push service the app handles, the task values it accepts. PushSettings uses
 * SERVICE_TASKS_MAP to drop any subscription whose service is not a key or whose task is not in
 * that service's list. Services without an entry, such as HONK_AND_FLASH, PARKING_ASSIST, ALL and
 * UNKNOWN, are never kept.
 */
package de.tellero.carnet.app.push.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

interface PushSettingsMapping {

    /*
    RSA -> Vehicle Speed Alert
     */
    Subscription.Task[] RSA_TASKS = new Subscription.Task[] { Subscription.Task.RSA_VEHICLE_SPEED_EXEED };

    /*
    GEO -> Geo Fence
     */
    Subscription.Task[] GEO_TASKS = new Subscription.Task[] { Subscription.Task.GEO_VEHICLE_ENTERS_RED_ZONE, Subscription.Task.GEO_VEHICLE_EXITS_GREEN_ZONE };

    /*
    DWA -> Anti Theft Warning action
     */
    Subscription.Task[] DWA_TASKS = new Subscription.Task[] { Subscription.Task.DWA_DT };

    /*
    RDT -> Remote Timer
     */
    Subscription.Task[] RDT_TASKS = new Subscription.Task[] { Subscription.Task.RDT_CHARGER_NOT_CONNECTED, Subscription.Task.RDT_CLIMATER_NOT_CONNECTED };

    /*
    RBC -> Battery charge
     */
    Subscription.Task[] RBC_TASKS = new Subscription.Task[] { Subscription.Task.VEHICLE_ERROR_REQUEST };

    /*
    RPC -> Climatisation
     */
    Subscription.Task[] RPC_TASKS = new Subscription.Task[] { Subscription.Task.VEHICLE_ERROR_REQUEST };

    /*
    RAH -> Auxiliary Heating/Ventilation
     */
    Subscription.Task[] RAH_TASKS = new Subscription.Task[] { Subscription.Task.RAH_ABORT_HEATING };

    /**
     * Both CHARGING and CLIMA accept VEHICLE_ERROR_REQUEST, so a task alone does not identify a
     * service; the service value decides which list is checked. The lists come from Arrays.asList,
     * so they are fixed-size views of the arrays above.
     */
    Map<Subscription.Service, List<Subscription.Task>> SERVICE_TASKS_MAP = new HashMap<Subscription.Service, List<Subscription.Task>>() {{
        put(Subscription.Service.ANTI_THEFT, Arrays.asList(DWA_TASKS));
        put(Subscription.Service.GEO_FENCE, Arrays.asList(GEO_TASKS));
        put(Subscription.Service.CLIMA, Arrays.asList(RPC_TASKS));
        put(Subscription.Service.SPEED_ALERT, Arrays.asList(RSA_TASKS));
        put(Subscription.Service.CHARGING, Arrays.asList(RBC_TASKS));
        put(Subscription.Service.DEPARTURE_TIMER, Arrays.asList(RDT_TASKS));
        put(Subscription.Service.AUX_HEATING, Arrays.asList(RAH_TASKS));
    }};
}
