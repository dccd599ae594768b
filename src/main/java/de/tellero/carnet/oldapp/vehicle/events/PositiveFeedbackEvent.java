/*
 * Immutable event object holding one RemoteJobFeedbackType, fixed at construction and exposed only
 * through getRemoteJob.
 */
package de.tellero.carnet.oldapp.vehicle.events;

import de.tellero.carnet.oldapp.vehicle.model.RemoteJobFeedbackType;

public class PositiveFeedbackEvent {

    private final RemoteJobFeedbackType remoteJob;

    public PositiveFeedbackEvent(RemoteJobFeedbackType type) {
        this.remoteJob = type;
    }

    public RemoteJobFeedbackType getRemoteJob() {
        return remoteJob;
    }
}
