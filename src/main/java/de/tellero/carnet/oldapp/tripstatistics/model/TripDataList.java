/*
 * Wraps a list of trips for XML mapping and adds an invalid flag that is not part of the mapping.
 * getTripData creates an empty list on first use, so callers never get null, and clone copies the
 * list and each trip.
 */
package de.tellero.carnet.oldapp.tripstatistics.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class TripDataList implements Cloneable {

    /**
     * inline = true places each trip element directly under the root, with no wrapping list
     * element.
     */
    @ElementList(inline = true, name = "tripDataList", required = false)
    private List<TripData> tripDatas;

    private boolean invalid;


    public TripDataList() {

    }

    /**
     * Stores the given list reference; later changes to that list show through this object.
     */
    public void setTripDatas(List<TripData> list) {
        tripDatas = list;
    }

    public List<TripData> getTripData() {
        if (tripDatas == null) {
            tripDatas = new ArrayList<TripData>();
        }

        return tripDatas;
    }

    /**
     * Besides cloning each trip, this may also set this object's own list: a null list here is
     * replaced with an empty one before copying.
     */
    @Override
    public TripDataList clone() {

        TripDataList dataList;
        try {
            // super.clone copies the invalid flag but shares the list, so the list is replaced
            // just below; the fallback instance starts with invalid false.
            dataList = (TripDataList) super.clone();
        } catch (CloneNotSupportedException e) {
            dataList = new TripDataList();
        }

        if (tripDatas == null) {
            tripDatas = new ArrayList<TripData>();
        }

        // A new list holding a clone of each trip means edits to the copy never reach this
        // object's trips.
        dataList.tripDatas = new ArrayList<TripData>();

        for (TripData data : tripDatas) {
            dataList.tripDatas.add(data.clone());
        }


        return dataList;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isInvalid() {
        return this.invalid;
    }
}
