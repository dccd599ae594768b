/*
 * Holds one calculated route as a summary plus ordered legs, and flattens the legs' string
 * coordinates into map LatLng points in leg order, ready to draw as one line.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map.model;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Route {

	private List<Leg> legs;

	private Summary summary;

	public Summary getSummary() {
		return summary;
	}

	public void setSummary(Summary summary) {
		this.summary = summary;
	}

	/**
	 * Returns null only when legs were never set and an empty list when no leg has points; legs
	 * whose points are null are skipped, and a non-numeric coordinate string makes parseDouble
	 * throw NumberFormatException.
	 */
	public List<LatLng> getLatLngList() {
		if (legs == null) {
			return null;
		}

		List<LatLng> points = new ArrayList<>();

		for (Leg leg : legs) {
			if (leg.getPoints() != null) {
				for (Point point : leg.getPoints()) {
					points.add(new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())));
				}
			}
		}

		return points;
	}

	public void setLegs(List<Leg> legs) {
		this.legs = legs;
	}
}
