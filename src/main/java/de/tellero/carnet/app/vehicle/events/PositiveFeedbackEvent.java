/*
 * Immutable event carrying a remote job feedback type, set once in the constructor and read
 * through its getter.
 */
package de.tellero.carnet.app.vehicle.events;

import de.tellero.carnet.app.vehicle.model.RemoteJobFeedbackType;

public class PositiveFeedbackEvent {

    private final RemoteJobFeedbackType remoteJob;

    public PositiveFeedbackEvent(RemoteJobFeedbackType remoteJobType) {
        this.remoteJob = remoteJobType;
    }

    public RemoteJobFeedbackType getRemoteJob() {
        return remoteJob;
    }
}
