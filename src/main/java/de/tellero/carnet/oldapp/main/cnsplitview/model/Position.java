/*
 * Deserializes a position XML element, ignoring unknown content, into a car coordinate plus four
 * timestamps kept as raw strings; only the coordinate has a getter.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Position {

    @Element
    private String timestampTssReceived;

    @Element(name = "carCoordinate")
    private CarCoordinate carCoordinate;

    @Element
    private String timestampCarSentUTC;

    @Element
    private String timestampCarSent;

    @Element
    private String timestampCarCaptured;

    public CarCoordinate getCarCoordinate() {
        return carCoordinate;
    }
}
