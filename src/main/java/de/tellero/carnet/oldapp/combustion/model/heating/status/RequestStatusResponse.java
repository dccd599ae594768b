/*
 * Status of an accepted action as returned by the polling endpoint. Polling repeats while the
 * status is request_in_progress. Once it stops, only request_successful counts as success; for any
 * other status the service turns the optional numeric error into a message.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RequestStatusResponse implements Cloneable {
    @Element
    private RequestStatus status;

    @Element
    private String vin;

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

    public boolean shouldPollAgain() {
        return status == RequestStatus.request_in_progress;
    }

    public enum RequestStatus {
        request_successful,
        request_fail,
        request_in_progress,
        request_not_found
    }

    public boolean isSuccessful() {
        switch (status) {
            case request_successful:
                return true;
            default:
                return false;
        }
    }

    /**
     * A shallow copy suffices, since the fields hold an enum constant, a String and an Integer,
     * none of which can be changed in place.
     */
    @Override
    public RequestStatusResponse clone() {
        RequestStatusResponse clone;
        try {
            clone = (RequestStatusResponse) super.clone();
        } catch (CloneNotSupportedException ignored) {
            clone = new RequestStatusResponse();
        }
        return clone;
    }
}
