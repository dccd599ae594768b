/*
 * Describes the outcome of one sync: which services got new data, which failed, whether metadata
 * changed, and which string tags came with the request. The static forService factories build a
 * single-service success event for the update requests. The package-only adders and setters fill
 * an event in during a sync, and the public readers query it afterwards.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.state.vehicle.Service;

import java.util.HashSet;
import java.util.Set;

public class DataChangedEvent {

    private int type = -1;
    private Set<Service> successfulDataUpdates;
    private Set<Service> failedDataUpdates;
    private Set<String> tags;
    private boolean isMetadataUpdated;

    static DataChangedEvent forService(final Service service) {
        return forService(service, -1);
    }

    static DataChangedEvent forService(final Service service, final int type) {
        final DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setType(type);
        dataChangedEvent.addSuccessfulServiceUpdate(service);
        return dataChangedEvent;
    }

    DataChangedEvent() {
        successfulDataUpdates = new HashSet<>();
        failedDataUpdates = new HashSet<>();
        tags = new HashSet<>();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Set<Service> getSuccessfulDataUpdates() {
        return successfulDataUpdates;
    }

    public Set<Service> getFailedDataUpdates() {
        return failedDataUpdates;
    }

    /**
     * The adders are synchronized so several workers can record outcomes on one event, but the
     * getters hand out the same set objects without taking that lock.
     */
    synchronized void addSuccessfulServiceUpdate(Service service) {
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
     * Copies the success set before retainAll so the event itself is not trimmed. For example,
     * successes {A, B} and query {B, C} leave {B}, giving true, while an empty query gives false.
     */
    public boolean isDataChangedForServices(Set<Service> services) {
        Set<Service> cloneSet = new HashSet<>(successfulDataUpdates);
        cloneSet.retainAll(services);
        return !cloneSet.isEmpty();
    }

    public boolean isMetaDataChanged() {
        return isMetadataUpdated;
    }

    void setMetadataUpdated(boolean metadataUpdated) {
        isMetadataUpdated = metadataUpdated;
    }

    /**
     * Stores the given set itself, so later changes to it show up in isTagged; a null set makes
     * isTagged throw NullPointerException.
     */
    void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public boolean isTagged(String tag) {
        return tags.contains(tag);
    }
}
