/*
 * Wraps the list of trips read from inline tripDataList XML elements, plus an invalid flag that
 * the service sets when a request fails. getTripData creates the list lazily so callers never see
 * null. clone gives a copy whose list and entries are separate from this object's.
 */
package de.tellero.carnet.app.tripstatistics.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class TripDataList implements Cloneable {

    @ElementList(required = false, inline = true, name = "tripDataList")
    private List<TripData> tripDatas;

	private boolean invalid;

    public List<TripData> getTripData() {
        if (tripDatas == null) {
            tripDatas = new ArrayList<>();
        }
        return tripDatas;
    }

	@Override
	public TripDataList clone() {
		TripDataList output;
		try {
			output = (TripDataList) super.clone();
		} catch (CloneNotSupportedException e) {
			output = new TripDataList();
		}

        if (tripDatas == null) {
            tripDatas = new ArrayList<>();
        }
        // Fresh list of cloned entries, so changes to the copy never reach the original.
        output.tripDatas = new ArrayList<>();
        for (TripData tripData : tripDatas) {
			output.tripDatas.add(tripData.clone());
		}

		return output;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}
	public boolean isInvalid() {
		return invalid;
	}
}
