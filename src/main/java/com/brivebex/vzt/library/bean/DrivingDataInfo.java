/*
 * Plain holder for a driving-statistics record: a time kept as an unparsed String and five int
 * values, with no validation or derived values, so each getter returns exactly what was last set,
 * or 0 and null when never set.
 */
package com.brivebex.vzt.library.bean;

public class DrivingDataInfo {

    private String mTime;

    /**
     * Kept apart from mDrivingDistance; neither value is computed from the other here.
     */
    private int mDistance;

    private int mDrivingDistance;

    private int mAvgConsum;

    private int mAvgSpeed;

    private int mDrivingTime;

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public int getDrivingDistance() {
        return mDrivingDistance;
    }

    public void setDrivingDistance(int drivingDistance) {
        mDrivingDistance = drivingDistance;
    }

    public int getAvgConsum() {
        return mAvgConsum;
    }

    public void setAvgConsum(int avgConsum) {
        mAvgConsum = avgConsum;
    }

    public int getAvgSpeed() {
        return mAvgSpeed;
    }

    public void setAvgSpeed(int avgSpeed) {
        mAvgSpeed = avgSpeed;
    }

    public int getDrivingTime() {
        return mDrivingTime;
    }

    public void setDrivingTime(int drivingTime) {
        mDrivingTime = drivingTime;
    }
}
