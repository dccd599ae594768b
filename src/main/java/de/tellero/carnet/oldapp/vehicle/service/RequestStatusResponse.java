/*
 * Maps the job-status XML of an update request and tells a poller whether to ask again.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RequestStatusResponse implements Cloneable
{

    @Element
    private RequestStatus status;
    @Element
    private String vin;
    /**
     * A boxed Integer, so it is null when the element is absent.
     */
    @Element(required = false)
    private Integer error;

    public RequestStatus getStatus() {
        return status;
    }

    public String getVin() {
        return vin;
    }

    public Integer getError() {
        return error;
    }

    /**
     * True only while the request is in progress; success, failure and not-found all end polling.
     */
    public boolean shouldPollAgain() {
        return status == RequestStatus.request_in_progress;
    }

    /**
     * Constant names are matched against the status element text, so they must keep their exact
     * spelling.
     */
    public static enum RequestStatus
    {
        request_successful,
        request_fail,
        request_in_progress,
        request_not_found
    }

    @Override
    public RequestStatusResponse clone() {
        // Shallow copy; the fallback branch yields an instance with every field null.
        RequestStatusResponse clonedStatus;
        try {
            clonedStatus = (RequestStatusResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            clonedStatus = new RequestStatusResponse();
        }
        return clonedStatus;
    }
}
