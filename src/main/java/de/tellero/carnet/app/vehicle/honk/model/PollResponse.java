/*
 * Holds the status returned by a poll, read by Simple XML from a status root. It inherits Action's
 * fields and adds a status string, a numeric reason and a schema attribute. The string is mapped
 * to StatusCodes on demand, and shouldPollAgain turns that code into the continue-or-stop decision
 * used by the service's poll context.
 */
package de.tellero.carnet.app.vehicle.honk.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "status")
public  class PollResponse extends Action {

    @Element(required = false)
    private String statusCode;

    @Element(required = false)
    private long statusReason;

    @Attribute(required = false)
    private String noNamespaceSchemaLocation;


    public PollResponse() {
    }

    /**
     * Maps on every call. A null or unknown string yields INVALID.
     */
    public StatusCodes getStatusCode() {
        return StatusCodes.fromValue(statusCode);
    }

    public long getStatusReason() {
        return statusReason;
    }

    /**
     * Only REQUEST_IN_PROGRESS and REQUEST_STARTED continue polling. For example,
     * "REQUEST_STARTED" returns true, while "REQUEST_SUCCESSFUL", "REQUEST_FAIL" or an unknown
     * value returns false.
     */
    public boolean shouldPollAgain() {
        StatusCodes status = getStatusCode();

        switch(status) {
            case REQUEST_IN_PROGRESS:
            case REQUEST_STARTED:
                return true;
            case REQUEST_SUCCESSFUL:
            case REQUEST_FAIL:
            case INVALID:
            default:
                return false;
        }
    }

    public enum StatusCodes {

        REQUEST_IN_PROGRESS("REQUEST_IN_PROGRESS"),
        REQUEST_STARTED("REQUEST_STARTED"),
        REQUEST_SUCCESSFUL("REQUEST_SUCCESSFUL"),
        REQUEST_FAIL("REQUEST_FAIL"),
        /**
         * The wire value is lowercase, but any unmatched string also ends up as INVALID through
         * fromValue.
         */
        INVALID("invalid");

        private final String value;

        StatusCodes(String v) {
            value = v;
        }

        public static StatusCodes fromValue(String s) {
            for (StatusCodes c : StatusCodes.values()) {
                if (c.value.equals(s)) {
                    return c;
                }
            }
            return INVALID;
        }

    }
}
