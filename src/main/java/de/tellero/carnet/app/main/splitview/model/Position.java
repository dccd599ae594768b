/*
 * Maps the Position element. It parses the car coordinate and four timestamp strings, but only the
 * coordinate has a getter. Because strict is false, unknown child elements are skipped.
 */
package de.tellero.carnet.app.main.splitview.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Position {

    @Element
    private CarCoordinate carCoordinate;

    @Element
    private String timestampCarCaptured;

    @Element
    private String timestampCarSent;

    @Element
    private String timestampCarSentUTC;

    @Element
    private String timestampTssReceived;

    public CarCoordinate getCarCoordinate() {
        return carCoordinate;
    }

}
