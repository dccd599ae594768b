/*
 * Collects the outcome of a data load as two sets of services, succeeded and failed, plus a
 * metadata flag and string tags. Events are built by filling the sets, for example through
 * forService for a single update. Receivers then query them by service, by service set or by tag.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.state.vehicle.Service;

import java.util.HashSet;
import java.util.Set;

/**
 * This event contains information about what vehicle service(s) could be loaded successfully
 * and what services could not be loaded.
 */
public class DataChangedEvent {
    private Set<Service> successfulDataUpdates = new HashSet<>();
    private Set<Service> failedDataUpdates = new HashSet<>();
    private boolean isMetadataUpdated;
    private Set<String> tags = new HashSet<>();

    /**
     * Builds an event whose only content is one successful service; the failed set stays empty and
     * the metadata flag stays false.
     */
    static DataChangedEvent forService(Service service) {
        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.addSuccessfulServiceUpdate(service);
        return dataChangedEvent;
    }

    /**
     * Returns the event's own set rather than a copy, so a caller that changes it changes the
     * event.
     */
    public Set<Service> getSuccessfulDataUpdates() {
        return successfulDataUpdates;
    }

    public Set<Service> getFailedDataUpdates() {
        return failedDataUpdates;
    }

    /**
     * Adding is synchronized on the event, so several threads can report results into one event.
     */
    public synchronized void addSuccessfulServiceUpdate(Service service) {
        successfulDataUpdates.add(service);
    }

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
     * Works on a copy so retainAll leaves the event's own set intact; true when the two sets share
     * at least one service, e.g. successful {A, B} against {B, C} leaves {B} and gives true, while
     * an empty argument always gives false.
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
     * Keeps the passed set itself, so later changes to it show up in isTagged; a null argument
     * makes isTagged throw.
     */
    public void setTags( Set<String> tags) {
        this.tags = tags;
    }

    public boolean isTagged (String tag) {
        return tags.contains(tag);
    }
}
