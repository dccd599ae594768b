/*
 * XML-mapped position element; only carCoordinate is exposed, while the four timestamp strings are
 * mapped but have no getters.
 */
package de.tellero.carnet.oldapp.main.splitview.model;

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
