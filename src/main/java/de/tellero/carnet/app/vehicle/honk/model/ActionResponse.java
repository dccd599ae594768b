/*
 * Holds the reply to a start request, read by Simple XML from an action root. It inherits Action's
 * request fields and adds optional id, error code, timestamp string, status, reason and
 * schema-location attribute. Only the id and the error code have getters.
 */
package de.tellero.carnet.app.vehicle.honk.model;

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


    public ActionResponse() {
    }

    /**
     * HonkAndFlashService passes this id to the status poll. It stays null if the element is
     * absent.
     */
    public String getId() {
        return id;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
