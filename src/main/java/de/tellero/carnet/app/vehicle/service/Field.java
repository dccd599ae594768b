/*
 * One XML field element of stored vehicle data, mapped by Simple XML. It holds an id attribute
 * that callers match on, optional capture and send stamps, and optional value, unit and text
 * elements, all exposed read-only through getters. strict = false lets unknown attributes and
 * elements pass without failing the parse.
 */
package de.tellero.carnet.app.vehicle.service;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "field", strict = false)
public class Field {

    /**
     * Required, so parsing fails when a field element has no id; lookups by id can therefore call
     * methods on it without a null check.
     */
    @Attribute(name="id", required = true)
    private String id;

    /**
     * Optional int attributes keep the default 0 when absent, so 0 cannot be told apart from
     * missing.
     */
    @Attribute(name = "milCarCaptured", required = false)
    private int milCarCaptured;

    @Attribute(name = "milCarSent", required = false)
    private int milCarSent;

    @Attribute(name = "tsCarCaptured", required = false)
    private String tsCarCaptured;

    @Attribute(name = "tsCarSent", required = false)
    private String tsCarSent;

    /**
     * Read as text; the transformer parses this stamp of every field to find the newest update
     * time.
     */
    @Attribute(name = "tsCarSentUtc", required = false)
    private String tsCarSentUtc;

    @Attribute(name = "tsTssReceivedUtc", required = false)
    private String tsTssReceivedUtc;

    /**
     * Kept as text even for numeric data; callers parse it and must cope with null or non-numeric
     * content.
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
