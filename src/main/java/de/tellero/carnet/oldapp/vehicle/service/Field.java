/*
 * Maps one field element of the vehicle status XML, with its id and timestamps as attributes and
 * its value, unit and texts as child elements. strict=false lets unknown parts of the element
 * pass. Values are kept as text and parsed by readers as needed.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "field", strict = false)
public class Field
{
    /**
     * The only required part; a field element without it fails to parse.
     */
    @Attribute(name = "id", required = true)
    private String id;
    /**
     * Primitive ints, so an absent attribute reads as 0 rather than null.
     */
    @Attribute(name = "milCarCaptured", required = false)
    private int milCarCaptured;
    @Attribute(name = "milCarSent", required = false)
    private int milCarSent;
    @Attribute(name = "tsCarCaptured", required = false)
    private String tsCarCaptured;
    @Attribute(name = "tsCarSent", required = false)
    private String tsCarSent;
    @Attribute(name = "tsCarSentUtc", required = false)
    private String tsCarSentUtc;
    @Attribute(name = "tsTssReceivedUtc", required = false)
    private String tsTssReceivedUtc;

    /**
     * Null when the element is absent; the transformer treats a null or non-numeric value as
     * missing.
     */
    @Element(name = "value", required = false)
    private String value;
    @Element(name = "unit", required = false)
    private String unit;
    @Element(name = "textId", required = false)
    private String textId;
    @Element(name = "text", required = false)
    private String text;

    public String getId() {
        return id;
    }

    public int getMilCarCaptured() {
        return milCarCaptured;
    }

    public int getMilCarSent() {
        return milCarSent;
    }

    public String getTsCarCaptured() {
        return tsCarCaptured;
    }

    public String getTsCarSent() {
        return tsCarSent;
    }

    public String getTsCarSentUtc() {
        return tsCarSentUtc;
    }

    public String getTsTssReceivedUtc() {
        return tsTssReceivedUtc;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getTextId() {
        return textId;
    }

    public String getText() {
        return text;
    }


}
