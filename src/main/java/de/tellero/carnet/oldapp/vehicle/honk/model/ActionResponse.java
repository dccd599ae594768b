/*
 * XML body returned when a honk-and-flash job is started, read from an element named action and
 * inheriting the request fields; HonkAndFlashService uses only getId, the job id it then polls.
 */
package de.tellero.carnet.oldapp.vehicle.honk.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "action")
public class ActionResponse extends Action {
    @Element(required = false)
    protected String errorCode;
    @Element(required = false)
    private String id;
    @Element(required = false)
    protected String lastUpdated;
    @Element(required = false)
    private StatusCode status;
    @Element(required = false)
    private long statusReason;
    @Attribute(required = false)
    private String noNamespaceSchemaLocation;

    public String getId() {
        return this.id;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
