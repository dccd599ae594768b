/*
 * Builds the per-vehicle view of push notification settings from a flat Subscriptions list and
 * tracks edits to it. The constructor that takes a Subscriptions list filters it through
 * PushSettingsMapping into a map from service to its subscription set. The is...NotificationActive
 * getters and setTasksOfServiceNotificationActive read and write that map.
 * getListOfModifiedSubscriptions then collects the subscriptions whose dirty flag was changed. The
 * departure timer reminder is kept in a separate settings object with its own dirty flag. clone
 * makes copies of the map's sets and subscriptions, so an edited copy can be compared with or
 * thrown away against the original.
 */
package de.tellero.carnet.oldapp.push.model;

import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimerPushSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushSettings implements Cloneable {

    /**
     * Fallback reminder value used only when no departure timer settings object is held.
     */
    public static final int DEFAULT_DEPARTURE_TIMER_REMINDER = 180;
    private Map<Subscription.Service, Set<Subscription>> subscriptionsMap = new HashMap<Subscription.Service, Set<Subscription>>();
    private DepartureTimerPushSettings departureTimerPushSettings;

    private String vin;

    public PushSettings(Subscriptions subscriptions, DepartureTimerPushSettings departureTimerPushSettings, String vin) {

        this.departureTimerPushSettings = departureTimerPushSettings;
        this.vin = vin;
        initSubscriptionsMap(vin, subscriptions);
    }

    /**
     * Stores the given map as is, without filtering or copying, so the caller and this object
     * share it.
     */
    public PushSettings(Map<Subscription.Service, Set<Subscription>> subscriptionMap, DepartureTimerPushSettings departureTimerPushSettings, String vin) {

        this.subscriptionsMap = subscriptionMap;
        this.departureTimerPushSettings = departureTimerPushSettings;
        this.vin = vin;
    }

    public PushSettings() {
        this(new Subscriptions(), null, "");
    }

    public DepartureTimerPushSettings getDepartureTimerReminderPushSettings() {
        // When nothing is held, a new default object is returned but not stored, so changes made
        // to it do not reach this PushSettings; use setDepartureTimerReminder to change the value.
        return departureTimerPushSettings != null ? departureTimerPushSettings : new DepartureTimerPushSettings(DEFAULT_DEPARTURE_TIMER_REMINDER);
    }

    public void setDepartureTimerReminder(int departureTimerReminderValue) {

        // Creates the settings lazily with the no-argument constructor, so the first call on an
        // object built without them still has something to write into.
        if (departureTimerPushSettings == null) {
            departureTimerPushSettings = new DepartureTimerPushSettings();
        }
        // Marks the settings dirty only when the value actually changes, so setting the current
        // value again produces no pending update.
        if (departureTimerReminderValue != departureTimerPushSettings.getConnectPlugTimerNotify()) {
            departureTimerPushSettings.setConnectPlugTimerNotify(departureTimerReminderValue);
            departureTimerPushSettings.setDirty(true);
        }
    }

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

    public List<Subscription> getSubscriptionList() {

        // Flattens every service set into one list; order follows the map's iteration order.
        List<Subscription> combinedSubscriptions = new ArrayList<Subscription>();

        Collection<Set<Subscription>> subscriptions = subscriptionsMap.values();

        for (Set<Subscription> serviceSubscriptions : subscriptions) {

            combinedSubscriptions.addAll(serviceSubscriptions);
        }

        return combinedSubscriptions;
    }

    public List<Subscription> getListOfModifiedSubscriptions() {

        List<Subscription> modifiedSubscriptions = new ArrayList<Subscription>();

        // A subscription counts as modified while its notify flag differs from the value it was
        // loaded or cloned with, as tracked by Subscription.setNotify.
        for (Subscription subscription : getSubscriptionList()) {

            if (subscription.isDirty()) {
                modifiedSubscriptions.add(subscription);
            }
        }

        return modifiedSubscriptions;
    }

    private void initSubscriptionsMap(String vin, Subscriptions subscriptions) {

        // Keeps a subscription only if its vin equals this vehicle's vin and its task is listed
        // for its service in SERVICE_TASKS_MAP. Example: service "rclima_v1" with task
        // "vehicleErrorRequest" is kept, while the same service with task "qstartstop_nok_3" is
        // dropped. Services absent from the mapping, such as HONK_AND_FLASH or UNKNOWN, get a null
        // task list and are always dropped, as is everything when vin is null.
        for (Subscription subscription : subscriptions.getSubscriptions()) {

            String subscriptionVin = subscription.getVin();
            Subscription.Task subscriptionTask = subscription.getTask();
            List<Subscription.Task> serviceTasks = PushSettingsMapping.SERVICE_TASKS_MAP.get(subscription.getService());

            if (serviceTasks != null && subscriptionVin != null && vin != null && subscriptionVin.equals(vin) && serviceTasks.contains(subscriptionTask)) {

                Subscription.Service service = subscription.getService();

                Set<Subscription> subscriptionList;

                if (subscriptionsMap.containsKey(service)) {
                    subscriptionList = subscriptionsMap.get(service);
                } else {
                    subscriptionList = new HashSet<Subscription>();
                }

                // Because Subscription equality uses only service and task, a second subscription
                // with the same pair is not added and the first one wins.
                subscriptionList.add(subscription);

                subscriptionsMap.put(service, subscriptionList);
            }
        }
    }

    /**
     * Returns true if at least one task of the service notifies; a service with no kept
     * subscriptions reads as inactive.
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
     * Applies the state to every task of the service; each subscription whose flag really flips
     * has its dirty flag toggled. Does nothing for a service with no kept subscriptions.
     */
    public void setTasksOfServiceNotificationActive(Subscription.Service service, boolean notificationState) {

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
            // super.clone copies the fields shallowly, so the lines below replace the mutable
            // parts with copies; vin stays shared.
            clone = (PushSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            // Should never happen.
            clone = new PushSettings();
        }

        if (departureTimerPushSettings != null) {
            clone.departureTimerPushSettings = departureTimerPushSettings.clone();
        }

        if (subscriptionsMap != null) {
            // Copies the map entry by entry, so editing notify flags on the clone leaves the
            // original's subscriptions unchanged.
            clone.subscriptionsMap = cloneSubscriptionsMap(subscriptionsMap);
        }

        return clone;
    }

    private Map<Subscription.Service, Set<Subscription>> cloneSubscriptionsMap(Map<Subscription.Service, Set<Subscription>> source) {

        Map<Subscription.Service, Set<Subscription>> clone = new HashMap<>();

        for (Map.Entry<Subscription.Service, Set<Subscription>> entry : source.entrySet()) {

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
