/*
 * XML-mapped position report pairing a CarCoordinate with several timestamp strings; strict=false
 * lets unknown elements be ignored, and only the coordinate has a getter.
 */
package de.tellero.carnet.app.main.cnsplitview.model;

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
