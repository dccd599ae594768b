/*
 * Builds, for one vehicle identification number, a map from push service to its set of
 * subscriptions, and pairs it with the departure timer reminder settings. The first constructor
 * filters a flat Subscriptions list through PushSettingsMapping.SERVICE_TASKS_MAP, while the
 * second takes a prepared map as given. Per-service queries and switches read and change the
 * Subscription objects in that map in place. Because Subscription.setNotify marks changes as
 * dirty, getListOfModifiedSubscriptions can collect only what changed. clone copies the map, its
 * subscriptions and the timer settings, so a caller can edit a copy and leave the original
 * untouched.
 */
package de.tellero.carnet.app.push.model;

import de.tellero.carnet.app.electric.timer.model.DepartureTimerPushSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper class to map generic push subscriptions to specific parameters for primary items
 */
public class PushSettings implements Cloneable {

    /**
     * Reminder value used when no departure timer settings were supplied;
     * getDepartureTimerReminderPushSettings builds a fresh object with it on each such call.
     */
    public static final int DEFAULT_DEPARTURE_TIMER_REMINDER = 180;
    /**
     * Keyed by service. Subscription equality uses only service and task, so each set keeps at
     * most one entry per task.
     */
    private Map<Subscription.Service, Set<Subscription>> subscriptionsMap = new HashMap<>();
    private DepartureTimerPushSettings departureTimerPushSettings;

    private String vin;

    /**
     * Only subscriptions whose vin equals the given vin, and whose service and task appear in
     * PushSettingsMapping, end up in the map; all others are dropped.
     */
    public PushSettings(Subscriptions subscriptions, DepartureTimerPushSettings departureTimerPushSettings, String vin) {
        this.departureTimerPushSettings = departureTimerPushSettings;
        this.vin = vin;
        initSubscriptionsMap(vin, subscriptions);
    }

    /**
     * Stores the given map itself, without filtering or copying, so later changes made through
     * this object are visible to whoever else holds the map.
     */
    public PushSettings(Map<Subscription.Service, Set<Subscription>> subscriptionsMap, DepartureTimerPushSettings departureTimerPushSettings, String vin) {
        this.subscriptionsMap = subscriptionsMap;
        this.departureTimerPushSettings = departureTimerPushSettings;
        this.vin = vin;
    }

    /**
     * Empty settings: no subscriptions, no saved timer settings and an empty vin, so every
     * is...Active query returns false.
     */
    public PushSettings() {
        this(new Subscriptions(), null, "");
    }

    public DepartureTimerPushSettings getDepartureTimerReminderPushSettings() {
        // First check if there are saved settings and return them
        if (departureTimerPushSettings != null) {
            return departureTimerPushSettings;
        } else {
            // The default object is not stored here, so edits to the returned value are not kept;
            // use setDepartureTimerReminder to change the reminder.
            DepartureTimerPushSettings defaultDepartureTimerPushSettings = new DepartureTimerPushSettings(DEFAULT_DEPARTURE_TIMER_REMINDER);
            // no saved settings -> default to 180
            return defaultDepartureTimerPushSettings;
        }
    }

    /**
     * Only a changed value marks the settings dirty. For example, setting 180 when
     * getConnectPlugTimerNotify already returns 180 leaves the dirty flag as it was.
     */
    public void setDepartureTimerReminder(int departureTimerReminderValue) {
        // create the settings on first use
        if (departureTimerPushSettings == null) {
            departureTimerPushSettings = new DepartureTimerPushSettings();
        }
        if (departureTimerReminderValue != departureTimerPushSettings.getConnectPlugTimerNotify()) {
            departureTimerPushSettings.setConnectPlugTimerNotify(departureTimerReminderValue);
            departureTimerPushSettings.setDirty(true);
        }
    }

    /**
     * Each is...Active method returns true when at least one subscription of that service has
     * notify set; a service absent from the map counts as off.
     */
    public boolean isAntiTheftWarningNotificationActive() {
        return areNotificationsActiveForService(Subscription.Service.ANTI_THEFT);
    }

    public boolean isSpeedAlertNotificationActive() {
        return areNotificationsActiveForService(Subscription.Service.SPEED_ALERT);
    }

    public boolean isGeoFenceNotificationActive() {
        return areNotificationsActiveForService(Subscription.Service.GEO_FENCE);
    }

    public boolean isClimaNotificationActive() {
        return areNotificationsActiveForService(Subscription.Service.CLIMA);
    }

    public boolean isBatteryChargeNotificationActive() {
        return areNotificationsActiveForService(Subscription.Service.CHARGING);
    }

    public boolean isTimerProgrammingNotificationActive() {
        return areNotificationsActiveForService(Subscription.Service.DEPARTURE_TIMER);
    }

    public boolean isAuxHeathingNotificationActive() {
        return areNotificationsActiveForService(Subscription.Service.AUX_HEATING);
    }

