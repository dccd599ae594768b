/*
 * Status body returned while polling a started honk-and-flash job, read from an XML element named
 * status. HonkAndFlashService keeps polling while shouldPollAgain is true. It then branches on
 * getStatusCode and turns statusReason into an error-table key.
 */
package de.tellero.carnet.oldapp.vehicle.honk.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "status")
public class PollResponse extends Action {
    @Element(required = false)
    private String statusCode;
    @Element(required = false)
    private long statusReason;
    @Attribute(required = false)
    private String noNamespaceSchemaLocation;

    public PollResponse() {
    }

    /**
     * Converted on every call; a missing element leaves statusCode null, which maps to INVALID.
     */
    public StatusCodes getStatusCode() {
        return StatusCodes.fromValue(this.statusCode);
    }

    public long getStatusReason() {
        return this.statusReason;
    }

    /**
     * getStatusCode never returns null, so the switch cannot throw; successful, failed and INVALID
     * all stop polling.
     */
    public boolean shouldPollAgain() {
        switch (getStatusCode()) {
            case REQUEST_IN_PROGRESS:
            case REQUEST_STARTED:
                return true;
            default:
                return false;
        }
    }

    public enum StatusCodes {
        REQUEST_IN_PROGRESS("REQUEST_IN_PROGRESS"),
        REQUEST_STARTED("REQUEST_STARTED"),
        REQUEST_SUCCESSFUL("REQUEST_SUCCESSFUL"),
        REQUEST_FAIL("REQUEST_FAIL"),
        INVALID("invalid");

        private final String value;

        private StatusCodes(String value) {
            this.value = value;
        }

        /**
         * Case-sensitive match on the wire value; null or an unknown string returns INVALID, for
         * example "request_fail" gives INVALID.
         */
        public static StatusCodes fromValue(String value) {
            StatusCodes[] codes = values();
            int count = codes.length;

            for (int i = 0; i < count; ++i) {
                StatusCodes statusCode = codes[i];
                if (statusCode.value.equals(value)) {
                    return statusCode;
                }
            }

            return INVALID;
        }
    }
}
