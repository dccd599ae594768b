/*
 * Holds one member's result within a race and converts it to and from NIOpenUIPData. String fields
 * use null and numeric fields use -1 to mean not set, and getOpenUIPData writes only the fields
 * that are set. fillOpenUIPData copies only the keys present, so a missing key leaves the field at
 * its current value, which is -1 or null on a new object. The write and read sides use matching
 * typed setters and getters.
 */
package com.qualatra.vw.net.business.drivercha.get.bean;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NICommonUtils;

import org.json.JSONException;

public class NIResult {
    private static final String TAG = NIResult.class.getSimpleName();

	private String memberId;
	private String duration;
	private String place;
	// -1 marks a value that is not set and is left out of the request
	private int points = -1;
	/**
	 * The float fields use -1F as the same marker, so a real value of exactly -1 cannot be told
	 * apart from unset and is dropped when writing.
	 */
	private float consumption = -1F;
	private float speed = -1F;
	private float distance = -1F;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public float getConsumption() {
		return consumption;
	}

	public void setConsumption(float consumption) {
		this.consumption = consumption;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

    public NIOpenUIPData getOpenUIPData() {
        // A JSONException is logged, not thrown, so the caller may receive a partly filled object,
        // or null if the failure came before construction.
        NIOpenUIPData openUIPData = null;
        try {
            openUIPData = new NIOpenUIPData();

            if (this.memberId != null) {
                openUIPData.setString("memberId", this.memberId);
            }
            if (this.duration != null) {
                openUIPData.setString("duration", this.duration);
            }
            if (this.place != null) {
                openUIPData.setString("place", this.place);
            }
            // points is an int, so a plain != check suffices. For example, points 0 is written,
            // while the default -1 is not.
            if (this.points != -1) {
                openUIPData.setInt("points", this.points);
            }
            // Float fields are compared with -1F through NICommonUtils.isEquals rather than ==.
            // For example, speed 12.5 is written, while a speed left at -1F is omitted.
            if (!NICommonUtils.isEquals(this.consumption, -1F)) {
                openUIPData.setFloat("consumption", this.consumption);
            }
            if (!NICommonUtils.isEquals(this.speed, -1F)) {
                openUIPData.setFloat("speed", this.speed);
            }
            if (!NICommonUtils.isEquals(this.distance, -1F)) {
                openUIPData.setFloat("distance", this.distance);
            }

        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
        }
        return openUIPData;
    }

    public void fillOpenUIPData(NIOpenUIPData openUIPData)
            throws JSONException {
        if (openUIPData.has("memberId")) {
            this.memberId = openUIPData.getString("memberId");
        }
        if (openUIPData.has("duration")) {
            this.duration = openUIPData.getString("duration");
        }
        if (openUIPData.has("place")) {
            this.place = openUIPData.getString("place");
        }
        // Numbers are read with getInt and getFloat, mirroring setInt and setFloat on the write
        // side, so a value keeps its type through a round trip.
        if (openUIPData.has("points")) {
            this.points = openUIPData.getInt("points");
        }
        if (openUIPData.has("consumption")) {
            this.consumption = openUIPData.getFloat("consumption");
        }
        if (openUIPData.has("speed")) {
            this.speed = openUIPData.getFloat("speed");
        }
        if (openUIPData.has("distance")) {
            this.distance = openUIPData.getFloat("distance");
        }
    }
}
