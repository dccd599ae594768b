/*
 * Reply to a status poll for an earlier action. shouldPollAgain and isSuccessful read only the
 * status field.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RequestStatusResponse implements Cloneable{
    @Element
    private RequestStatus status;
    @Element
    private String vin;
    /**
     * Optional numeric code, left null when the element is missing. The service turns it into a
     * string key for its error message map.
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
     * True only for request_in_progress. The service's poll context uses this to decide whether to
     * ask again.
     */
    public boolean shouldPollAgain() {
        return status == RequestStatus.request_in_progress;
    }

    public boolean isSuccessful() {
        switch (status) {
            case request_successful:
                return true;
            case request_fail:
            case request_in_progress:
            case request_not_found:
            default:
                return false;
        }
    }

    public enum RequestStatus {
        request_successful,
        request_fail,
        request_in_progress,
        request_not_found
    }

    /**
     * A shallow copy is enough here, because every field is an enum, a String or an Integer and
     * none of these can be changed in place.
     */
    @Override
    public RequestStatusResponse clone() {
        RequestStatusResponse clone;
        try {
            clone = (RequestStatusResponse)super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new RequestStatusResponse();
        }
        return clone;
    }
}
