/*
 * Holds an error code and description read from an XML body with the Simple XML framework.
 */
package de.tellero.carnet.oldapp.backend.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict false ignores unknown elements; both fields are optional and stay null when absent.
 */
@Root(strict = false)
public class Error {

    @Element(required = false)
    protected String errorCode;

    @Element(required = false)
    protected String description;

    public String getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

}
