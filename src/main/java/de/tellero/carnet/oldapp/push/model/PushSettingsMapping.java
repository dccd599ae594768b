/*
 * Lists, for each notification service, the subscription tasks that count as its push settings.
 * PushSettings uses SERVICE_TASKS_MAP to filter incoming subscriptions: a subscription is kept
 * only when its service has an entry and its task is in that entry's list. CLIMA and CHARGING both
 * map to the single task VEHICLE_ERROR_REQUEST, while DEPARTURE_TIMER maps to the two
 * plug-not-connected tasks. Services without an entry are ignored.
 */
package de.tellero.carnet.oldapp.push.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

interface PushSettingsMapping {

    Subscription.Task[] RSA_TASKS = {Subscription.Task.RSA_VEHICLE_SPEED_EXEED};
    Subscription.Task[] GEO_TASKS = {Subscription.Task.GEO_VEHICLE_ENTERS_RED_ZONE,
            Subscription.Task.GEO_VEHICLE_EXITS_GREEN_ZONE};
    Subscription.Task[] DWA_TASKS = {Subscription.Task.DWA_DT};

    Subscription.Task[] RDT_TASKS = {Subscription.Task.RDT_CHARGER_NOT_CONNECTED,
            Subscription.Task.RDT_CLIMATER_NOT_CONNECTED};

    Subscription.Task[] RBC_TASKS = {Subscription.Task.VEHICLE_ERROR_REQUEST};

    Subscription.Task[] RPC_TASKS = {Subscription.Task.VEHICLE_ERROR_REQUEST};

    Subscription.Task[] RAH_TASKS = {Subscription.Task.RAH_ABORT_HEATING};

    /**
     * Filled in an instance initializer of an anonymous HashMap subclass; the map itself is
     * mutable.
     */
    Map<Subscription.Service, List<Subscription.Task>> SERVICE_TASKS_MAP = new HashMap<Subscription.Service, List<Subscription.Task>>() {
        {
            put(Subscription.Service.ANTI_THEFT, Arrays.asList(DWA_TASKS));
            put(Subscription.Service.GEO_FENCE, Arrays.asList(GEO_TASKS));
            put(Subscription.Service.CLIMA, Arrays.asList(RPC_TASKS));
            put(Subscription.Service.SPEED_ALERT, Arrays.asList(RSA_TASKS));
            put(Subscription.Service.CHARGING, Arrays.asList(RBC_TASKS));
            put(Subscription.Service.DEPARTURE_TIMER, Arrays.asList(RDT_TASKS));
            put(Subscription.Service.AUX_HEATING, Arrays.asList(RAH_TASKS));
        }
    };
}