    public Map<Subscription.Service, Set<Subscription>> getSubscriptionsMap() {
        return subscriptionsMap;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Flattens every service set into one list; the order follows HashMap and HashSet iteration,
     * so it is not defined.
     */
    public List<Subscription> getSubscriptionList() {
        List<Subscription> combinedSubscriptions = new ArrayList<>();
        Collection<Set<Subscription>> subscriptions = subscriptionsMap.values();
        for (Set<Subscription> serviceSubscriptions : subscriptions) {
            combinedSubscriptions.addAll(serviceSubscriptions);
        }
        return combinedSubscriptions;
    }

    /**
     * Create subscriptions list with only modified items out of the nested map of subscriptions.
     */
    public List<Subscription> getListOfModifiedSubscriptions() {
        List<Subscription> modifiedSubscriptions = new ArrayList<>();
        // Relies on Subscription.setNotify toggling the dirty flag, so a subscription switched on
        // and then back off is not listed.
        for (Subscription subscription : getSubscriptionList()) {
            if (subscription.isDirty()) {
                modifiedSubscriptions.add(subscription);
            }
        }
        return modifiedSubscriptions;
    }

    private void initSubscriptionsMap(String vin, Subscriptions subscriptions) {
        for (Subscription subscription : subscriptions.getSubscriptions()) {
            String subscriptionVin = subscription.getVin();
            Subscription.Task subscriptionTask = subscription.getTask();
            List<Subscription.Task> serviceTasks = PushSettingsMapping.SERVICE_TASKS_MAP.get(subscription.getService());
            // For example, a subscription with service rbatterycharge_v1, task vehicleErrorRequest
            // and the same vin lands in the CHARGING set. An unmapped service such as
            // HONK_AND_FLASH gives a null task list and is skipped. A null vin on either side is
            // also skipped.
            if (serviceTasks != null && subscriptionVin != null && vin != null && subscriptionVin.equals(vin) && serviceTasks.contains(subscriptionTask)) {
                // only take into account subscriptions supported by app and belonging to vin
                Subscription.Service service = subscription.getService();
                Set<Subscription> subscriptionList;
                // Creates the set for a service on its first accepted subscription; the put is
                // harmless when the set already exists. Adding a second subscription with the same
                // service and task keeps the first object.
                if (subscriptionsMap.containsKey(service)) {
                    subscriptionList = subscriptionsMap.get(service);
                } else {
                    subscriptionList = new HashSet<>();
                }
                subscriptionList.add(subscription);
                subscriptionsMap.put(service, subscriptionList);
            }
        }
    }

    /**
     * Check if at least one notification is active
     */
    private boolean areNotificationsActiveForService(Subscription.Service service) {
        Set<Subscription> subscriptionList = subscriptionsMap.get(service);
        if (subscriptionList == null) {
            return false;
        }
        for (Subscription subscription : subscriptionList) {
            if (subscription.isNotify()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Use this method to turn *ALL* notifications (all tasks) on or off
     */
    public void setTasksOfServiceNotificationActive(Subscription.Service service, boolean notificationState) {
        // Services with no subscriptions are ignored. Otherwise every subscription is switched,
        // and its dirty flag flips only if its state actually changes.
        Set<Subscription> subscriptionList = subscriptionsMap.get(service);
        if (subscriptionList == null) {
            return;
        }
        for (Subscription subscription : subscriptionList) {
            subscription.setNotify(notificationState);
        }
    }

    @Override
    public PushSettings clone() {

        PushSettings clone;
        try {
            // super.clone copies vin and the field references; the assignments below replace the
            // shared map and timer settings with copies.
            clone = (PushSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new PushSettings();
        }
        if (departureTimerPushSettings != null) {
            clone.departureTimerPushSettings = departureTimerPushSettings.clone();
        }
        if (subscriptionsMap != null) {
            clone.subscriptionsMap = cloneSubscriptionsMap(subscriptionsMap);
        }
        return clone;
    }

    /**
     * Builds a new map and new sets holding cloned subscriptions, so toggling notify on the copy
     * leaves the source unchanged.
     */
    private Map<Subscription.Service, Set<Subscription>> cloneSubscriptionsMap(Map<Subscription.Service, Set<Subscription>> source) {
        Map<Subscription.Service, Set<Subscription>> clone = new HashMap<>();
        for (Map.Entry<Subscription.Service, Set<Subscription>>entry : source.entrySet()) {
            Subscription.Service key = entry.getKey();
            Set<Subscription> value = entry.getValue();
            clone.put(key, cloneSubscriptionSet(value));
        }
        return clone;
    }

    private Set<Subscription> cloneSubscriptionSet(Set<Subscription> originalSubscriptionList) {
        Set<Subscription> clone = new HashSet<>();
        for (Subscription subscription : originalSubscriptionList) {
            clone.add(subscription.clone());
        }
        return clone;
    }

    @Override
    public String toString() {
        return "PushSettings{" +
                "subscriptionsMap=" + subscriptionsMap +
                ", departureTimerPushSettings=" + departureTimerPushSettings +
                '}';
    }
}
