/*
 * Collects which services synced successfully and which failed, plus a metadata flag and string
 * tags, for listeners to query after a sync. Adds are synchronized on the event so that several
 * update threads can record results. The query methods read the sets without that lock, and the
 * getters return the live sets rather than copies.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.state.vehicle.Service;

import java.util.HashSet;
import java.util.Set;

public class TimeDataChangedEvent {
    private Set<Service> successfulDataUpdates;
    private Set<Service> failedDataUpdates;
    private Set<String> tags;
    private boolean isMetadataUpdated;

    /**
     * Shortcut for an event with one successful service and no failures, tags or metadata change.
     */
    static TimeDataChangedEvent forService(Service service) {
        TimeDataChangedEvent dataChangedEvent = new TimeDataChangedEvent();
        dataChangedEvent.addSuccessfulServiceUpdate(service);
        return dataChangedEvent;
    }

    public TimeDataChangedEvent() {
        successfulDataUpdates = new HashSet<>();
        failedDataUpdates = new HashSet<>();
        tags = new HashSet<>();
    }

    public Set<Service> getSuccessfulDataUpdates() {
        return successfulDataUpdates;
    }

    public Set<Service> getFailedDataUpdates() {
        return failedDataUpdates;
    }

    public synchronized void addSuccessfulServiceUpdate(Service service) {
        successfulDataUpdates.add(service);
    }

    /**
     * Package-private, so only sync code here can record a failure; a service can appear in both
     * sets.
     */
    synchronized void addFailedServiceUpdate(Service service) {
        failedDataUpdates.add(service);
    }

    public boolean isDataChangedForService(Service service) {
        return successfulDataUpdates.contains(service);
    }

    public boolean isDataChangedFailedForService(Service service) {
        return failedDataUpdates.contains(service);
    }

    /**
     * Intersects a copy, leaving the stored set unchanged. Example: successes {A, B} and query {B,
     * C} give {B}, so true; an empty query gives false.
     */
    public boolean isDataChangedForServices(Set<Service> services) {
        Set<Service> cloneSet = new HashSet<>(successfulDataUpdates);
        cloneSet.retainAll(services);
        return !cloneSet.isEmpty();
    }

    public boolean isMetaDataChanged() {
        return isMetadataUpdated;
    }

    public void setMetadataUpdated(boolean updated) {
        this.isMetadataUpdated = updated;
    }

    /**
     * Replaces the tag set with the given reference; null makes later isTagged calls throw
     * NullPointerException.
     */
    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public boolean isTagged(String tag) {
        return tags.contains(tag);
    }
}
