// Stands in for the Baidu location SDK's com.baidu.location.BDLocation (never public on any
// registry): one location fix.
package com.baidu.location;

/**
 * Every field starts at zero and changes only through its setter; nothing here computes a fix.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;

    private double latitude;
    private double longitude;
    private float speed;
    private float direction;
    private int locType;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** The heading in degrees. */
    public float getDerect() {
        return direction;
    }

    public void setDerect(float direction) {
        this.direction = direction;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
